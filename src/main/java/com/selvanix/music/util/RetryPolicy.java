/*
 * Each advance adds the current delay to the total and then doubles the delay. After three
 * advances the delays waited are 1000, 2000 and 4000 ms, maxDuration is 7000 and the next delay is
 * 8000.
 */
package com.selvanix.music.util;

/**
 * Back-off between retries: the delay starts at one second and doubles with each retry; the
 * duration counts all the delays waited so far.
 */
public class RetryPolicy {

    private static final long INITIAL_DELAY_MS = 1000L;

    private long delayMillis = INITIAL_DELAY_MS;
    private long maxDuration = 0;

    public long getDelayMillis() {
        return delayMillis;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    /** Called after a retry waited its delay. */
    public void advance() {
        maxDuration += delayMillis;
        delayMillis *= 2;
    }
}
