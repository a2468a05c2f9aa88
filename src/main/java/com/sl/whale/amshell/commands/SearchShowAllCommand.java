/*
 * Opens the screen bound to its own alias, passing the parameters on through BaseCommand.open.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

/**
 * Opens the full result list of one search tab, the screen bound to this route (key_index, search).
 */
@BindCommand(alias = "expectopatronum://searchshowall")
public class SearchShowAllCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // uri comes from the shell's original alias, so the same route is navigated with the
        // bundle's values.
        open(uri.toString(), param);
    }
}
