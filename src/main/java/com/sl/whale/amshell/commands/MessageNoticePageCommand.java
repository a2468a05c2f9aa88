/*
 * Forwards to the message route after forcing tab to "2".
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

/**
 * Opens the message screen on its notifications tab (tab 2).
 */
@BindCommand(alias = "expectopatronum://messageNoticePage")
public class MessageNoticePageCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // Set before open copies the bundle, so the Navigator gets "2" even when the caller passed
        // another tab.
        param.getBundle().putString("tab", "2");
        open("expectopatronum://message", param);
    }
}
