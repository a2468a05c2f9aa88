/*
 * Debug command that sets the environment code in AppEnvirmentManager and logs the name of the
 * environment that results.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.selvanix.amshell.utils.AMShellLog;
import com.sl.whale.util.AppEnvirmentManager;

/**
 * Switches the server environment the app talks to.
 */
@BindCommand(alias = "expectopatronum://change_env")
public class ChangeEnvCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        // "code" picks the environment (0 temporary, 1 pre-release, 2 online); without it the next
        // one in that order is taken.
        AppEnvirmentManager manager = AppEnvirmentManager.Companion.getInstance();
        // The fallback is computed on every run, so the stored code must parse as an integer; from
        // "2" it wraps to (2+1)%3 = 0, giving "0".
        String next = String.valueOf((Integer.parseInt(manager.getEnvCode()) + 1) % 3);
        manager.setEnvCode(param.getString("code", next));
        AMShellLog.log("env: %s", manager.getEnvName());
    }
}
