// Stand-in for the popup layer SDK (PopLayer): its debug log, written to the Android log.
package com.alibaba.poplayer.utils;

import android.util.Log;

public class DebugLogger {
    private static final String TAG = "PopLayer";

    private static String format(String format, Object... args) {
        try {
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void log(String format, Object... args) {
        Throwable tr = args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        Log.d(TAG, format(format, args), tr);
    }

    public static void logDebug(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable tr) {
        Log.e(TAG, message, tr);
    }
}
