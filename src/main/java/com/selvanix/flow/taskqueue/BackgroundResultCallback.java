/*
 * Task calls this on the executing thread, before posting onResult.
 */
package com.selvanix.flow.taskqueue;

public interface BackgroundResultCallback<R> {

    void onBackgroundResult(int id, R result, Throwable e);
}
