// Stand-in for the screen-casting SDK: its entry, set up once with the application context.
package com.yunos.youku.multiscreen;

import android.content.Context;

import com.yunos.lego.LegoApp;

public class YkMultiscreenEntry {
    private static boolean sInited;

    public static synchronized void init(Context context) {
        if (!sInited) {
            LegoApp.setCtx(context);
            sInited = true;
        }
    }

    public static synchronized boolean isInited() {
        return sInited;
    }
}
