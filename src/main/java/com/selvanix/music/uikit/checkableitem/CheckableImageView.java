/*
 * Adds a checked state to an image view through the Checkable interface and shows it with the
 * drawable's state_checked selector. Changing the state rebuilds the drawable state, which makes
 * selectors pick the checked or unchecked image.
 */
package com.selvanix.music.uikit.checkableitem;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * An image with a checked state, shown through the android:state_checked state of its drawable.
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {
    /**
     * Shared, never modified; it is merged into the state array only while the view is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean mChecked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Nothing is refreshed when the value doesn't change, so repeated calls cost nothing.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One more slot is requested so that mergeDrawableStates has room to add state_checked;
        // without it the merge would overflow the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
