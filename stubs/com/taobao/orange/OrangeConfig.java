// Stand-in for the remote config SDK (orange): config values by namespace and key. No config
// server can be had, so a value is one set on this machine, else the caller's default.
package com.taobao.orange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> mConfigs = new ConcurrentHashMap<>();

    protected OrangeConfig() {
    }

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> configs = mConfigs.get(namespace);
        String value = configs == null ? null : configs.get(key);
        return value != null ? value : defaultValue;
    }

    /** Sets a config value locally, as an update from the server would. */
    public void setConfig(String namespace, String key, String value) {
        Map<String, String> configs = mConfigs.get(namespace);
        if (configs == null) {
            configs = new ConcurrentHashMap<>();
            mConfigs.put(namespace, configs);
        }
        configs.put(key, value);
    }
}
