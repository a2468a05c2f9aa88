/*
 * Hands out workers from the RxJava scheduler that Schedulers.from builds over the given executor,
 * so every task scheduled through any of its workers runs on that executor.
 */
package io.reactivex.internal.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The app's scheduler over its own thread pool: work is handed to the executor it is built with.
 */
public final class XiamiExecutorScheduler extends Scheduler {

    private final Scheduler delegate;

    public XiamiExecutorScheduler(Executor executor) {
        this.delegate = Schedulers.from(executor);
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }
}
