// Stand-in for the HTTP DNS SDK's logger: writes to logcat.
package com.zenrelin.httpdns;

import android.util.Log;

public class HttpDnsLogger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
