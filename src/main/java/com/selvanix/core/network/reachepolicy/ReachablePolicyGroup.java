/*
 * Lazily created, synchronized singleton registry that maps policy names to shared policy
 * instances; getPolicy returns null for an unknown name.
 */
package com.selvanix.core.network.reachepolicy;

import java.util.HashMap;

public class ReachablePolicyGroup {

    private static ReachablePolicyGroup instance = null;

    private HashMap<String, ReachablePolicy> hashMap;

    private ReachablePolicyGroup() {
        hashMap = new HashMap<String, ReachablePolicy>();
        // These keys must match the strings callers pass, such as the ALLNetworkable default in
        // Request.
        hashMap.put("OnlyWIFINetworkable", new OnlyWIFINetworkable());
        hashMap.put("ALLNetworkable", new ALLNetworkable());
    }

    public synchronized static ReachablePolicyGroup getInstance() {
        if (instance == null) {
            instance = new ReachablePolicyGroup();
        }
        return instance;
    }

    public ReachablePolicy getPolicy(String name) {
        return hashMap.get(name);
    }
}
