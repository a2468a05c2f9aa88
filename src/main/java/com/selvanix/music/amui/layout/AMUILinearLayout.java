/*
 * A linear layout built on the alpha linear layout that gets its corner radii, border, size limits
 * and background colors for each state from a LayoutHelper, and refreshes those colors on a skin
 * change. init switches off the parent's alpha changes on press and disable. The setters forward
 * to the helper, and the border and limit setters also trigger a redraw or relayout. onMeasure may
 * measure twice when the helper adjusts the result, and dispatchDraw draws the helper's output
 * over the children.
 */
package com.selvanix.music.amui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;

import com.selvanix.music.amui.layout.alpha.AMUIAlphaLinearLayout;
import com.selvanix.music.skin.ISkinConsumer;

public class AMUILinearLayout extends AMUIAlphaLinearLayout implements IAMUILayout, ISkinConsumer {

    /**
     * Assigned in init after super, so it is null while the parent constructor runs; defStyleAttr
     * is passed through so the helper can read the style's attributes.
     */
    private LayoutHelper mLayoutHelper;

    public AMUILinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mLayoutHelper = new LayoutHelper(context, attrs, defStyleAttr, this);
        setChangeAlphaWhenPress(false);
        setChangeAlphaWhenDisable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper rewrites the parent's specs before LinearLayout measures its children with
        // them.
        widthMeasureSpec = mLayoutHelper.measureWidth(widthMeasureSpec);
        heightMeasureSpec = mLayoutHelper.measureHeight(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int adjustWidth = mLayoutHelper.adjustWidth(widthMeasureSpec, getMeasuredWidth());
        int adjustHeight = mLayoutHelper.adjustHeight(heightMeasureSpec, getMeasuredHeight());
        // A second super.onMeasure runs only when the helper's adjustment based on the measured
        // size differs from the specs just used.
        if (widthMeasureSpec != adjustWidth ||
                heightMeasureSpec != adjustHeight) {
            super.onMeasure(adjustWidth, adjustHeight);
        }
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
    public void setOutlineInset(int left, int top, int right, int bottom) {
        mLayoutHelper.setOutlineInset(left, top, right, bottom);
    }

    @Override
    public void setBorderColor(@ColorInt int borderColor) {
        // Border changes redraw at once through invalidate; the radius and background setters do
        // not.
        mLayoutHelper.setBorderColor(borderColor);
        invalidate();
    }

    @Override
    public void setBorderWidth(int borderWidth) {
        mLayoutHelper.setBorderWidth(borderWidth);
        invalidate();
    }

    @Override
    public void setHideRadiusSide(int side) {
        mLayoutHelper.setHideRadiusSide(side);
    }

    @Override
    public int getHideRadiusSide() {
        return mLayoutHelper.getHideRadiusSide();
    }

    @Override
    public boolean setWidthLimit(int widthLimit) {
        // Layout and redraw happen only when the helper reports that the limit changed; the method
        // returns true either way.
        if (mLayoutHelper.setWidthLimit(widthLimit)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    @Override
    public boolean setHeightLimit(int heightLimit) {
        if (mLayoutHelper.setHeightLimit(heightLimit)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    @Override
    public void setOutlineExcludePadding(boolean ignorePadding) {
        mLayoutHelper.setOutlineExcludePadding(ignorePadding);
    }

    @Override
    public void setEnable(boolean enable) {
        // The helper's state is set first, then View.setEnabled updates the view's own flag.
        mLayoutHelper.setEnable(enable);
        super.setEnabled(enable);
    }

    @Override
    public void setBgColorValue(@ColorInt int color) {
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
    protected void dispatchDraw(Canvas canvas) {
        // The helper draws after the children, so its output appears on top of them.
        super.dispatchDraw(canvas);
        mLayoutHelper.draw(canvas);
    }

    @Override
    public void applySkin() {
        mLayoutHelper.applySkinColors();
    }

}
