// Stand-in for the push SDK's network helper (shrunk name d).
package com.xiaomi.channel.commonutils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class d {
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True on Wi-Fi. */
    public static boolean e(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The active network's name ("WIFI", "MOBILE"...), "" when there is none. */
    public static String k(Context context) {
        NetworkInfo info = active(context);
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }
}
