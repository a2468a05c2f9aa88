/*
 * LinearLayout of tab titles whose text colour follows the last ColorStateList given to
 * updateTabViewTextColor. The colour is stored, applied at once to the TextView children already
 * present, and applied again to each child as it is added, so later tabs match.
 */
package com.selvanix.music.uikit.xmviewpager.pageindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles; the skin recolours the titles through updateTabViewTextColor.
 */
public class TabPageIndicator extends LinearLayout {

    /**
     * Null until updateTabViewTextColor runs; while null, children keep their own colours.
     */
    private ColorStateList mTabTextColor;

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the text colours of every tab title, including tabs added later.
     */
    public void updateTabViewTextColor(ColorStateList textColor) {
        mTabTextColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            applyTextColor(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Runs for every child added to this layout, which covers tabs built after the colour was
        // set.
        applyTextColor(child);
    }

    private void applyTextColor(View tab) {
        // Only direct TextView children are recoloured; a tab that wraps its TextView in another
        // view keeps its colour.
        if (mTabTextColor != null && tab instanceof TextView) {
            ((TextView) tab).setTextColor(mTabTextColor);
        }
    }
}
