/*
 * Opens the screen bound to its own alias, passing the parameters on through BaseCommand.open.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

/**
 * Opens the topic detail screen that the manifest binds to this route (topicId).
 */
@BindCommand(alias = "expectopatronum://topicDetailPage")
public class TopicDetailPageCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // Navigates its own route again, with the bundle's entries as values.
        open(uri.toString(), param);
    }
}
