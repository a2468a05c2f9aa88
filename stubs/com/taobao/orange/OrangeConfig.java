// Stand-in for the remote config SDK (orange): config values by namespace and key. No config
// server can be had, so a value is one set on this machine, else the caller's default.
package com.taobao.orange;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> mConfigs = new ConcurrentHashMap<>();
    private final Map<String, CopyOnWriteArrayList<OrangeConfigListenerV1>> mListeners = new ConcurrentHashMap<>();
    private volatile OConfig mConfig;
    private volatile String mUserId;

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
        notifyListeners(namespace, false);
    }

    /** Keeps the settings; there is no server to fetch from. */
    public void init(Context context, OConfig config) {
        mConfig = config;
    }

    /** All values of a namespace, or null when none is set. */
    public Map<String, String> getConfigs(String namespace) {
        Map<String, String> configs = namespace == null ? null : mConfigs.get(namespace);
        return configs == null ? null : new HashMap<>(configs);
    }

    public void registerListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String namespace : namespaces) {
            CopyOnWriteArrayList<OrangeConfigListenerV1> listeners = mListeners.get(namespace);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                mListeners.put(namespace, listeners);
            }
            listeners.add(listener);
        }
    }

    /** With no server nothing new can arrive: listeners hear the values held now, from cache. */
    public void forceCheckUpdate() {
        for (String namespace : mConfigs.keySet()) {
            notifyListeners(namespace, true);
        }
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    private void notifyListeners(String namespace, boolean fromCache) {
        CopyOnWriteArrayList<OrangeConfigListenerV1> listeners = mListeners.get(namespace);
        if (listeners != null) {
            for (OrangeConfigListenerV1 listener : listeners) {
                listener.onConfigUpdate(namespace, fromCache);
            }
        }
    }
}
