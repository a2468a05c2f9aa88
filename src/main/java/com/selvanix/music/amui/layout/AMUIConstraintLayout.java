/*
 * A ConstraintLayout that gets its corner radii, border, size limits and background colors for
 * each state from a LayoutHelper. The setters forward to the helper; the border setters also call
 * invalidate, and the size-limit setters call requestLayout and invalidate only when the helper
 * reports a change. onMeasure lets the helper rewrite the specs and measures a second time only
 * when the helper's adjustment differs. dispatchDraw draws the helper's output after the children.
 */
package com.selvanix.music.amui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class AMUIConstraintLayout extends ConstraintLayout implements IAMUILayout {

    /**
     * Assigned in init after super, so it is null while the ConstraintLayout constructor runs.
     */
    private LayoutHelper mLayoutHelper;

    public AMUIConstraintLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AMUIConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AMUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mLayoutHelper = new LayoutHelper(context, attrs, 0, this);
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
        // Unlike setBorderColor, this setter does not call invalidate.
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
     * Because this override updates the helper, setEnabled calls from XML inflation or from other
     * code reach the helper too.
     */
    @Override
    public void setEnabled(boolean enable) {
        mLayoutHelper.setEnable(enable);
        super.setEnabled(enable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper rewrites the incoming specs before ConstraintLayout measures its children
        // with them.
        widthMeasureSpec = mLayoutHelper.measureWidth(widthMeasureSpec);
        heightMeasureSpec = mLayoutHelper.measureHeight(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int adjustWidth = mLayoutHelper.adjustWidth(widthMeasureSpec, getMeasuredWidth());
        int adjustHeight = mLayoutHelper.adjustHeight(heightMeasureSpec, getMeasuredHeight());
        // A second super.onMeasure runs only when the helper changed a spec after seeing the
        // measured size, so an unchanged result measures once.
        if (widthMeasureSpec != adjustWidth ||
                heightMeasureSpec != adjustHeight) {
            super.onMeasure(adjustWidth, adjustHeight);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The helper draws after the children, so its output appears on top of them.
        super.dispatchDraw(canvas);
        mLayoutHelper.draw(canvas);
    }

}
