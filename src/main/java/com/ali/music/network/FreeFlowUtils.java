/*
 * Holds a process-wide free-flow switch and url prefix. Each call checks NetworkStateMonitor's
 * current network type. HTTP DNS is skipped, and play urls are prefixed, only when free flow is on
 * and that type is a mobile one. Both fields are volatile, so a setFreeFlow call on any thread is
 * seen by later readers.
 */
package com.ali.music.network;

import com.selvanix.core.network.NetworkStateMonitor;

/**
 * Free-flow (carrier data plan) switches. With free flow on, requests on mobile data go through
 * the carrier gateway, so host resolution by HTTP DNS is skipped and play urls get the gateway
 * prefix. Free flow is off until a plan is activated through setFreeFlow.
 */
public class FreeFlowUtils {

    private static volatile boolean freeFlowEnabled = false;
    /**
     * This is never null, because setFreeFlow stores "" for a null prefix.
     */
    private static volatile String urlPrefix = "";

    public static void setFreeFlow(boolean enabled, String prefix) {
        freeFlowEnabled = enabled;
        urlPrefix = prefix == null ? "" : prefix;
    }

    private static boolean isMobileNetwork() {
        NetworkStateMonitor.NetWorkType type = NetworkStateMonitor.getInstance().getNetWorkType();
        // Wi-Fi and every other type count as non-mobile.
        return type == NetworkStateMonitor.NetWorkType._2G || type == NetworkStateMonitor.NetWorkType._3G
                || type == NetworkStateMonitor.NetWorkType._4G || type == NetworkStateMonitor.NetWorkType._WAP;
    }

    public static boolean isSkipHttpDnsEnable() {
        return freeFlowEnabled && isMobileNetwork();
    }

    public static String addPrefixInMobileNetwork(String url) {
        // With prefix "p/" on a mobile network, "a.mp3" becomes "p/a.mp3". With free flow off, on
        // Wi-Fi, with an empty prefix or with a null url, the url comes back unchanged.
        if (url == null || !freeFlowEnabled || urlPrefix.length() == 0 || !isMobileNetwork()) {
            return url;
        }
        return urlPrefix + url;
    }
}
