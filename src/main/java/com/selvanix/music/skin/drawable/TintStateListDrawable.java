package com.selvanix.music.skin.drawable;

import android.graphics.drawable.StateListDrawable;

/**
 * StateListDrawable that re-applies the skin tint to the current state drawable on every state change.
 */
public class TintStateListDrawable extends StateListDrawable {
    @Override
    protected boolean onStateChange(int[] stateSet) {
        // The parent must pick the new current drawable first, so the tint below lands on the
        // drawable for the new state.
        boolean ret = super.onStateChange(stateSet);
        DrawableSkinner.tintDrawable(getCurrent());
        return ret;
    }
}
