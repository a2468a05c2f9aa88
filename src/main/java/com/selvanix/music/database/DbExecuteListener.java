/*
 * Callback receiving a task identity together with a throwable and a result.
 */
package com.selvanix.music.database;

import com.selvanix.flow.taskqueue.TaskIdentity;

public interface DbExecuteListener<R> {
    void onResult(TaskIdentity id, Throwable t, R r);
}
