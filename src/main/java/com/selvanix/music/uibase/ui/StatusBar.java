/*
 * Groups status bar helpers; StatusBarCompat passes dark mode straight to
 * StatusBarUtil.setFontDark and returns its answer.
 */
package com.selvanix.music.uibase.ui;

import android.app.Activity;

import com.selvanix.music.uibase.ui.statusbar.StatusBarUtil;

/**
 * Status bar modes of a screen.
 */
public class StatusBar {

    public static class StatusBarCompat {
        /**
         * Dark status bar text and icons (for a light bar) or light ones; false where unsupported.
         */
        public static boolean setStatusBarDarkMode(Activity activity, boolean darkMode) {
            return StatusBarUtil.setFontDark(activity, darkMode);
        }
    }
}
