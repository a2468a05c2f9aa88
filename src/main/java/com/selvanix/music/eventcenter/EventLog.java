/*
 * Debug logging switch: debug writes to Log under the tag "EventLog" only while the static flag,
 * on by default, is set.
 */
package com.selvanix.music.eventcenter;

import android.util.Log;

public class EventLog {
    private static boolean enabled = true;
    private static final String tag = EventLog.class.getSimpleName();

    public static void debug(String msg) {
        if (enabled)
            Log.d(tag, msg);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
