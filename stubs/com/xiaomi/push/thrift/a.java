// Stand-in for the push SDK's statistics event types (shrunk name a).
package com.xiaomi.push.thrift;

public enum a {
    CHANNEL_STATS_COUNTER(5000);

    private final int value;

    a(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }
}
