/*
 * The wrapping view forwards its state changes here: a pressed change counts only while the view
 * is enabled, and the two flags decide whether each state lowers alpha.
 */
package com.selvanix.music.amui.layout.alpha;

import android.view.View;

/**
 * Sets a view's alpha from its pressed and enabled states: half transparent while pressed or
 * disabled, opaque otherwise. Either change can be turned off.
 */
public class AMUIAlphaViewHelper {

    /**
     * Both levels are 0.5, so a pressed view and a disabled one look the same.
     */
    static final float PRESSED_ALPHA = 0.5f;
    static final float DISABLED_ALPHA = 0.5f;

    private final View mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    public AMUIAlphaViewHelper(View target) {
        mTarget = target;
    }

    public void onPressedChanged(boolean pressed) {
        // Skipped while disabled, so a press cannot lift a disabled view back to 1.
        if (mTarget.isEnabled()) {
            mTarget.setAlpha(mChangeAlphaWhenPress && pressed ? PRESSED_ALPHA : 1f);
        }
    }

    public void onEnabledChanged(boolean enabled) {
        // Always writes alpha, even while pressed. A view re-enabled while still held down gets 1,
        // not 0.5, until its next pressed change.
        mTarget.setAlpha(mChangeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : 1f);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
        onPressedChanged(mTarget.isPressed());
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        onEnabledChanged(mTarget.isEnabled());
    }
}
