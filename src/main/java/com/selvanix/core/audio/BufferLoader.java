/*
 * Contract of the component that fills a cache file from a source. The caller sets a listener and
 * starts it, reads the buffered position and file while it runs, then stops and releases it.
 */
package com.selvanix.core.audio;

import java.io.File;

/**
 * Fills a cache file for PlayerImpl and reports through a BufferListener.
 */
interface BufferLoader {
    /**
     * Milliseconds PlayerImpl waits for data before giving up.
     */
    int getTimeOut();

    void setBufferListener(BufferListener listener);

    void start();

    void stop();

    void release();

    long getBufferedPosition();

    File getCacheFile();

    /**
     * Start position passed to the decoder when the input is opened.
     */
    long getStartPosition();
}
