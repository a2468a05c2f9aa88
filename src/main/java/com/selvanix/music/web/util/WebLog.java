/*
 * Writes the web container's messages to LogTrack at info level.
 */
package com.selvanix.music.web.util;

import com.selvanix.music.util.logtrack.LogTrack;

/**
 * Log of the web container, under one tag.
 */
public class WebLog {
    private static final String TAG = "WebLog";

    public static void log(String message) {
        LogTrack.infoWithTag(TAG, message);
    }
}
