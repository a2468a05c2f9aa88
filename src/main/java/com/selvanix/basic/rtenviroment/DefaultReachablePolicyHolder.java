/*
 * Static holder for the network reachability policy. defaultReachablePolicy is looked up once,
 * when the class loads, from ReachablePolicyGroup. policy is the mutable current value and starts
 * equal to it.
 */
package com.selvanix.basic.rtenviroment;

import com.selvanix.core.network.reachepolicy.ReachablePolicy;
import com.selvanix.core.network.reachepolicy.ReachablePolicyGroup;

/**
 * The app-wide network policy of requests that follow the system setting: every network until the
 * app sets another (such as "OnlyWIFINetworkable").
 */
public class DefaultReachablePolicyHolder {

    public static ReachablePolicy defaultReachablePolicy = ReachablePolicyGroup.getInstance().getPolicy("ALLNetworkable");

    /**
     * Assigning defaultReachablePolicy back here restores the starting value.
     */
    public static ReachablePolicy policy = defaultReachablePolicy;
}
