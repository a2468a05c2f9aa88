/*
 * A frame layout built on the alpha frame layout that gets its corner radii, border, size limits
 * and background colors for each state from a LayoutHelper. init switches off the parent's alpha
 * changes on press and disable, and the setters forward to the helper. The border setters call
 * invalidate, and the limit setters call requestLayout and invalidate only on a reported change.
 * onMeasure may measure twice when the helper adjusts the result, and dispatchDraw draws the
 * helper's output over the children.
 */
package com.selvanix.music.amui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;

import com.selvanix.music.amui.layout.alpha.AMUIAlphaFrameLayout;

public class AMUIFrameLayout extends AMUIAlphaFrameLayout implements IAMUILayout {

    /**
     * Assigned in init after the super constructor returns, so it is null while the parent
     * constructor runs.
     */
    private LayoutHelper mLayoutHelper;

    public AMUIFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AMUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AMUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mLayoutHelper = new LayoutHelper(context, attrs, 0, this);
        // With both flags false, pressing or disabling the layout does not change its alpha
        // through the parent class.
        setChangeAlphaWhenDisable(false);
        setChangeAlphaWhenPress(false);
    }

    @Override
    public boolean setWidthLimit(int widthLimit) {
        // Layout and redraw happen only when the helper reports that the limit changed; the return
        // value is false in both cases.
        if (mLayoutHelper.setWidthLimit(widthLimit)) {
            requestLayout();
            invalidate();
        }
        return false;
    }

    @Override
    public boolean setHeightLimit(int heightLimit) {
        if (mLayoutHelper.setHeightLimit(heightLimit)) {
            requestLayout();
            invalidate();
        }
        return false;
    }

    @Override
    public void setRadius(int radius) {
        mLayoutHelper.setRadius(radius);
    }

    @Override
    public void setRadius(int topRadius, int bottomRadius) {
        mLayoutHelper.setRadius(topRadius, bottomRadius);
    }

    @Override
    public int getRadius() {
        return mLayoutHelper.getRadius();
    }

    @Override
    public void setEnable(boolean enable) {
        mLayoutHelper.setEnable(enable);
        super.setEnabled(enable);
    }

    @Override
    public void setBgColorValue(int color) {
        mLayoutHelper.setBgColorValue(color);
    }

    @Override
    public void setBgColorRes(@ColorRes int color) {
        mLayoutHelper.setBgColorRes(color);
    }

    @Override
    public void setEnableBgColorValue(int color) {
        mLayoutHelper.setEnableBgColorValue(color);
    }

    @Override
    public void setDisableBgColorValue(int color) {
        mLayoutHelper.setDisableBgColorValue(color);
    }

    @Override
    public void setEnableBgColorRes(@ColorRes int color) {
        mLayoutHelper.setEnableBgColorRes(color);
    }

    @Override
    public void setDisableBgColorRes(@ColorRes int color) {
        mLayoutHelper.setDisableBgColorRes(color);
    }

    @Override
    public void setHideRadiusSide(int side) {
        // No invalidate follows here, unlike the border setters.
        mLayoutHelper.setHideRadiusSide(side);
    }

    @Override
    public int getHideRadiusSide() {
        return mLayoutHelper.getHideRadiusSide();
    }

    @Override
    public void setBorderColor(int borderColor) {
        mLayoutHelper.setBorderColor(borderColor);
        invalidate();
    }

    @Override
    public void setBorderWidth(int borderWidth) {
        mLayoutHelper.setBorderWidth(borderWidth);
        invalidate();
    }

    @Override
    public void setOutlineInset(int left, int top, int right, int bottom) {
        mLayoutHelper.setOutlineInset(left, top, right, bottom);
    }

    @Override
    public void setOutlineExcludePadding(boolean ignorePadding) {
        mLayoutHelper.setOutlineExcludePadding(true);
    }

    /**
     * Overriding setEnabled means enabled changes made by the framework also reach the helper.
     */
    @Override
    public void setEnabled(boolean enable) {
        mLayoutHelper.setEnable(enable);
        super.setEnabled(enable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper rewrites the incoming specs first, and the measure below uses the rewritten
        // values.
        widthMeasureSpec = mLayoutHelper.measureWidth(widthMeasureSpec);
        heightMeasureSpec = mLayoutHelper.measureHeight(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int adjustWidth = mLayoutHelper.adjustWidth(widthMeasureSpec, getMeasuredWidth());
        int adjustHeight = mLayoutHelper.adjustHeight(heightMeasureSpec, getMeasuredHeight());
        // When the helper's adjustment based on the measured size differs from the specs just
        // used, the frame layout is measured again with the adjusted specs.
        if (widthMeasureSpec != adjustWidth ||
                heightMeasureSpec != adjustHeight) {
            super.onMeasure(adjustWidth, adjustHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The helper draws after the children, so its output appears on top of them.
        super.dispatchDraw(canvas);
        mLayoutHelper.draw(canvas);
    }

}
