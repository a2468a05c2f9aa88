/*
 * Detects rapid repeated taps by comparing each touch-down time with the last accepted touch-down.
 * isFastClick is the only entry point and must see every event of the stream it guards, because it
 * keeps the last accepted time between calls.
 */
package com.selvanix.music.uibase.util;

import android.view.MotionEvent;

/**
 * Tells a touch that starts within the interval after the previous touch start.
 */
public class FastClickInterrupt {
    private final long mIntervalMs;
    /**
     * -1 means no touch has been accepted yet, so the first touch-down is never fast.
     */
    private long mLastDownTime = -1;

    public FastClickInterrupt(long intervalMs) {
        mIntervalMs = intervalMs;
    }

    /**
     * Only a touch down counts; a fast one is not remembered, so the interval runs from the last
     * accepted touch.
     */
    public boolean isFastClick(MotionEvent ev) {
        if (ev == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // The event time comes from the event's uptime clock in milliseconds, so the interval is
        // measured between the touches, not when they are handled.
        long time = ev.getEventTime();
        // Example with a 500 ms interval: downs at 1000, 1300 and 1600. 1300 is fast and not
        // stored, and 1600 is 600 after 1000, so it is accepted.
        if (mLastDownTime >= 0 && time - mLastDownTime < mIntervalMs) {
            return true;
        }
        mLastDownTime = time;
        return false;
    }
}
