/*
 * Adds one flag to ActionBarHelper, fixed at construction, that says whether the page shows its
 * bar; UiBaseFragment sets it from the action bar bit of the ui model.
 */
package com.selvanix.music.uibase.framework;

import android.content.Context;

import com.selvanix.music.uibase.ui.actionbar.ActionBarHelper;

/**
 * The action bar of a page built from its ui model; a page without the action bar bit keeps one
 * that is never shown, so its calls stay harmless.
 */
public class UiModelActionBarHelper extends ActionBarHelper {
    private final boolean mShown;

    public UiModelActionBarHelper(Context context, ActionBarUI ui, ActionBarMode mode, boolean shown) {
        super(context, ui, mode);
        mShown = shown;
    }

    public boolean isShown() {
        return mShown;
    }
}
