/*
 * A text view whose size limits, border, rounded corners and state backgrounds are handled by a
 * ButtonLayoutHelper created in the constructor. Enabled and selected changes reach the helper
 * after the framework has updated its own state. Measuring caps the specs with the helper's max
 * limits, measures, and measures a second time only if the helper's min limits change a spec.
 * Drawing lets the helper paint over the finished text.
 */
package com.selvanix.music.amui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView with the AMUI layout attributes: size limits, rounded corners and border, background
 * and text colours that follow the enabled and selected states.
 */
public class AMUITextView extends AppCompatTextView {

    /**
     * This is still null while the superclass constructor runs, so any override reached from there
     * must check it before use.
     */
    private ButtonLayoutHelper mLayoutHelper;

    public AMUITextView(Context context) {
        this(context, null);
    }

    public AMUITextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is created after super returns, so the view it is given is fully constructed.
        mLayoutHelper = new ButtonLayoutHelper(context, attrs, defStyleAttr, this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mLayoutHelper != null) {
            mLayoutHelper.setEnable(enabled);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mLayoutHelper != null) {
            mLayoutHelper.setSelected(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The max limits are applied before the first measure, so the text lays out within them.
        widthMeasureSpec = mLayoutHelper.applyMaxWidth(widthMeasureSpec);
        heightMeasureSpec = mLayoutHelper.applyMaxHeight(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The min adjustments are based on the size from the first pass, so they need that pass to
        // have run.
        int minWidthSpec = mLayoutHelper.applyMinWidth(widthMeasureSpec, getMeasuredWidth());
        int minHeightSpec = mLayoutHelper.applyMinHeight(heightMeasureSpec, getMeasuredHeight());
        // The second measure runs only when a min adjustment returned a different spec; otherwise
        // the first result stands.
        if (minWidthSpec != widthMeasureSpec || minHeightSpec != heightMeasureSpec) {
            super.onMeasure(minWidthSpec, minHeightSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The helper draws after the text, so its border and corner mask sit on top of the
        // content.
        mLayoutHelper.draw(canvas);
    }
}
