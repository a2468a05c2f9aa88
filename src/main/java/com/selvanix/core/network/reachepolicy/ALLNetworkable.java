/*
 * Always answers true, so a request using it may go out on any network.
 */
package com.selvanix.core.network.reachepolicy;

/**
 * 任何网络下都可用
 */
public class ALLNetworkable implements ReachablePolicy {
    @Override
    public boolean isRequestReachable() {
        return true;
    }
}
