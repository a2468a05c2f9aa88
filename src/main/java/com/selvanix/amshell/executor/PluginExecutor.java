/*
 * Fallback for a whole scheme: it receives the alias and parameters when no bound command matches.
 */
package com.selvanix.amshell.executor;

import java.util.Map;

/**
 * Runs aliases of one scheme that have no command bound to them.
 */
public interface PluginExecutor {

    String getScheme();

    void execute(String alias, Map<String, String> params);
}
