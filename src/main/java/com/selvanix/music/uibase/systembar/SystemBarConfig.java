/*
 * Reads system bar sizes from the platform's own resources, looked up by name in the android
 * package, and pairs them with the two immersive flags given at construction. A name the platform
 * lacks gives id 0, which turns into a height of 0 or a fallback check.
 */
package com.selvanix.music.uibase.systembar;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * The heights of the system bars of an Activity's screen, and whether it has a navigation bar.
 */
public class SystemBarConfig {
    private final Activity mActivity;
    private final boolean mStatusBarImmersive;
    private final boolean mNavBarImmersive;

    public SystemBarConfig(Activity activity, boolean statusBarImmersive, boolean navBarImmersive) {
        mActivity = activity;
        mStatusBarImmersive = statusBarImmersive;
        mNavBarImmersive = navBarImmersive;
    }

    /**
     * @param ignoreImmersive false gives 0 while the status bar is not immersive (content starts below it)
     */
    public int getStatusBarHeight(boolean ignoreImmersive) {
        if (!ignoreImmersive && !mStatusBarImmersive) {
            return 0;
        }
        return dimen("status_bar_height");
    }

    public boolean hasNavigationBar() {
        Resources res = mActivity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Where the platform has no such resource, a device without a hardware menu key is taken
        // to have a navigation bar.
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(mActivity).hasPermanentMenuKey();
    }

    public int getNavigationBarHeight() {
        if (!hasNavigationBar()) {
            return 0;
        }
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // A square screen counts as portrait; for example, 1080 by 1080 reads the portrait height.
        boolean portrait = dm.heightPixels >= dm.widthPixels;
        return dimen(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    public boolean isNavBarImmersive() {
        return mNavBarImmersive;
    }

    private int dimen(String name) {
        Resources res = mActivity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing dimension gives 0 instead of
        // throwing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
