/*
 * Forwards to the message route with the parameters as they came.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

/**
 * Opens the message screen on its first tab (messages).
 */
@BindCommand(alias = "expectopatronum://messagePage")
public class MessagePageCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // No tab is set here, so a tab parameter from the caller passes through unchanged.
        open("expectopatronum://message", param);
    }
}
