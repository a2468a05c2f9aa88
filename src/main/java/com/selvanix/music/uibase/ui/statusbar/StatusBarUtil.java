/*
 * Applies StatusBarHelper to an Activity's window. A null Activity returns false without touching
 * anything, and otherwise the helper's result is returned unchanged.
 */
package com.selvanix.music.uibase.ui.statusbar;

import android.app.Activity;

/**
 * {@link StatusBarHelper} for an Activity's window.
 */
public class StatusBarUtil {

    public static boolean isSupportTranslucent() {
        return StatusBarHelper.isSupportBgTrans();
    }

    public static boolean isSupportFontDark() {
        return StatusBarHelper.isSupportFontDark();
    }

    public static boolean setTranslucent(Activity activity, boolean translucent) {
        return activity != null && StatusBarHelper.setBgTrans(activity.getWindow(), translucent);
    }

    public static boolean setFontDark(Activity activity, boolean dark) {
        return activity != null && StatusBarHelper.setFontDark(activity.getWindow(), dark);
    }
}
