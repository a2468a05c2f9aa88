/*
 * Allows a request only when the current network type's id is at least WIFI's id, so any type
 * ranked above WIFI also passes.
 */
package com.selvanix.core.network.reachepolicy;

import com.selvanix.core.network.NetworkStateMonitor;

/**
 * 只在WIFI可达状态下可用
 */
public class OnlyWIFINetworkable implements ReachablePolicy {
    public static final String TAG = "OnlyWIFINetworkable";

    @Override
    public boolean isRequestReachable() {
        return NetworkStateMonitor.getInstance().getNetWorkType().getId() >= NetworkStateMonitor.NetWorkType.WIFI.getId();
    }
}
