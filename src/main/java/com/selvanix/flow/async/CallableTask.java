/*
 * Adapts a Callable to a Task with no progress type; it computes by calling the Callable and
 * reports cancellation from the task's own cancel flag.
 */
package com.selvanix.flow.async;

import com.selvanix.flow.taskqueue.Task;

import java.util.concurrent.Callable;

class CallableTask<R> extends Task<Object, R> implements Cancelable {
    private final Callable<R> callable;

    CallableTask(Callable<R> callable) {
        this.callable = callable;
    }

    @Override
    public R compute() throws Exception {
        return callable.call();
    }

    @Override
    public boolean isCancelled() {
        return super.isCancelled2();
    }
}
