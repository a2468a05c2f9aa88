package com.selvanix.music.amui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Layout helper of the AMUI layouts: measuring keeps to the maximum size first, and after the
 * first pass the minimum size is applied to the measured size.
 */
public class LayoutHelper extends LayoutHelper2 {

    public LayoutHelper(Context context, AttributeSet attrs, int defStyle, View view) {
        super(context, attrs, defStyle, view);
    }

    public int measureWidth(int widthMeasureSpec) {
        return applyMaxWidth(widthMeasureSpec);
    }

    public int measureHeight(int heightMeasureSpec) {
        return applyMaxHeight(heightMeasureSpec);
    }

    public int adjustWidth(int widthMeasureSpec, int measuredWidth) {
        return applyMinWidth(widthMeasureSpec, measuredWidth);
    }

    public int adjustHeight(int heightMeasureSpec, int measuredHeight) {
        return applyMinHeight(heightMeasureSpec, measuredHeight);
    }

    /** Sets the background again from the colour resources of the current skin. */
    public void applySkinColors() {
        refreshState();
    }
}
