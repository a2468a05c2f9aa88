/*
 * Shares one application context with the engine classes, which getContext reads without a lock.
 * It also writes Android log lines whose tag is "AudioEngine-" plus the caller's tag.
 */
package com.sl.whale.audioengine;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the audio engine: the application hands its context over at start, and the
 * engine classes send their log lines through the helpers below (tag, message).
 */
public class AudioEngineInitializer {
    private static final String TAG_PREFIX = "AudioEngine-";

    /**
     * volatile so that getContext, which takes no lock, sees the value written inside the
     * synchronized initialize.
     */
    private static volatile Context appContext;

    /**
     * Called once from the application start; later calls keep the first context.
     */
    public static void init(Context context) {
        initialize(context);
    }

    /**
     * Same as init; the recorders call it so the engine has a context even if the application
     * did not initialize it first.
     */
    public static synchronized void initialize(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            // The application context is kept so that an activity passed in is not held; the
            // passed context is kept only when there is no application context.
            appContext = app != null ? app : context;
            logInfo("AudioEngineInitializer", "initialized");
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static void log(String tag, String msg) {
        // String.valueOf writes "null" for a null message; tag "Recorder" logs as
        // "AudioEngine-Recorder".
        Log.d(TAG_PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(TAG_PREFIX + tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG_PREFIX + tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(TAG_PREFIX + tag, String.valueOf(msg));
    }
}
