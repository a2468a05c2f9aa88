/*
 * A ConstraintLayout that, on API 19 and above, saves the left, top and right system-window insets
 * and zeroes them before the default handling, so only the bottom inset reaches the superclass.
 */
package com.sl.whale.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class WhaleFixedConstrainLayout extends ConstraintLayout {
    /**
     * Holds the saved left, top and right insets at indices 0 to 2; index 3 is never written and
     * stays 0.
     */
    private int[] mInsets = new int[4];

    public WhaleFixedConstrainLayout(Context context) {
        super(context);
    }

    public WhaleFixedConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhaleFixedConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            // Zeroing comes after saving so the values survive in mInsets while the superclass
            // sees zero on those three sides.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
