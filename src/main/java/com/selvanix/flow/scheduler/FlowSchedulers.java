/*
 * Gives Rx code two schedulers backed by the app's own threads. network() returns
 * NetworkScheduler's scheduler, and background() turns the MajorAsync task queue into a Scheduler.
 */
package com.selvanix.flow.scheduler;

import com.selvanix.flow.async.MajorAsync;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * Rx schedulers over the app's own threads: network work on the network pool, background work on
 * the "major" task queue.
 */
public final class FlowSchedulers {

    /**
     * Built once when the class loads and shared by every caller. Schedulers.from hands each
     * scheduled task to this Executor, so background work always runs through MajorAsync.execute.
     */
    private static final Scheduler background = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MajorAsync.execute(command);
        }
    });

    private FlowSchedulers() {
    }

    public static Scheduler network() {
        return NetworkScheduler.getScheduler();
    }

    public static Scheduler background() {
        return background;
    }
}
