/*
 * Thin layer over android.util.Log. Each instance logs under its own tag at error, warning and
 * info level, and at verbose level only when built with debug true. The static helpers log info
 * under the fixed tag Logger. Messages pass through String.valueOf, so a null message logs as the
 * text null.
 */
package com.selvanix.music.util.logtrack;

import android.util.Log;

/**
 * Log output by level: instances write under their tag to android.util.Log; the static methods
 * write info lines under the default tag.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private final String tag;
    private final boolean debug;

    public Logger(String tag, boolean debug) {
        this.tag = tag;
        this.debug = debug;
    }

    public static void info(String message) {
        Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    public static void infoAlt(String message) {
        // Produces the same output as info.
        info(message);
    }

    public static void infoFormat(String format, Object... args) {
        // String.format uses the default locale and throws when the format does not fit the
        // arguments.
        info(String.format(format, args));
    }

    public boolean isDebug() {
        return debug;
    }

    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void e(String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public void w(String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void w(String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public void i(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void i(String message, Throwable throwable) {
        Log.i(tag, String.valueOf(message), throwable);
    }

    public void v(String message) {
        // Verbose lines are dropped unless debug was true at construction.
        if (debug) {
            Log.v(tag, String.valueOf(message));
        }
    }
}
