/*
 * Proxy settings for mobile data. The constructor fills the inherited fields from the static
 * defaults, a fixed backup endpoint and credentials. isProxyNeeded returns true only while the
 * global proxy switch is open and the network type is 2G, 3G, 4G or WAP.
 */
package com.selvanix.core.network.config;

import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.core.network.NetworkStateMonitor.NetWorkType;

public class MobileProxyConfig extends ProxyConfig {
    public static String proxyHost = "mobile-gateway.example";
    public static String proxyIp = "203.0.113.10";
    public static int proxyPort = 8080;
    public static int proxySslPort = 8143;

    public MobileProxyConfig() {
        primaryHost = proxyHost;
        primaryIp = proxyIp;
        primaryPort = proxyPort;
        backupHost = "10.123.254.46";
        backupPort = 8080;

        username = "YOUR_PROXY_USERNAME";
        password = "YOUR_PROXY_PASSWORD";

        // Replaces the base class default for secondaryPort with the SSL port.
        secondaryPort = proxySslPort;
    }

    @Override
    public boolean isProxyNeeded() {
        if (isProxyOpened()) {
            NetWorkType type = NetworkStateMonitor.getInstance().getNetWorkType();
            if (type == NetWorkType._2G
                    || type == NetWorkType._3G
                    || type == NetWorkType._4G
                    || type == NetWorkType._WAP) {
                return true;
            }
        }
        return false;
    }
}
