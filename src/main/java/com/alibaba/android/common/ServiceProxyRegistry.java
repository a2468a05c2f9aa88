package com.alibaba.android.common;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * service proxy registry<br/>
 * proxy map
 *
 */
public class ServiceProxyRegistry {

    /**
     * key = business key value = proxy
     */
    private static HashMap<String, ServiceProxy> proxies = new HashMap<String, ServiceProxy>();


    /**
     * register the special servicekey and proxy
     */
    public static synchronized void register(String key, ServiceProxy proxy) {
        // A null or empty key is ignored; a repeated key replaces the earlier proxy.
        if (!TextUtils.isEmpty(key)) {
            proxies.put(key, proxy);
        }
    }

    /**
     * get default proxy
     */
    public static ServiceProxy getDefaultProxy() {
        return proxies.get("common_base_proxy");
    }

    /**
     * get proxy by key<br/>
     * if proxy do not register, then return default proxy
     * @param key 业务key
     */
    public static ServiceProxy getProxy(String key) {
        // An unknown key falls back to the proxy under "common_base_proxy", which is null if none
        // was registered.
        ServiceProxy proxy = proxies.get(key);
        if (proxy == null) {
            proxy = getDefaultProxy();
        }
        return proxy;
    }
}
