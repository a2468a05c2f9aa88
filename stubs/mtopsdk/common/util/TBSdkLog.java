// Stand-in for the gateway SDK's TBSdkLog: switch for the SDK's own logging.
package mtopsdk.common.util;

public final class TBSdkLog {
    private static volatile boolean tLogEnabled;

    private TBSdkLog() {
    }

    public static void setTLogEnabled(boolean enabled) {
        tLogEnabled = enabled;
    }

    public static boolean isTLogEnabled() {
        return tLogEnabled;
    }
}
