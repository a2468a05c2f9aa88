/*
 * Draws one drawable, tinted per view state, centred inside the padding at a height of mSize
 * pixels and a width that follows the drawable's own aspect ratio. The constructor reads the icon,
 * size, tint and touch-size attributes. resetIconSize then turns mSize and the drawable into
 * mIconWidth and mIconHeight, which both onMeasure and onDraw read. setDrawable and setSize call
 * resetIconSize again before invalidating, so those cached sizes stay in step.
 */
package com.selvanix.music.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selvanix.music.util.touch.TouchAreaExpander;

public class IconView extends View {

    /**
     * Default icon size in dp; the constructor converts it to pixels before any xm_icon_size
     * attribute can replace it.
     */
    private static final float DEFAULT_TEXT_SIZE = 14; //dp

    // 图片大小
    private float mSize;
    private int mIconHeight;
    private int mIconWidth;

    /**
     * Tint per drawable state; while it is null, onDraw leaves the drawable's colour filter as it
     * is.
     */
    private ColorStateList mColorFilter;

    /**
     * Held after mutate(), so the state and colour filter set in onDraw don't carry over to other
     * drawables loaded from the same resource.
     */
    private Drawable mDrawable;

    /**
     * Extra touch size in pixels; the default -1 means no expansion, since only values of 0 or
     * more reach TouchAreaExpander.
     */
    private int mTouchSize = -1;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public IconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);

        //设置默认大小
        mSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE, context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, UikitResources.styleable.IconView, defStyleAttr, 0);
            try {
                // Looping over getIndexCount visits only attributes that were actually set, so any
                // left out keep the defaults assigned above.
                int indexCount = typedArray.getIndexCount();
                for (int i = 0; i < indexCount; i++) {
                    int attr = typedArray.getIndex(i);
                    if (attr == UikitResources.styleable.IconView_xm_icon) {
                        // A -1 result means the attribute held no resource, and the icon stays
                        // null.
                        int iconResId = typedArray.getResourceId(UikitResources.styleable.IconView_xm_icon, -1);
                        if (iconResId != -1) {
                            initIcon(AppCompatResources.getDrawable(getContext(), iconResId));
                        }
                    } else if (attr == UikitResources.styleable.IconView_xm_icon_size) {
                        // getDimension returns pixels as a float, so mSize holds pixels from here
                        // on.
                        mSize = typedArray.getDimension(attr, mSize);
                    } else if (attr == UikitResources.styleable.IconView_xm_color_filter) {
                        mColorFilter = typedArray.getColorStateList(attr);
                    } else if (attr == UikitResources.styleable.IconView_xm_icon_touch_size) {
                        mTouchSize = typedArray.getDimensionPixelSize(attr, -1);
                    }
                }
            } finally {
                typedArray.recycle();
            }
        }

        // Runs after the whole loop because the icon and size attributes can come in either order
        // and the width depends on both.
        resetIconSize();

        //设置点击扩容尺寸
        if(mTouchSize >= 0){
           TouchAreaExpander.expandTouchArea(this, mTouchSize);
        }
    }

    public void setDrawableResource(@DrawableRes int drawableRes) {
        setDrawable(AppCompatResources.getDrawable(getContext(), drawableRes));
    }

    /**
     * A null drawable clears the icon; the size is recomputed because the width follows the new
     * drawable's intrinsic aspect ratio.
     */
    public void setDrawable(Drawable drawable) {
        initIcon(drawable);
        resetIconSize();
        invalidate();
    }

    private void initIcon(Drawable drawable) {
        if(drawable != null){
            mDrawable = drawable.mutate();
        }else{
            mDrawable = null;
        }
    }

    /**
     * Takes pixels, not dp, because mSize holds pixels after construction.
     */
    public void setSize(float size) {
        mSize = size;
        resetIconSize();
        invalidate();
    }

    public void setColorFilter(ColorStateList colorFilter) {
        mColorFilter = colorFilter;
        invalidate();
    }

    public void setColorFilter(@ColorInt int colorFilter) {
        setColorFilter(ColorStateList.valueOf(colorFilter));
    }

    public void setColorFilterResource(@ColorRes int colorFilterRes) {
        setColorFilter(AppCompatResources.getColorStateList(getContext(), colorFilterRes));
    }

    private void resetIconSize(){
        if(mDrawable != null){
            mIconHeight = (int)mSize;
            // Height is mSize cut to an int; width matches it for square drawables, else scales by
            // width over height. Example: mSize 42.0 with an intrinsic 24 high by 48 wide gives 42
            // / 24 * 48 = 84 wide.
            if (mDrawable.getIntrinsicHeight() == mDrawable.getIntrinsicWidth()) {
                mIconWidth = (int)mSize;
            } else {
                // mSize 有可能不为整数，但由于是 DP 单位，影响不会很大，暂不引入小数准确度的问题
                mIconWidth = (int)(mSize / mDrawable.getIntrinsicHeight() * mDrawable.getIntrinsicWidth());
            }
        }else{
            mIconWidth = (int)mSize;
            mIconHeight = (int)mSize;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int needWith = MeasureSpec.getSize(widthMeasureSpec);
        int needHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 这里获得一下padding值
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int measuredWidth = needWith;
        int measuredHeight = needHeight;

        // Unless the width is given EXACTLY, it wraps padding plus icon, rises to the suggested
        // minimum and, under AT_MOST, is capped. Example: padding 8 each side, icon 42 and AT_MOST
        // 40 give 58, cut to 40; UNSPECIFIED keeps 58.
        if (widthMode != MeasureSpec.EXACTLY) {
            measuredWidth = paddingLeft + paddingRight + mIconWidth;
            int suggestMinWidth = getSuggestedMinimumWidth();
            measuredWidth = measuredWidth > suggestMinWidth ? measuredWidth : suggestMinWidth;
            if(widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, needWith);
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = paddingTop + paddingBottom + mIconHeight;
            int suggestMinHeight = getSuggestedMinimumHeight();
            measuredHeight = measuredHeight > suggestMinHeight ? measuredHeight : suggestMinHeight;
            if(heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, needHeight);
            }
        }

        //最终测量出的宽高
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so onDraw picks the tint and drawable state for the new pressed, selected or
        // other state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mDrawable != null) {
            if (mDrawable.isStateful()) {
                mDrawable.setState(getDrawableState());
            }

            if(mColorFilter != null) {
                // Falls back to the default colour when no state matches; SRC_IN keeps the
                // drawable's alpha shape and replaces its colour.
                int color = mColorFilter.getColorForState(getDrawableState(), mColorFilter.getDefaultColor());
                mDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // Centres the icon in the area inside the padding. Example: width 100, left padding
            // 10, right 0 and icon 40 give (100 + 10 - 40) / 2 = 35, so the icon spans 35 to 75
            // around the content centre 55.
            int left = (canvasWidth + getPaddingLeft() - getPaddingRight() - mIconWidth) / 2;
            int top = (canvasHeight + getPaddingTop() - getPaddingBottom() - mIconHeight) / 2;
            int right = left + mIconWidth;
            int bottom = top + mIconHeight;
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }
    }
}
