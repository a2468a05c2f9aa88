// Stand-in for the service proxy framework: the registry under the shrunk name the app's startup
// code uses; a(key, proxy) registers through the in-tree ServiceProxyRegistry.
package com.alibaba.android.common;

public class a {
    public static void a(String key, ServiceProxy proxy) {
        ServiceProxyRegistry.register(key, proxy);
    }
}
