// Stand-in for the vendor (Xiaomi) push registration: no vendor channel here, it keeps the app id.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    private static String appId;

    public static synchronized void register(Context context, String id, String key) {
        appId = id;
    }
}
