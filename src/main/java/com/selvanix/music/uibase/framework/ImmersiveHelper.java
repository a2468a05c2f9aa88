/*
 * Lets a page or dialog create the helper before it has an Activity. The enabled flag and the top
 * and bottom view lists are kept here, and attach builds the inner ui.immersive.ImmersiveHelper
 * and hands it those lists. Until attach gets a non-null Activity, applyFlags and apply do nothing
 * and are not remembered, so flags must be applied after attach. View lists set earlier are kept
 * in the fields and reach the inner helper at attach; lists set later go to it at once. The lists
 * are stored as given, not copied.
 */
package com.selvanix.music.uibase.framework;

import android.app.Activity;
import android.view.View;

import com.selvanix.music.uibase.ui.immersive.ImmersiveFlags;

import java.util.List;

/**
 * The immersive helper of a page or dialog, which may know its Activity only later (attach); it
 * hands the work on to {@link com.selvanix.music.uibase.ui.immersive.ImmersiveHelper}.
 */
public class ImmersiveHelper {
    private boolean mEnabled;
    private com.selvanix.music.uibase.ui.immersive.ImmersiveHelper mHelper;
    private List<View> mTopViews;
    private List<View> mBottomViews;

    public ImmersiveHelper(boolean enabled) {
        mEnabled = enabled;
    }

    public ImmersiveHelper(Activity activity, boolean enabled) {
        this(enabled);
        attach(activity, enabled);
    }

    public void attach(Activity activity, boolean enabled) {
        // attach overwrites the flag given to the constructor.
        mEnabled = enabled;
        // Each attach builds a fresh inner helper. A null Activity drops the earlier one, so later
        // applyFlags calls do nothing.
        mHelper = activity == null ? null : new com.selvanix.music.uibase.ui.immersive.ImmersiveHelper(activity, enabled);
        if (mHelper != null) {
            mHelper.setTargetViews(mTopViews, mBottomViews);
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * The views that make room for the status bar (top) and the navigation bar (bottom).
     */
    public void setFitViews(List<View> topViews, List<View> bottomViews) {
        mTopViews = topViews;
        mBottomViews = bottomViews;
        if (mHelper != null) {
            mHelper.setTargetViews(topViews, bottomViews);
        }
    }

    /**
     * Both this and setTopViews only forward to setFitViews with both lists.
     */
    public void setTargetViews(List<View> topViews, List<View> bottomViews) {
        setFitViews(topViews, bottomViews);
    }

    public void setTopViews(List<View> topViews, List<View> bottomViews) {
        setFitViews(topViews, bottomViews);
    }

    /**
     * Before a successful attach the flags are dropped, not queued.
     */
    public void applyFlags(ImmersiveFlags flags) {
        if (mHelper != null) {
            mHelper.applyFlags(flags);
        }
    }

    /**
     * Immersive status bar only, with padding.
     */
    public void apply() {
        ImmersiveFlags flags = new ImmersiveFlags();
        flags.statusBarImmersive = true;
        flags.navBarImmersive = false;
        flags.noPadding = false;
        applyFlags(flags);
    }
}
