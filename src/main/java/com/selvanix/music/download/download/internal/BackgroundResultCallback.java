/*
 * Package-private callback taking a task id, an untyped result and a throwable.
 */
package com.selvanix.music.download.download.internal;

/**
 * Receives the result of task id on the thread that ran it.
 */
interface BackgroundResultCallback {
    void onBackgroundResult(long id, Object result, Throwable e);
}
