/*
 * Starts WebViewActivity for the web alias and passes the alias parameters' Bundle through
 * unchanged, so the activity reads its own keys from it.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.sl.whale.webview.WebViewActivity;
import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;
import com.selvanix.music.uibase.manager.ActivityFinisher;

@BindCommand(alias = "expectopatronum://web")
public class WebCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        ActivityFinisher.startActivity(WebViewActivity.class, param.getBundle());
    }
}
