/*
 * Queues Runnables on a task queue named "push_event": the first execute creates that queue
 * through QueueManager and keeps a QueueExecutor over it in a static field, which later calls
 * reuse.
 */
package com.selvanix.music.eventcenter;

import com.selvanix.flow.async.QueueExecutor;
import com.selvanix.flow.taskqueue.QueueManager;

class AsyncEventExecutor {
    private static QueueExecutor executor;

    private static QueueExecutor getExecutor() {
        if (executor == null) {
            QueueManager.getInstance().createQueue("push_event", 5, 2, 100000L);
            executor = new QueueExecutor(QueueManager.getInstance().getQueue("push_event"));
        }

        return executor;
    }

    public static int execute(Runnable runnable) {
        return getExecutor().enqueueRunnable(runnable);
    }
}
