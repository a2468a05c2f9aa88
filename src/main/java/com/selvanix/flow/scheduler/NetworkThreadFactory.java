/*
 * Creates daemon threads named with a prefix plus a counter kept per factory, and logs each new
 * name.
 */
package com.selvanix.flow.scheduler;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class NetworkThreadFactory implements ThreadFactory{

    final String namePrefix;
    volatile long b;
    static final AtomicLongFieldUpdater<NetworkThreadFactory> COUNTER
            = AtomicLongFieldUpdater.newUpdater(NetworkThreadFactory.class, "b");

    public NetworkThreadFactory(String namePrefix){
        this.namePrefix = namePrefix;
    }
    @Override
    public Thread newThread(Runnable r) {
        // The atomic updater increments the volatile counter without locking, so names run
        // prefix1, prefix2 and onward even when threads are created concurrently.
        Thread thread = new Thread(r, namePrefix + COUNTER.incrementAndGet(this));
        LogTrack.infoAlt("XiamiThreadFactory thread name:" + thread.getName());
        thread.setDaemon(true);
        return thread;
    }
}
