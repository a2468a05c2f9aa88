/*
 * Callbacks from a BufferLoader: progress as total and current amounts, readiness, completion, and
 * an error code.
 */
package com.selvanix.core.audio;

/**
 * Progress of a BufferLoader filling the cache file that PlayerImpl decodes.
 */
interface BufferListener {
    void onProgress(int total, int current);

    void onReady();

    void onDownloadComplete();

    void onError(int code);
}
