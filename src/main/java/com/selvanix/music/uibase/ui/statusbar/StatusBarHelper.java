/*
 * Switches a window's status bar between a transparent bar drawn over the content and the opaque
 * default, and switches its icons between dark and light. Each setter first checks the platform
 * level it needs and returns false without touching the window when that is too low or the window
 * is null. It returns true once it has applied the change.
 */
package com.selvanix.music.uibase.ui.statusbar;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar background and font colour of a window; each setter answers whether it applied.
 */
public class StatusBarHelper {

    /**
     * KitKat (API 19) is the first level with a translucent status bar flag.
     */
    public static boolean isSupportBgTrans() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from Marshmallow (API 23).
     */
    public static boolean isSupportFontDark() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * A transparent status bar that the content draws under, or the opaque default.
     */
    public static boolean setBgTrans(Window window, boolean trans) {
        if (window == null || !isSupportBgTrans()) {
            return false;
        }
        View decor = window.getDecorView();
        // The existing system UI flags are read so that only the layout bits change and other
        // flags survive.
        int flags = decor.getSystemUiVisibility();
        if (trans) {
            // From Lollipop the bar can be fully transparent. The translucent flag is cleared
            // because it would tint the bar, the window draws the bar background, and the layout
            // flags let content extend under it. On KitKat only the translucent flag is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Clearing the two layout flags puts the content back below the status bar.
            decor.setSystemUiVisibility(flags & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        }
        return true;
    }

    /**
     * Dark status bar icons and text (for a light bar), or the light default.
     */
    public static boolean setFontDark(Window window, boolean dark) {
        if (window == null || !isSupportFontDark()) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; the other visibility flags are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
