/*
 * Runs Runnables on a single QueueExecutor over the "major" queue, created on the first call; each
 * Runnable is enqueued without a listener and its id is returned.
 */
package com.selvanix.flow.async;

import com.selvanix.flow.taskqueue.QueueManager;

public class MajorAsync {
    private static QueueExecutor executor;

    private static QueueExecutor getExecutor() {
        if (executor == null) {
            executor = new QueueExecutor(QueueManager.getInstance().getQueue("major"));
        }
        return executor;
    }

    public static int execute(Runnable task) {
        return getExecutor().enqueueRunnable(task);
    }
}
