// Stand-in for the startup task framework (alpha): its settings, under the shrunk name the app
// uses (a(loggable) turns logging on).
package com.alibaba.android.alpha;

public class a {
    private static volatile boolean sLoggable;

    public static void a(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isLoggable() {
        return sLoggable;
    }
}
