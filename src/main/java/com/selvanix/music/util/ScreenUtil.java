/*
 * Reads the display metrics once, in a static initializer, and derives dp/px conversions, screen
 * width and a density bucket from them. At load time the metrics are swapped into portrait, so
 * width never exceeds height. Status and navigation bar heights are looked up lazily through
 * reflection on internal platform dimensions and cached in fields, where 0 means not yet queried.
 */
package com.selvanix.music.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.reflect.Field;

public class ScreenUtil {
    /**
     * This field is public and mutable, and every method here shares the object filled at class
     * load.
     */
    public static DisplayMetrics displayMetrics;
    private static int cachedStatusBarHeight;
    private static int cachedNavigationBarHeight;
    private static int bottomInset;
    private static int fixedOffset;

    public ScreenUtil() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    /**
     * Rounds half up for positive values. Example: density 2.0 and 45 px give 22.5 + 0.5, which
     * truncates to 23.
     */
    public static int px2dp(float pxValue) {
        float scale = displayMetrics.density;
        return (int)(pxValue / scale + 0.5F);
    }

    public static int getStatusBarHeight() {
        if(cachedStatusBarHeight == 0) {
            cachedStatusBarHeight = queryStatusBarHeight();
        }

        return cachedStatusBarHeight;
    }

    public static int getNavigationBarHeight() {
        // A device without a navigation bar reports 0, so the reflective lookup runs again on each
        // call.
        if(cachedNavigationBarHeight == 0) {
            cachedNavigationBarHeight = queryNavigationBarHeight();
        }

        return cachedNavigationBarHeight;
    }

    private static int queryStatusBarHeight() {
        // 38 px is the fallback when reflection or the resource lookup fails.
        int statusBarHeight = 38;

        try {
            // The internal R$dimen class holds resource ids as static int fields. The instance
            // only serves field.get, and the id is parsed back from its text.
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = ContextHolder.getAppContext().getResources().getDimensionPixelSize(resId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return statusBarHeight;
    }

    private static int queryNavigationBarHeight() {
        int navigationBarHeight = 0;

        try {
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField("navigation_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            navigationBarHeight = ContextHolder.getAppContext().getResources().getDimensionPixelSize(resId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return navigationBarHeight;
    }

    public static int dp2px(float dpValue) {
        // Returns 0 when displayMetrics is null and otherwise rounds like px2dp. Example: density
        // 3.0 and 10.5 dp give 31.5 + 0.5, which is 32.
        return displayMetrics != null?(int)(dpValue * displayMetrics.density + 0.5F):0;
    }

    public static int getAvailableHeight() {
        return displayMetrics.heightPixels - bottomInset;
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getDensityBucket() {
        int densityDpi = displayMetrics.densityDpi;
        // Values up to 120, 160, 240 and 320 map to those buckets, 321 to 400 also map to 320, and
        // anything above 400 maps to 480. Example: 420 gives 480, and 360 gives 320.
        return densityDpi <= 120?120:(densityDpi <= 160?160:(densityDpi <= 240?240:(densityDpi <= 320?320:(densityDpi <= 400?320:480))));
    }

    static {
        DisplayMetrics metrics = new DisplayMetrics();

        try {
            // If the app context or the window service is null, the NullPointerException is caught
            // and the metrics keep the values a new DisplayMetrics starts with.
            WindowManager windowManager = (WindowManager)ContextHolder.getAppContext().getSystemService("window");
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        displayMetrics = metrics;
        LogTrack.infoFormat("get DisplayMetrics %d, %d", new Object[]{Integer.valueOf(displayMetrics.widthPixels), Integer.valueOf(displayMetrics.heightPixels)});
        // Always keep metrics in portrait orientation
        if(displayMetrics.widthPixels > displayMetrics.heightPixels) {
            LogTrack.infoAlt("rotate metrics!!!!");
            int tmp = displayMetrics.widthPixels;
            displayMetrics.widthPixels = displayMetrics.heightPixels;
            displayMetrics.heightPixels = tmp;
        }

        // Zero marks both bar heights as not yet queried, so the first getter call performs the
        // lookup.
        cachedStatusBarHeight = 0;
        cachedNavigationBarHeight = 0;
        bottomInset = 0;
        fixedOffset = 0;
    }
}
