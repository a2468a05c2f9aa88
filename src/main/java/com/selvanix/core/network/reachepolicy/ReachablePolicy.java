/*
 * A single yes/no check. ALLNetworkable is the implementation that always answers yes.
 */
package com.selvanix.core.network.reachepolicy;

/**
 * Decides whether a request may go out on the current network.
 */
public interface ReachablePolicy {
    boolean isRequestReachable();
}
