/*
 * Singleton that runs SkinThemeHelper.applySkin over the whole decor view of an activity's window,
 * so views outside the content frame are reached too. A null activity or window does nothing, and
 * no background is set.
 */
package com.selvanix.music.skin;

import android.app.Activity;

/**
 * Brings an activity's views up to date after a skin change: every ISkinConsumer view in its
 * window re-reads the skin.
 */
public class SkinActivityHelper {

    public static final SkinActivityHelper instance = new SkinActivityHelper();

    public void updateActivitySkin(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            SkinThemeHelper.instance.applySkin(activity.getWindow().getDecorView());
        }
    }
}
