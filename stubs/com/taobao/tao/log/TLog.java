// Stand-in for the TLog SDK's log entry point: lines go to android.util.Log.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {

    public static void loge(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** Info line made of the given parts, written when the controller lets info through. */
    public static void logi(String tag, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        if (TLogController.getInstance().isLoggable("INFO")) {
            Log.i(tag, sb.toString());
        }
    }
}
