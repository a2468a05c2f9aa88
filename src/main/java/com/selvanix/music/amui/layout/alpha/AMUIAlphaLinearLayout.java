/*
 * LinearLayout whose alpha follows its pressed and enabled state. Each state change goes to a
 * per-view AMUIAlphaViewHelper after the framework has applied it. The two public toggles pass
 * straight through to the helper, which reapplies alpha at once.
 */
package com.selvanix.music.amui.layout.alpha;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * LinearLayout that turns half transparent while pressed or disabled.
 */
public class AMUIAlphaLinearLayout extends LinearLayout {

    /**
     * Field initializers run only after the super constructor returns, so this final reference is
     * still null for any override called during construction.
     */
    private final AMUIAlphaViewHelper mAlphaViewHelper = new AMUIAlphaViewHelper(this);

    public AMUIAlphaLinearLayout(Context context) {
        super(context);
    }

    public AMUIAlphaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMUIAlphaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The super constructor may call this before the helper is assigned.
        if (mAlphaViewHelper != null) {
            mAlphaViewHelper.onPressedChanged(pressed);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mAlphaViewHelper != null) {
            // A state set while the helper is still null leaves alpha untouched until the next
            // pressed or enabled change.
            mAlphaViewHelper.onEnabledChanged(enabled);
        }
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mAlphaViewHelper.setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mAlphaViewHelper.setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }
}
