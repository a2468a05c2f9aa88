/*
 * Static logging facade for the shell. Every method first checks the global enabled flag and then
 * forwards to a replaceable LogOutput. Until another is set, that output is android.util.Log under
 * the AMShell tag.
 */
package com.selvanix.amshell.utils;

import android.util.Log;

/**
 * The shell's log: lines are written only while {@link #enabled} is set, to the output the app gives
 * (android.util.Log until one is set).
 */
public final class AMShellLog {

    private static final String TAG = "AMShell";

    /** Turns the shell's log on or off. */
    public static boolean enabled = false;

    /** Extra diagnostics for callers that log more when the shell is being debugged. */
    public static boolean DEBUG = false;

    /**
     * Replaced only by a non-null output, so it is never null.
     */
    private static LogOutput output = new LogOutput() {
        @Override
        public void log(String msg) {
            Log.d(TAG, msg);
        }

        @Override
        public void error(String msg) {
            Log.e(TAG, msg);
        }
    };

    private AMShellLog() {
    }

    public static void setLogOutput(LogOutput logOutput) {
        // A null output is ignored and the current one stays.
        if (logOutput != null) {
            output = logOutput;
        }
    }

    public static void log(String msg) {
        if (enabled) {
            output.log(msg);
        }
    }

    public static void log(String format, Object... args) {
        if (enabled) {
            // Formatting happens only while logging is on, so disabled calls never run
            // String.format.
            output.log(String.format(format, args));
        }
    }

    public static void a(String msg) {
        // Both a and debug are plain aliases of log, and the DEBUG flag does not gate them.
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void error(String msg) {
        // Errors are dropped too while logging is off.
        if (enabled) {
            output.error(msg);
        }
    }
}
