// Stand-in for the TLog SDK's log entry point: lines go to android.util.Log.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {

    public static void loge(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
