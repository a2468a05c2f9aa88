/*
 * Adapts the shell's raw parameter map to a typed call. The public execute builds the Uri, the
 * bundle and the context, then calls the subclass's execute, and open passes a bundle on to the
 * Navigator.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.selvanix.amshell.command.AbstractCommand;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uibase.framework.param.BundleParam;
import com.selvanix.music.uibase.manager.AppManager;

import java.util.Map;

/**
 * Base of the app's shell commands: hands the command the alias as a Uri, its query parameters as
 * a bundle (the shell's own "_" keys left out) and the current screen, or the app, as context.
 */
public abstract class BaseCommand extends AbstractCommand {

    @Override
    public void execute(Map params) {
        Object alias = params.get("_originalAlias");
        // A missing alias gives an empty Uri rather than null.
        Uri uri = Uri.parse(alias == null ? "" : alias.toString());
        Bundle bundle = new Bundle();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            // Null values are left out, and every kept value is stored as a string, so {"count":3}
            // arrives as "3".
            if (!key.toString().startsWith("_") && value != null) {
                bundle.putString(key.toString(), value.toString());
            }
        }
        Context context = AppManager.getInstance().getCurrentActivityIfExist();
        // With no activity in front, the app context is used instead.
        execute(context == null ? AppManager.getInstance().getContext() : context, uri, BundleParam.fromBundle(bundle));
    }

    protected abstract void execute(Context context, Uri uri, BundleParam param);

    /**
     * Opens the screen of the given route with the command's parameters through the Navigator.
     */
    protected static boolean open(String route, BundleParam param) {
        Navigator navigator = Navigator.from(route);
        for (String key : param.getBundle().keySet()) {
            // Every bundle entry goes to the navigator, and the result of navigate goes back to
            // the caller.
            navigator.put(key, param.getBundle().get(key));
        }
        return navigator.navigate();
    }
}
