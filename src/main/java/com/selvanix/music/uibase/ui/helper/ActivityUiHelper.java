/*
 * Passes a screen's dark-status-bar choice on to StatusBar.StatusBarCompat.setStatusBarDarkMode
 * and does nothing else.
 */
package com.selvanix.music.uibase.ui.helper;

import android.app.Activity;

import com.selvanix.music.uibase.ui.StatusBar;

/**
 * Applies a screen's window look each time it shows: the status bar text dark or light.
 */
public class ActivityUiHelper {

    public static void setup(Activity activity, boolean darkStatusBar) {
        StatusBar.StatusBarCompat.setStatusBarDarkMode(activity, darkStatusBar);
    }
}
