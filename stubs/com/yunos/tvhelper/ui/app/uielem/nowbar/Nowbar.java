// Stand-in for the screen-casting SDK's UI: the "now projecting" bar an Activity may show while a
// projection runs; kept per Activity as shown/forced hidden.
package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class Nowbar {
    private static Nowbar sInst;
    private final Map<Activity, Boolean> mForceHidden = new WeakHashMap<>();

    public static synchronized boolean haveInst() {
        return sInst != null;
    }

    public static synchronized Nowbar getInst() {
        if (sInst == null) {
            sInst = new Nowbar();
        }
        return sInst;
    }

    /** Whether the Activity shows a bar (one that is not forced hidden). */
    public synchronized boolean haveNowbar(Activity activity) {
        return mForceHidden.containsKey(activity) && !mForceHidden.get(activity);
    }

    public synchronized void show(Activity activity) {
        if (!mForceHidden.containsKey(activity)) {
            mForceHidden.put(activity, false);
        }
    }

    public synchronized void setForceHide(Activity activity, boolean hide) {
        mForceHidden.put(activity, hide);
    }
}
