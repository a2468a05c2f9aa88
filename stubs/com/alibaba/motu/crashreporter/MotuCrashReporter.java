// Stand-in for the crash reporting SDK: once enabled, catches uncaught exceptions, asks the
// listener for extra fields, writes a plain report to the log and hands the crash on to the
// handler that was there before. Nothing is sent anywhere.
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private volatile IUTCrashCaughtListener listener;
    private boolean enabled;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean enable(Context context, String platform, String appId, String appVersion,
                                       String channel, String userNick, ReporterConfigure configure) {
        CrashReporter.getInstance().refreshAppVersion(appVersion);
        if (!enabled) {
            enabled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                Map<String, Object> extra = null;
                IUTCrashCaughtListener l = listener;
                if (l != null) {
                    extra = l.onCrashCaught(thread, throwable);
                }
                Log.e("CrashReporter", platform + " " + CrashReporter.getInstance().getAppVersion() + " "
                        + channel + " " + extra, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
        return true;
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        this.listener = listener;
    }
}
