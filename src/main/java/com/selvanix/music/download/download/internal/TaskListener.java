package com.selvanix.music.download.download.internal;

/**
 * Receives progress, result and cancel of task id.
 */
interface TaskListener {
    void onProgress(long id, Object progress);

    void onResult(long id, Object result, Throwable e);

    void onCancel(long id);
}
