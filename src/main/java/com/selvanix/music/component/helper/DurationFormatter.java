/*
 * Formats a millisecond duration as mm:ss, or as h:mm:ss when it reaches an hour.
 */
package com.selvanix.music.component.helper;

import android.support.annotation.NonNull;

/**
 * 时间格式化工具
 *
 */
public final class DurationFormatter {
    public static String formatDuration(long duration) {
        String formattedDuration = "";
        // Milliseconds are truncated to whole seconds before splitting: 3723000 gives hour 1,
        // minute 2 and second 3, so "1:02:03".
        int intDuration = (int) (duration / 1000);
        int second = intDuration % 60;
        int intMinute = intDuration / 60;
        int minute = intMinute % 60;
        int hour = intMinute / 60;

        if (hour > 0) {
            formattedDuration = String.format("%s:%s:%s", hour + "", padMinutes(minute), padSeconds(second));
        } else {
            // Without an hour, 65000 ms becomes "01:05"; minutes keep two digits here too.
            formattedDuration = String.format("%s:%s", padMinutes(minute), padSeconds(second));
        }

        return formattedDuration;
    }

    @NonNull
    private static String padSeconds(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    @NonNull
    private static String padMinutes(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }
}
