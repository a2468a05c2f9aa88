/*
 * Plugin executor that the shell uses for the Navigator's scheme. Each run builds one Navigator
 * from the alias, fills in the parameters and navigates.
 */
package com.sl.whale.amshell;

import com.selvanix.amshell.executor.PluginExecutor;
import com.selvanix.music.navigator.Navigator;

import java.util.Map;

/**
 * Runs the app's routes that have no command bound to them: hands the alias and its parameters
 * (less the shell's own "_" keys) to the Navigator, which opens the screen the manifest binds to it.
 */
public class SchemeExecutor implements PluginExecutor {

    @Override
    public String getScheme() {
        // Ties this executor to Navigator.SCHEME, the scheme the Navigator itself opens.
        return Navigator.SCHEME;
    }

    @Override
    public void execute(String alias, Map<String, String> params) {
        Navigator navigator = Navigator.from(alias);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // For example, {"id":"7","_originalAlias":"x"} passes only id on to the navigator.
            if (!entry.getKey().startsWith("_")) {
                navigator.put(entry.getKey(), entry.getValue());
            }
        }
        navigator.navigate();
    }
}
