package com.selvanix.basic.rtenviroment;

import com.selvanix.core.network.reachepolicy.ReachablePolicy;
import com.selvanix.core.network.reachepolicy.ReachablePolicyGroup;

/**
 * The reachable policy that requests use unless they set their own; every network by default, set
 * to "OnlyWIFINetworkable" when the user allows downloads on Wi-Fi only.
 */
public class DefaultReachablePolicyHolder {
    public static volatile ReachablePolicy defaultReachablePolicy = ReachablePolicyGroup.getInstance().getPolicy("ALLNetworkable");
}
