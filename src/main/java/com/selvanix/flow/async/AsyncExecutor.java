/*
 * Sends tasks to a single QueueExecutor on the "async" queue, built on first use and then reused;
 * execute returns the id the queue assigns to the task.
 */
package com.selvanix.flow.async;

import com.selvanix.flow.taskqueue.QueueManager;
import com.selvanix.flow.taskqueue.Task;
import com.selvanix.flow.taskqueue.TaskListener;

public class AsyncExecutor {

    private static QueueExecutor executor;

    private static QueueExecutor getExecutor() {
        if (executor == null) {
            executor = new QueueExecutor(QueueManager.getInstance().getQueue("async"));
        }
        return executor;
    }

    public static <P, R> int execute(Task<P, R> task, TaskListener<P, R> listener) {
        return getExecutor().enqueue(task, listener);
    }

}
