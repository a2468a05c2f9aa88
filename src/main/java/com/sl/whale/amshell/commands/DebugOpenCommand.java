/*
 * Sets StateFlagUtil's flag, AMShellLog.DEBUG and NavLogger all to true; DebugCloseCommand sets
 * the same three back to false.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.selvanix.amshell.utils.AMShellLog;
import com.selvanix.music.navigator.log.NavLogger;
import com.selvanix.music.util.StateFlagUtil;

/**
 * Turns the app's debug flag (the debug settings rows, About's developer entry, debug logs) and the
 * shell's and the navigator's debug logging on.
 */
@BindCommand(alias = "expectopatronum://debug_open")
public class DebugOpenCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // The three switches are separate, so each stays on until DebugCloseCommand or other code
        // changes it.
        StateFlagUtil.setFlag(true);
        AMShellLog.DEBUG = true;
        NavLogger.setEnabled(true);
    }
}
