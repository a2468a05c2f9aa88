/*
 * Owns one ActionBarLayout for a page and fixes its look and place at construction. wrap builds
 * the page root around the content: either a FrameLayout with the bar added last so it draws over
 * the content, or a vertical LinearLayout with the bar above content that takes the rest of the
 * height. The background, alpha and elevation calls all act on that same layout. Keeping the
 * background drawable lets its alpha change without touching the action views.
 */
package com.selvanix.music.uibase.ui.actionbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Puts an action bar on a page: above its content (divide) or over it (overlap), with or without the
 * bottom line, and styles it.
 */
public class ActionBarHelper {

    /**
     * The look: with the bottom line that divides the bar from the content, or without it.
     */
    public enum ActionBarUI {
        UI_ONLY_DIVIDE,
        UI_ONLY_OVERLAP
    }

    /**
     * The place: above the content, or laid over its top.
     */
    public enum ActionBarMode {
        MODE_DIVIDE,
        MODE_OVERLAP
    }

    private final ActionBarLayout mActionBarLayout;
    private final ActionBarUI mUi;
    private final ActionBarMode mMode;
    private Drawable mBackground;

    public ActionBarHelper(Context context, ActionBarUI ui, ActionBarMode mode) {
        mActionBarLayout = new ActionBarLayout(context);
        // Null falls back to the divided look and place, the same as UiBaseFragment's defaults.
        mUi = ui == null ? ActionBarUI.UI_ONLY_DIVIDE : ui;
        mMode = mode == null ? ActionBarMode.MODE_DIVIDE : mode;
        init();
    }

    /**
     * Back to the default look: white opaque bar, bottom line per the UI.
     */
    public void init() {
        // Runs from the constructor and again whenever called to reset; it replaces any custom
        // background with a new colour drawable.
        setBackground(null, 0xffffffff);
        mActionBarLayout.setAlpha(1f);
        mActionBarLayout.getBottomLine().setAlpha(1f);
        mActionBarLayout.getBottomLine().setVisibility(mUi == ActionBarUI.UI_ONLY_DIVIDE ? View.VISIBLE : View.GONE);
    }

    public ActionBarLayout getActionBarLayout() {
        return mActionBarLayout;
    }

    public ActionBarUI getUi() {
        return mUi;
    }

    public ActionBarMode getMode() {
        return mMode;
    }

    /**
     * The page root holding the bar and the content.
     */
    public ViewGroup wrap(View content) {
        Context context = mActionBarLayout.getContext();
        ViewGroup root;
        if (mMode == ActionBarMode.MODE_OVERLAP) {
            root = new FrameLayout(context);
            if (content != null) {
                // The content goes in first so that the bar, added after it, draws on top.
                root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            root.addView(mActionBarLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(mActionBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (content != null) {
                // A height of 0 with weight 1 gives the content all the height left under the bar.
                layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            root = layout;
        }
        return root;
    }

    public void addActionView(ActionView actionView, ActionBarLayout.ActionContainer container, boolean visible) {
        mActionBarLayout.addActionView(actionView, container, visible);
    }

    public void removeActionView(ActionView actionView) {
        mActionBarLayout.removeActionView(actionView);
    }

    public void setActionViewCallback(ActionBarLayout.ActionViewCallback callback) {
        mActionBarLayout.setActionViewCallback(callback);
    }

    /**
     * The drawable, or a plain colour when it is null.
     */
    public void setBackground(Drawable drawable, int color) {
        // mutate keeps alpha changes on this drawable from reaching other users of the same
        // drawable state.
        mBackground = drawable != null ? drawable.mutate() : new ColorDrawable(color);
        ViewCompat.setBackground(mActionBarLayout, mBackground);
    }

    public void setActionBarBackground(Drawable drawable, int color) {
        setBackground(drawable, color);
    }

    /**
     * The whole bar with its action views.
     */
    public void setAlpha(float alpha) {
        mActionBarLayout.setAlpha(alpha);
    }

    public void setActionBarAlpha(float alpha) {
        setAlpha(alpha);
    }

    /**
     * The background only; the action views stay.
     */
    public void setBackgroundAlpha(float alpha) {
        if (mBackground != null) {
            // Drawable alpha runs from 0 to 255, so the 0 to 1 value is clamped and scaled; for
            // example, 0.5 gives 128. The bottom line fades with it.
            mBackground.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
        mActionBarLayout.getBottomLine().setAlpha(alpha);
    }

    public void setBottomLineAlpha(float alpha) {
        mActionBarLayout.getBottomLine().setAlpha(alpha);
    }

    public void setElevation(float elevation) {
        // ViewCompat ignores elevation on platforms that lack it.
        ViewCompat.setElevation(mActionBarLayout, elevation);
    }
}
