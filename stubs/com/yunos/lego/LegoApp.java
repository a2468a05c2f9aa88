// Stand-in for the screen-casting SDK's app base: its application context and main-thread handler.
package com.yunos.lego;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LegoApp {
    private static Context sContext;
    private static Handler sHandler;

    public static void setCtx(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context ctx() {
        return sContext;
    }

    public static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
