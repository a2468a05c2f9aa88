// Stand-in for the video analytics SDK: there is no analytics server here, so events are only
// written to the log.
package com.youku.analytics;

import android.util.Log;

import java.util.Map;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public static void utCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        Log.d(TAG, page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + properties);
    }

    public static void utControlClick(String page, String control, Map<String, String> properties) {
        Log.d(TAG, page + " click " + control + " " + properties);
    }
}
