/*
 * Forwards to the message route after forcing tab to "1".
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

/**
 * Opens the message screen on its comments tab (tab 1).
 */
@BindCommand(alias = "expectopatronum://messageCommentPage")
public class MessageCommentPageCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // Written after the incoming parameters, so it replaces any tab the caller passed; open
        // then copies it to the Navigator.
        param.getBundle().putString("tab", "1");
        open("expectopatronum://message", param);
    }
}
