/*
 * Reachability check that NetworkProducer consults before calls that enable it.
 */
package com.ali.music.api.core.policy;

public interface INetworkPolicy {
    public boolean isNetworkReachable();
}
