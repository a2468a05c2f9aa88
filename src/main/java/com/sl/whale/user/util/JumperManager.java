/*
 * Fronts the app's activity manager with one shared instance, so user screens ask one place for
 * the activity to act on.
 */
package com.sl.whale.user.util;

import android.app.Activity;

import com.selvanix.music.uibase.manager.AppManager;

/**
 * The activities screens jump from and show dialogs on, read from the app's activity stack.
 */
public class JumperManager {
    /**
     * Created with the class, so getInstance never returns null and needs no locking.
     */
    private static final JumperManager INSTANCE = new JumperManager();

    public static JumperManager getInstance() {
        return INSTANCE;
    }

    /** The activity on top of the stack, or null when none is alive. */
    public Activity getTopActivity() {
        return AppManager.getInstance().getTopActivity();
    }

    /** The top activity only while it is not finishing, else null. */
    public Activity getTopActivityIfExist() {
        return AppManager.getInstance().getCurrentActivityIfExist();
    }

    public Activity getCurrentActivity() {
        return AppManager.getInstance().getCurrentActivity();
    }

    /**
     * Another name for getTopActivity.
     */
    public Activity getActivity() {
        return getTopActivity();
    }

    /** The activity hosting the shown tab page: the top of the stack. */
    public Activity getTopTab() {
        return getTopActivity();
    }
}
