// Stand-in for the service proxy framework: the registry under the shrunk name the app's startup
// code uses; a(key, proxy) registers and a(key) looks up through the in-tree ServiceProxyRegistry.
package com.alibaba.android.common;

public class a {
    public static void a(String key, ServiceProxy proxy) {
        ServiceProxyRegistry.register(key, proxy);
    }

    /** The proxy registered under key (else the default one), through ServiceProxyRegistry. */
    public static ServiceProxy a(String key) {
        return ServiceProxyRegistry.getProxy(key);
    }
}
