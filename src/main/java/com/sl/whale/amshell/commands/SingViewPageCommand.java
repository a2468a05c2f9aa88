/*
 * Opens the screen bound to its own alias, passing the parameters on through BaseCommand.open.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

/**
 * Opens the singing screen bound to this route (article_id, bkg_id, refer_id, trace_id, bucket).
 */
@BindCommand(alias = "expectopatronum://singViewPage")
public class SingViewPageCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // The route is the alias the shell ran, and each bundle entry becomes a navigator value.
        open(uri.toString(), param);
    }
}
