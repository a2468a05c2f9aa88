// Stand-in for the crash reporting SDK's report holder: keeps the app version that reports carry.
package com.alibaba.motu.crashreporter;

public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private volatile String appVersion;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void refreshAppVersion(String version) {
        appVersion = version;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
