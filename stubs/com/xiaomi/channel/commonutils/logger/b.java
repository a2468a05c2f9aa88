// Stand-in for the push SDK's logger (shrunk name b).
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class b {
    public static void c(String message) {
        Log.i("XMPush", message);
    }
}
