/*
 * Base proxy settings that never ask for a proxy; subclasses fill the protected fields and
 * override isProxyNeeded. getHost and getPort choose the primary or backup endpoint from
 * NetworkStateMonitor on every call. As a result, successive calls can return different endpoints
 * as the network changes.
 */
package com.selvanix.core.network.config;

import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.music.util.logtrack.Logger;

public class ProxyConfig {
    /**
     * Starts false and is only read in this class; isProxyOpened logs it and returns it.
     */
    private static boolean proxyOpened = false;
    protected String primaryHost = "";
    protected String primaryIp = "";
    protected int primaryPort = 8080;
    protected int secondaryPort = 8143;
    protected String backupHost = "";
    protected int backupPort = 8080;
    protected String username = "";
    protected String password = "";

    public boolean isProxyNeeded() {
        return false;
    }

    public String getHost() {
        // Uninet selects primaryHost, and every other network selects backupHost.
        return NetworkStateMonitor.getInstance().isCurrentUninet() ? primaryHost : backupHost;
    }

    public int getPort() {
        return NetworkStateMonitor.getInstance().isCurrentUninet() ? primaryPort : backupPort;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getSecondaryPort() {
        return secondaryPort;
    }

    public String getIp() { return primaryIp; }


    public static boolean isProxyOpened() {
        Logger.infoAlt("ProxyConfig,isProxyOpened:" + proxyOpened);
        return proxyOpened;
    }

}
