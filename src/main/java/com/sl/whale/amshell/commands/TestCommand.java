/*
 * Does nothing but log the Uri built from the alias, so a run shows that the shell reached
 * BaseCommand and this class.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.selvanix.amshell.utils.AMShellLog;

/**
 * Checks the shell end to end: logs the alias it was run with.
 */
@BindCommand(alias = "expectopatronum://test")
public class TestCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        AMShellLog.log("test command: %s", uri);
    }
}
