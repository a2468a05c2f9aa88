// Stand-in for the HTTP DNS SDK's dispatcher of background work: no HTTP DNS server is reachable
// here, so each kind of work is only counted.
package com.zenrelin.httpdns;

import java.util.EnumMap;
import java.util.Map;

public class TaskDispatcher {
    private static final Map<ThreadType, Integer> dispatched = new EnumMap<ThreadType, Integer>(ThreadType.class);

    public static synchronized void dispatch(ThreadType type) {
        Integer n = dispatched.get(type);
        dispatched.put(type, n == null ? 1 : n + 1);
    }

    public static synchronized int dispatchedCount(ThreadType type) {
        Integer n = dispatched.get(type);
        return n == null ? 0 : n;
    }
}
