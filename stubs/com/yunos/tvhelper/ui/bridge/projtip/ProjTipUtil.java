// Stand-in for the screen-casting SDK: whether the "screens found" tip should be shown (once per run).
package com.yunos.tvhelper.ui.bridge.projtip;

public class ProjTipUtil {
    private static boolean sNotified;

    public static synchronized boolean isNeedNotifyTips() {
        if (sNotified) {
            return false;
        }
        sNotified = true;
        return true;
    }
}
