// Stand-in for the analytics SDK's logger (shrunk name j).
package com.alibaba.analytics.a;

import android.util.Log;

public class j {

    public static void c(String message) {
        Log.w("Analytics", message);
    }
}
