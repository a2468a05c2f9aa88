/*
 * Supplies one process-wide Rx Scheduler backed by a thread pool that is built once, at class
 * load.
 */
package com.selvanix.flow.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.XiamiExecutorScheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkScheduler {

    private static final NetworkScheduler instance = new NetworkScheduler();
    private final Scheduler scheduler;

    private NetworkScheduler() {
        int poolSize = Runtime.getRuntime().availableProcessors();
        // Core size is the CPU count but at least 4, so 2 CPUs give 4 core threads and 8 give 8.
        // Extra threads, up to 200, start only once 1024 tasks are queued; beyond that,
        // submissions are rejected with an exception.
        poolSize  = poolSize <= 4 ? 4 : poolSize;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, 200, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024),
                new NetworkThreadFactory("XMNetworkThreadPool-"),
                new ThreadPoolExecutor.AbortPolicy());
        this.scheduler =  new XiamiExecutorScheduler(executor);
    }

    public static synchronized Scheduler getScheduler() {
        return instance.scheduler;
    }

}
