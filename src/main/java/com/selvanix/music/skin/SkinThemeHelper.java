/*
 * applyTheme finds the screen's root through rootViewOf, sets the skin's global background on it
 * when the config asks for that, then hands the root to applySkin. applySkin walks the view tree
 * depth first and calls applySkin on every ISkinConsumer it meets. rootViewOf takes the config as
 * a plain Object, so the config object must itself be the Activity or the Fragment.
 */
package com.selvanix.music.skin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies the current skin to a screen (activity or fragment): its root view gets the skin's
 * global background when the screen asks for it, and every ISkinConsumer view in it re-reads the
 * skin.
 */
public class SkinThemeHelper {

    public static final SkinThemeHelper instance = new SkinThemeHelper();

    public void applyTheme(ISkinThemeConfig config) {
        View root = rootViewOf(config);
        // A config that is neither an Activity nor a Fragment gives null, and so does a Fragment
        // with no view yet. Then neither the background nor the consumers are touched.
        if (root == null) {
            return;
        }
        if (config.isApplySkinBg()) {
            root.setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getGlobalBgDrawable());
        }
        applySkin(root);
    }

    /** Calls applySkin on the view and on every ISkinConsumer below it. */
    public void applySkin(View view) {
        if (view instanceof ISkinConsumer) {
            ((ISkinConsumer) view).applySkin();
        }
        // A consumer that is also a ViewGroup still has its children visited, parent first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    /** The content view of an activity, the view of a fragment; null when it has none yet. */
    static View rootViewOf(Object screen) {
        if (screen instanceof Activity) {
            return ((Activity) screen).findViewById(android.R.id.content);
        } else if (screen instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) screen).getView();
        } else if (screen instanceof android.app.Fragment) {
            return ((android.app.Fragment) screen).getView();
        }
        return null;
    }
}
