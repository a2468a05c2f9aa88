// Stand-in for the remote config SDK (orange): its log switch (TLog or logcat).
package com.taobao.orange.util;

public class OLog {
    private static volatile boolean sUseTlog;

    public static void setUseTlog(boolean useTlog) {
        sUseTlog = useTlog;
    }

    public static boolean isUseTlog() {
        return sUseTlog;
    }
}
