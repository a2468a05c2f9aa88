/*
 * A button that gets its corner radii, border, size limits and background colors for each state
 * from a ButtonLayoutHelper. The IAMUILayout setters forward to the helper; the radius-side and
 * border setters then call invalidate, and the size-limit setters call requestLayout and
 * invalidate only when the helper reports a change. onMeasure lets the helper rewrite the measure
 * specs, measures, and measures again only when the helper adjusts the result. dispatchDraw draws
 * the helper's output over the children.
 */
package com.selvanix.music.amui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;

import com.selvanix.music.amui.layout.alpha.AMUIAlphaButton;

public class AMUIButton extends AMUIAlphaButton implements IAMUILayout {

    /**
     * Assigned in init, which every constructor calls after super, so it is still null while the
     * superclass constructor runs.
     */
    private ButtonLayoutHelper mLayoutHelper;

    public AMUIButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AMUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AMUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Switches off the parent's alpha changes on press and on disable, so those states do not
     * change this button's alpha through the parent.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mLayoutHelper = new ButtonLayoutHelper(context, attrs, defStyleAttr, this);
        setChangeAlphaWhenDisable(false);
        setChangeAlphaWhenPress(false);
    }

    @Override
    public void setHideRadiusSide(int side) {
        mLayoutHelper.setHideRadiusSide(side);
        invalidate();
    }

    @Override
    public int getHideRadiusSide() {
        return mLayoutHelper.getHideRadiusSide();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper rewrites the specs the parent passed in before the first measure, and the
        // second pass below starts from these rewritten specs.
        widthMeasureSpec = mLayoutHelper.measureWidth(widthMeasureSpec);
        heightMeasureSpec = mLayoutHelper.measureHeight(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int adjustWidth = mLayoutHelper.adjustWidth(widthMeasureSpec, getMeasuredWidth());
        int adjustHeight = mLayoutHelper.adjustHeight(heightMeasureSpec, getMeasuredHeight());
        // super.onMeasure runs a second time only when the helper's adjustment differs from the
        // specs just used, so an unchanged result measures once.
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
        mLayoutHelper.setBorderColor(borderColor);
        invalidate();
    }

    @Override
    public void setBorderWidth(int borderWidth) {
        mLayoutHelper.setBorderWidth(borderWidth);
        invalidate();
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

    /**
     * The helper's state is set before View.setEnabled updates the view's own enabled flag.
     */
    @Override
    public void setEnable(boolean enable) {
        mLayoutHelper.setEnable(enable);
        super.setEnabled(enable);
    }

    @Override
    public void setSelected(boolean selected) {
        // The helper holds the new state before super.setSelected refreshes the view.
        mLayoutHelper.setSelected(selected);
        super.setSelected(selected);
    }

    @Override
    public void setBgColorValue(@ColorInt int color) {
        // Unlike the border setters, the background color setters do not call invalidate here.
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
    public void setEnableBgColorRes(@ColorRes int color) {
        mLayoutHelper.setEnableBgColorRes(color);
    }

    @Override
    public void setDisableBgColorValue(int color) {
        mLayoutHelper.setDisableBgColorValue(color);
    }

    @Override
    public void setDisableBgColorRes(@ColorRes int color) {
        mLayoutHelper.setDisableBgColorRes(color);
    }

    /**
     * Calling the helper after super.dispatchDraw puts whatever it draws on top of the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mLayoutHelper.draw(canvas);
    }

}
