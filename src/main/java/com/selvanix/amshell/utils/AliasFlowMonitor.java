/*
 * Observer that the shell calls during an alias run: at the start, at command lookup with the
 * parsed parameters, and with a reason when parameters cannot be read.
 */
package com.selvanix.amshell.utils;

import java.util.Map;

/**
 * Told about every alias the shell runs: when it starts, when a command is looked up for it, and
 * when its parameters cannot be read.
 */
public interface AliasFlowMonitor {

    void onStart(String alias);

    void onExec(String alias, Map<String, String> params);

    void onUploadError(String alias, String reason);
}
