/*
 * Routes the player's log calls through one replaceable logger behind a shared instance. The
 * default logger forwards to android.util.Log; setProxy swaps in a host logger for all later
 * calls.
 */
package com.youku.player.util;

import android.util.Log;

/**
 * Where the player's log lines go: android.util.Log unless a host sets its own logger.
 */
public class LogProxy {
    public interface ILogger {
        void v(String tag, String msg);

        void v(String tag, String msg, Throwable tr);

        void d(String tag, String msg);

        void d(String tag, String msg, Throwable tr);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable tr);
    }

    /**
     * The single shared instance; callers fetch the logger with getInstance().getProxy() for each
     * log line.
     */
    private static final LogProxy INSTANCE = new LogProxy();

    /**
     * Volatile, so a logger set by setProxy on one thread is seen by log calls on other threads
     * without locking.
     */
    private volatile ILogger mProxy = new ILogger() {
        @Override public void v(String tag, String msg) { Log.v(tag, msg); }
        @Override public void v(String tag, String msg, Throwable tr) { Log.v(tag, msg, tr); }
        @Override public void d(String tag, String msg) { Log.d(tag, msg); }
        @Override public void d(String tag, String msg, Throwable tr) { Log.d(tag, msg, tr); }
        @Override public void e(String tag, String msg) { Log.e(tag, msg); }
        @Override public void e(String tag, String msg, Throwable tr) { Log.e(tag, msg, tr); }
    };

    public static LogProxy getInstance() {
        return INSTANCE;
    }

    public ILogger getProxy() {
        return mProxy;
    }

    /**
     * The replacement takes over all six methods at once, since the default is one object holding
     * them all.
     */
    public void setProxy(ILogger proxy) {
        mProxy = proxy;
    }
}
