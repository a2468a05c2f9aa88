// Stand-in for the push SDK's device helper (shrunk name d).
package com.xiaomi.channel.commonutils.android;

import android.content.Context;
import android.os.Build;

public class d {
    /** The device model and system release. */
    public static String l(Context context) {
        return Build.MODEL + "/" + Build.VERSION.RELEASE;
    }
}
