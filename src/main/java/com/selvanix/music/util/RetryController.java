/*
 * Every accessor is synchronized on the instance, so the state can be shared between threads.
 * Raising the count from 0 to a positive value stamps the start time that getDurationMs measures
 * from. finish resets the count, the start time and the skip flag together.
 */
package com.selvanix.music.util;

import android.os.SystemClock;

/**
 * The retry state of one playback: how many retries ran, since when, and whether the host lookup is
 * skipped on the next try. {@link #finish} clears it.
 */
public class RetryController {

    private int retryCount = 0;
    private long startTime = 0;
    private boolean skipHttpDns = false;

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized void setRetryCount(int count) {
        // Stamped only on the first move away from 0, so going from 1 to 2 keeps the first start;
        // setting 0 makes getDurationMs return 0.
        if (retryCount == 0 && count > 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        retryCount = count;
    }

    public synchronized boolean isRetrying() {
        return retryCount > 0;
    }

    /** Time since the first retry, 0 when not retrying. */
    public synchronized long getDurationMs() {
        return retryCount > 0 ? SystemClock.elapsedRealtime() - startTime : 0;
    }

    public synchronized boolean isSkipHttpDns() {
        return skipHttpDns;
    }

    public synchronized void setSkipHttpDns(boolean skip) {
        skipHttpDns = skip;
    }

    public synchronized void finish() {
        retryCount = 0;
        startTime = 0;
        skipHttpDns = false;
    }
}
