/*
 * Puts work on a TaskQueue, with every listener callback posted to the main handler from
 * ProcessUtil. A Runnable is wrapped twice, first into a Callable that returns null and then into
 * a CallableTask, and is enqueued with no listener.
 */
package com.selvanix.flow.async;

import com.selvanix.flow.taskqueue.Task;
import com.selvanix.flow.taskqueue.TaskListener;
import com.selvanix.flow.taskqueue.TaskQueue;
import com.selvanix.music.util.ProcessUtil;

import java.util.concurrent.Callable;

public class QueueExecutor {
    private final TaskQueue queue;

    public QueueExecutor(TaskQueue queue) {
        this.queue = queue;
    }

    public int enqueueRunnable(Runnable r) {
        // Under TaskQueueImpl, a task with no listener gets an id that is never mapped, so cancal
        // on that id does nothing.
        return queue.enqueue(new CallableTask<Object>(new RunnableCallable<Object>(r)), null, ProcessUtil.mainHandler);
    }

    public <P, R> int enqueue(Task<P, R> task, TaskListener<P, R> listener) {
        return queue.enqueue(task, listener, ProcessUtil.mainHandler);
    }

    private static class RunnableCallable<R> implements Callable<R> {
        private final Runnable runnable;

        public RunnableCallable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public R call() throws Exception {
            runnable.run();
            return null;
        }
    }
}
