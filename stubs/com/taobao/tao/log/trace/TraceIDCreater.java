// Stand-in for the TLog SDK's trace id maker: ids are the prefix, the base time and a counter.
package com.taobao.tao.log.trace;

import java.util.concurrent.atomic.AtomicLong;

public class TraceIDCreater {
    private static final TraceIDCreater instance = new TraceIDCreater();
    private volatile String seed = "";
    private volatile long baseTime;
    private final AtomicLong counter = new AtomicLong();

    public static TraceIDCreater getInstance() {
        return instance;
    }

    public void setBaseData(String seed, long time) {
        this.seed = seed == null ? "" : seed;
        this.baseTime = time;
        counter.set(0);
    }

    public String nextTraceId() {
        return seed + baseTime + counter.incrementAndGet();
    }
}
