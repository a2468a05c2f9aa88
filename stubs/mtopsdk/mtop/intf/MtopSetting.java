// Stand-in for the gateway SDK's MtopSetting: per-instance app key index and app version.
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

public final class MtopSetting {
    private static final Map<String, int[]> APP_KEY_INDEX = new HashMap<>();
    private static final Map<String, String> APP_VERSION = new HashMap<>();

    private MtopSetting() {
    }

    public static synchronized void setAppKeyIndex(String instanceId, int onlineIndex, int testIndex) {
        APP_KEY_INDEX.put(instanceId, new int[] {onlineIndex, testIndex});
    }

    public static synchronized void setAppVersion(String instanceId, String appVersion) {
        APP_VERSION.put(instanceId, appVersion);
    }

    public static synchronized String getAppVersion(String instanceId) {
        return APP_VERSION.get(instanceId);
    }
}
