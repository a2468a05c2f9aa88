// Stand-in for the screen-casting SDK's log helper.
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.util.Log;

public class LogEx {
    public static String tag(Object obj) {
        return obj == null ? "null" : obj.getClass().getSimpleName();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
