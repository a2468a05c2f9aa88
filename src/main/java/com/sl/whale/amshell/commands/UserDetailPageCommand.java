/*
 * Opens the screen bound to its own alias, passing the parameters on through BaseCommand.open.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

/**
 * Opens the user home screen that the manifest binds to this route (targetId).
 */
@BindCommand(alias = "expectopatronum://userDetailPage")
public class UserDetailPageCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // Navigates its own route again, with the bundle's entries as values.
        open(uri.toString(), param);
    }
}
