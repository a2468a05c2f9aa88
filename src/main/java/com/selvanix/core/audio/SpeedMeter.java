/*
 * Estimates a rate of change, in value units per millisecond, from successive readings of a
 * growing counter, with an option to freeze the last estimate.
 */
package com.selvanix.core.audio;

import android.os.SystemClock;

public class SpeedMeter {

    private long speed;
    private long lastValue;
    private long lastTimeMs;
    private long intervalMs;

    private boolean fixedMode;

    public synchronized long getSpeed(long value) {
        return fixedMode ? speed : computeSpeed(value);
    }

    private long computeSpeed(long value) {
        long last = lastValue;
        long nowMs = SystemClock.uptimeMillis();
        long interval = nowMs - lastTimeMs;
        if (interval > 0) {
            // Integer division: a value rising from 1000 to 5000 over 200 ms gives 20. A falling
            // value resets the meter so speed reads -1.
            long speed = (value - last) / interval;
            if (speed >= 0) {
                this.speed = speed;
            } else {
                reset();
            }
            this.lastValue = value;
            this.lastTimeMs = nowMs;
            this.intervalMs = interval;
        }
        return this.speed;
    }

    public synchronized void reset() {
        // Clears fixed mode, so a speed frozen by computeFixedSpeed lasts only until the next
        // reset.
        fixedMode = false;
        lastValue = -1;
        lastTimeMs = SystemClock.uptimeMillis();
        speed = -1;
    }

    public long computeFixedSpeed(long value) {
        fixedMode = true;
        return computeSpeed(value);
    }

    public String describeSpeed(String unit) {
        return speed < 0 ? "speed not avaiable."
                : String.format(" speed:%d %s/ms average in %d ms ", speed, unit, intervalMs);
    }
}
