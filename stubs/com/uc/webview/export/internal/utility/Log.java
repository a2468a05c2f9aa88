// Stand-in for the third-party browser engine's log helper: hands the lines to android.util.Log.
package com.uc.webview.export.internal.utility;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
