/*
 * Time helpers. formatDuration turns milliseconds into mm:ss without wrapping minutes, so 125000
 * gives 02:05 and 3725000 gives 62:05.
 */
package com.selvanix.music.util;

/**
 *  时间工具类
 */
public class TimeUtil {
    /**
     * Never assigned in this class, so currentTimeWithOffset equals currentTimeMillis.
     */
    private static long timeOffset = 0;

    public static long currentTimeWithOffset() {
        return System.currentTimeMillis() + timeOffset;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDuration(long duration) {
        final int seconds = (int) (duration / 1000) % 60;
        final int minutes = (int) (duration / 1000) / 60;
        return String.format("%s:%s",minutes<10?"0"+minutes:minutes+"", seconds<10?"0"+seconds:seconds+"");
    }

    public static long nowMillis() { return System.currentTimeMillis(); }
}
