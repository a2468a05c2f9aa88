/*
 * Progress, result-or-error and cancel callbacks, each given the session id.
 */
package com.selvanix.flow.taskqueue;

public interface TaskListener<P, R> {

    void onProgress(int id, P progress);

    void onResult(int id, R result, Throwable error);

    void onCancel(int id);
}
