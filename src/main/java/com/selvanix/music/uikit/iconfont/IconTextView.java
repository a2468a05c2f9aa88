/*
 * A custom Android view that shows one icon in one of three ways: as a vector drawable looked up
 * from a glyph character, as that glyph drawn in an icon typeface, or as an ordinary Drawable with
 * a scale transform, each with an optional checked-state variant. onDraw and onMeasure both split
 * the same way: the drawable path when neither the text nor the checked text is set, otherwise
 * IconGlyphRenderer first and drawText as the fallback when the renderer has no drawable. Text
 * size is shared by the TextPaint and the renderer through setTextSize, and onSizeChanged
 * recomputes it from the content area unless it is fixed, then recalculates the baseline offset.
 * Checking is toggled by a click listener that setCheckable installs, and it notifies an
 * OnCheckedChangeListener.
 */
package com.selvanix.music.uikit.iconfont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView.ScaleType;

import com.selvanix.icon.IconResources;
import com.selvanix.music.uikit.UikitResources;
import com.selvanix.music.uikit.typeface.IconTypefaceProvider;
import com.selvanix.music.util.ScreenUtil;

public class IconTextView extends View {
    /**
     * 将iconfont字符映射为矢量Drawable进行绘制
     */
    private static class IconGlyphRenderer {
        /**
         * Built from the first character of the text and of the checked text; null when the string
         * is null or empty, has no mapping, or loading fails. A null textDrawable makes hasText
         * false, which sends measuring to onMeasureText.
         */
        private Drawable textDrawable, checkedTextDrawable;
        private Drawable bkgDrawable;
        /**
         * Pixel size set through setTextSize2; it gives the measured height in updateBounds and
         * the drawn glyph height in computeBounds, where 0 or less means size to the canvas.
         */
        private float textSize;
        private ColorStateList textColor;
        private ColorStateList checkedTextColor;
        private int bkgColor;
        /**
         * Ignored until setBkgCheckedColor2 also sets hasBkgCheckedColor, so the -1 start value is
         * never used as a colour.
         */
        private int bkgCheckedColor = -1;
        private boolean hasBkgCheckedColor;
        private Context context;
        /**
         * Holds only a size: updateBounds writes right and bottom, left and top stay 0, so width()
         * and height() are the glyph's measured size. getBounds returns this same instance.
         */
        private Rect bounds = new Rect();

        public IconGlyphRenderer(Context context) {
            this.context = context;
        }

        /**
         * Rebuilds both drawables and then re-derives the measured size, so a text change and a
         * size change both leave bounds current.
         */
        public void setText2(String text, String checkedText) {
            textDrawable = createDrawable(text);
            checkedTextDrawable = createDrawable(checkedText);
            updateBounds();
        }

        public void setTextColors(ColorStateList textColor, ColorStateList checkedTextColor) {
            this.textColor = textColor;
            this.checkedTextColor = checkedTextColor;
        }

        /**
         * Only the first character of the text is used as a key into IconResources.iconResources,
         * and an id of 0 or less counts as unmapped. Any exception is printed and turned into
         * null, so the caller falls back to text drawing instead of failing. mutate() gives this
         * instance its own state, so the colour filter set in draw stays off other drawables
         * loaded from the same resource.
         */
        private Drawable createDrawable(@Nullable CharSequence text) {
            Drawable drawable = null;
            try {
                if (text != null && text.length() > 0) {
                    char value = text.charAt(0);
                    int drawableId = IconResources.iconResources.get(value);
                    if (drawableId > 0) {
                        drawable = AppCompatResources.getDrawable(context, drawableId);
                        if (drawable != null) drawable = drawable.mutate(); //避免着色
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return drawable;
        }

        public void setTextSize2(float textSize) {
            this.textSize = textSize;
            updateBounds();
        }

        /**
         * Height is textSize and width keeps the default drawable's aspect ratio; for example
         * textSize 48 and an intrinsic size of 24 wide by 36 high give right = 48 / 36 * 24 = 32
         * and bottom = 48. With no drawable or no positive size the previous values stay, and the
         * checked drawable never affects the size.
         */
        private void updateBounds() {
            if (textDrawable == null || textSize <= 0) return;
            bounds.bottom = (int) textSize;
            bounds.right = (int) (textSize / textDrawable.getIntrinsicHeight() * textDrawable.getIntrinsicWidth());
        }

        /**
         * Returns false only when no glyph drawable exists for the current state, which tells
         * onDraw to fall back to drawText. The background drawable is painted before that check,
         * so it is drawn even on a false return.
         */
        public boolean draw(Canvas canvas, boolean isChecked, int[] drawableState) {
            if (bkgDrawable != null) {
                bkgDrawable.setBounds(computeBounds(canvas, bkgDrawable));
                // A checked background colour is used only once one has been set. Until then the
                // checked state falls back to bkgColor.
                bkgDrawable.setColorFilter((isChecked && hasBkgCheckedColor ? bkgCheckedColor : bkgColor), PorterDuff.Mode.SRC_IN);
                bkgDrawable.draw(canvas);
            }

            // The checked colour list is used only while checked and when set. The colour is
            // resolved for the current drawable state with the list's default as fallback, and it
            // stays null when no list was given.
            ColorStateList tempColor = (isChecked && checkedTextColor != null ? checkedTextColor : textColor);
            Integer color = tempColor == null ? null : tempColor.getColorForState(drawableState, tempColor.getDefaultColor());

            Drawable drawable = (isChecked && checkedTextDrawable != null ? checkedTextDrawable : textDrawable);
            if (drawable == null) {
                return false;
            } else {
                // Opaque black is treated as "no tint", so a colour that resolves to 0xFF000000
                // leaves the drawable's own colours in place. Because the drawable was mutated, a
                // filter set on an earlier draw would stay on it, so it is cleared here.
                if (color != null && color != 0xFF000000) drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                else drawable.clearColorFilter();
                drawable.setBounds(computeBounds(canvas, drawable));
                drawable.draw(canvas);
            }
            return true;
        }

        public boolean hasText() {
            return textDrawable != null;
        }

        public void setBkgColor(int bkgColor) {
            this.bkgColor = bkgColor;
        }

        public void setBkgText2(String bkgText) {
            bkgDrawable = createDrawable(bkgText);
        }

        public void setBkgCheckedColor2(int color) {
            bkgCheckedColor = color;
            hasBkgCheckedColor = true;
        }

        /**
         * Sizes from the whole canvas, not the padded content area, and centres the result. Square
         * drawables take textSize when it is positive and smaller than the canvas height, else the
         * largest centred square, else the full canvas. Other drawables take textSize as height,
         * or the canvas height when no size is set, with width following the aspect ratio.
         */
        private Rect computeBounds(Canvas canvas, Drawable drawable) {
            int width = canvas.getWidth(), height = canvas.getHeight();

            int intrinsicWidth = drawable.getIntrinsicWidth(),
                    intrinsicHeight = drawable.getIntrinsicHeight();
            float resultWidth, resultHeight;
            float left, top, right, bottom;
            if (intrinsicWidth == intrinsicHeight) { //正方形
                // Example: canvas 100x60, textSize 40 gives left (100 - 40) / 2 = 30, top (60 -
                // 40) / 2 = 10, right 70, bottom 50.
                if (textSize > 0 && textSize < height) {
                    resultWidth = resultHeight = textSize;
                    left = (int) ((width - resultWidth) / 2);
                    top = (int) ((height - resultHeight) / 2);
                    right = left + resultWidth;
                    bottom = top + resultHeight;
                } else if (width != height) {
                    resultWidth = resultHeight = Math.min(width, height);
                    left = (width - resultWidth) / 2; //水平居中
                    top = (height - resultHeight) / 2; //垂直居中
                    right = left + resultWidth;
                    bottom = top + resultHeight;
                } else {
                    left = top = 0;
                    right = width;
                    bottom = height;
                }
            } else if (textSize > 0) {
                resultHeight = textSize;
                resultWidth = (textSize / intrinsicHeight) * intrinsicWidth;
                left = (int) ((width - resultWidth) / 2); //水平居中
                top = (int) ((height - resultHeight) / 2); //垂直居中
                right = left + resultWidth;
                bottom = top + resultHeight;
            } else {
                resultHeight = height;
                resultWidth = ((float) height / intrinsicHeight) * intrinsicWidth;
                left = (int) ((width - resultWidth) / 2); //水平居中
                top = 0;
                right = left + resultWidth;
                bottom = top + resultHeight;
            }
            // Float edges are truncated toward zero here, so a fractional width can lose up to one
            // pixel.
            return new Rect((int)left, (int)top, (int)right, (int)bottom);
        }

        public Rect getBounds() {
            return bounds;
        }
    }

    /**
     * icon主图字体
     */
    private static final int TYPEFACE_NORMAL = 0;

    /**
     * 留白页用的字体
     */
    private static final int TYPEFACE_BLANK_PAGE = 1;

    /**
     * icon字体下边框
     */
    private int mFontOffset;

    /**
     * icon背景字体
     */
    private String mBkgText;

    /**
     * icon背景字体颜色
     */
    private int mBkgTextColor;

    /**
     * 背景选中字体颜色
     */
    private int mBkgCheckedTextColor;

    /**
     * icon主图字体
     */
    private String mText;

    /**
     * icon选中后主图字体
     */
    private String mCheckedText;

    /**
     * icon主图字体颜色
     */
    private ColorStateList mTextColor;

    /**
     * icon选中后主图字体颜色
     */
    private ColorStateList mCheckedTextColor;

    /**
     * icon字体自定义属性shadowColor
     */
    private int mShadowColor;

    /**
     * icon字体自定义属性shadowDx
     */
    private float mShadowDx;

    /**
     * icon字体自定义属性shadowDy
     */
    private float mShadowDy;

    /**
     * icon字体自定义属性shadowRadius
     */
    private float mShadowRadius;

    /**
     * 是否需要背景选中
     */
    private boolean mHasBkgChecked;

    /**
     * icon是否固定大小属性
     */
    private boolean mFixedTextSize;

    /**
     * icon字体画笔
     */
    private TextPaint mTextPaint;

    /**
     * Glyph renderer that every text, colour, size and background setter updates alongside the
     * fields drawText reads, so both drawing paths show the same icon.
     */
    private IconGlyphRenderer mVectorCompat;

    /**
     * 默认图片与选中图片
     */
    private Drawable mDrawable, mCheckedDrawable;

    /**
     * Set to FIT_CENTER in init; configureBounds picks the drawable transform from it.
     */
    private ScaleType mScaleType;

    /**
     * mMatrix is reused storage; mDrawMatrix is either null, meaning draw untransformed, or points
     * at mMatrix.
     */
    private Matrix mMatrix, mDrawMatrix;

    /**
     * Intrinsic size of mDrawable, or -1 when there is none; drawDrawable skips drawing when
     * either is 0.
     */
    private int mDrawableWidth;

    private int mDrawableHeight;

    /**
     * Reused source and destination rectangles for setRectToRect, so configureBounds allocates
     * nothing.
     */
    private RectF mTempSrc = new RectF();

    private RectF mTempDst = new RectF();

    /**
     * icon是否可以选择展示
     */
    private boolean mCheckable;

    /**
     * icon是否已经被选中
     */
    private boolean mChecked;

    /**
     * 选中后再次点击是否可以取消选中
     */
    private boolean mUncheckable = true;

    /**
     * 选中状态变化监听
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * icon默认字号
     */
    private static final float DEFAULT_TEXT_SIZE = 14f;

    /**
     * float浮点近似数值
     */
    private static final float FLOAT_AMEND_VALUE = 0.5f;

    /**
     * Each constructor delegates to init, so attribute parsing and default setup are the same
     * however the view is created.
     */
    public IconTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Defaults the size to 14sp converted to pixels; with scaledDensity 2 that is 28 px.
     * Attributes are read first, then the paint, typeface and shadow are set up, and only then are
     * the collected values pushed to the paint and the glyph renderer.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        mVectorCompat = new IconGlyphRenderer(context);

        Drawable tempDrawable = null;

        int tempTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, context.getResources().getDisplayMetrics());

        int typefaceType = TYPEFACE_NORMAL;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, UikitResources.styleable.IconTextView, defStyle, 0);
            if (typedArray != null) {
                int indexCount = typedArray.getIndexCount();
                // Only attributes actually present are visited, so fields keep their defaults for
                // any that are missing.
                for (int i = indexCount - 1; i >= 0; i--) {
                    int index = typedArray.getIndex(i);
                    if (index == UikitResources.styleable.IconTextView_text) {//icon默认图片
                        mText = typedArray.getText(index).toString();
                    } else if (index == UikitResources.styleable.IconTextView_textColor) {//icon默认颜色
                        mTextColor = typedArray.getColorStateList(index);
                    } else if (index == UikitResources.styleable.IconTextView_textSize) {//icon字号大小
                        // An explicit size marks the view fixed, so onSizeChanged will not replace
                        // it with the content size.
                        tempTextSize = typedArray.getDimensionPixelSize(index, tempTextSize);
                        mFixedTextSize = true;
                    } else if (index == UikitResources.styleable.IconTextView_bkgText) {//icon背景图
                        mBkgText = typedArray.getText(index).toString();
                    } else if (index == UikitResources.styleable.IconTextView_bkgTextColor) {//icon背景颜色
                        // Only the default colour of the list is kept, so state-specific
                        // background colours from XML are dropped.
                        mBkgTextColor = typedArray.getColorStateList(index).getDefaultColor();
                    } else if (index == UikitResources.styleable.IconTextView_typeface) {//icon的字体类型
                        typefaceType = typedArray.getInt(index, typefaceType);
                    } else if (index == UikitResources.styleable.IconTextView_icon_text_img) {//预留兼容
                        // Applied at the end through setImageDrawable, which clears mText; unless
                        // a checked text is also given, the view then takes the drawable path.
                        tempDrawable = typedArray.getDrawable(index);
                    } else if (index == UikitResources.styleable.IconTextView_checkedText) {//icon选中图片
                        mCheckedText = typedArray.getText(index).toString();
                    } else if (index == UikitResources.styleable.IconTextView_checkedTextColor) {//icon选中颜色
                        mCheckedTextColor = typedArray.getColorStateList(index);
                    } else if (index == UikitResources.styleable.IconTextView_checkable) {//icon是否可选中
                        // Calls setCheckable immediately, which installs the click listener;
                        // mOnClickListener is a field initializer and is already set by the time
                        // the constructor body runs init.
                        setCheckable(typedArray.getBoolean(index, false));
                    } else if (index == UikitResources.styleable.IconTextView_iconShadowColor) {//icon字号阴影色
                        mShadowColor = typedArray.getColor(index, 0);
                    } else if (index == UikitResources.styleable.IconTextView_iconShadowDx) {//icon字号阴影x方向偏移
                        mShadowDx = typedArray.getFloat(index, 0f);
                    } else if (index == UikitResources.styleable.IconTextView_iconShadowDy) {//icon字号阴影y方向偏移
                        mShadowDy = typedArray.getFloat(index, 0f);
                    } else if (index == UikitResources.styleable.IconTextView_iconShadowRadius) {//icon字号阴影扩散半径
                        mShadowRadius = typedArray.getFloat(index, 0f);
                    }
                }
                typedArray.recycle();
            }
        }

        // The matrix and scale type must exist before the setImageDrawable call below, because
        // updateDrawable runs configureBounds, which reads both.
        mMatrix = new Matrix();
        mScaleType = ScaleType.FIT_CENTER;

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment makes the x passed to drawText the horizontal centre of the glyph,
        // which drawText relies on.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface;
        //icon的字体类型
        if (typefaceType == TYPEFACE_BLANK_PAGE) {
            typeface = IconTypefaceProvider.getBlankPageTypeface();
        } else {
            typeface = IconTypefaceProvider.getDefaultTypeface();
        }

        // A null typeface leaves the paint's default typeface in place.
        if (typeface != null) {
            mTextPaint.setTypeface(typeface);
        }

        //icon字号阴影
        if (mShadowColor != Color.TRANSPARENT) {
            mTextPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
        }
        // At this point the renderer has no drawable yet, so its bounds cannot be computed;
        // setTextSize2 is called again after setText2 for that reason.
        setTextSize(tempTextSize);//icon字号大小

        mVectorCompat.setText2(mText, mCheckedText);
        mVectorCompat.setTextSize2(tempTextSize);
        mVectorCompat.setTextColors(mTextColor, mCheckedTextColor);
        mVectorCompat.setBkgText2(mBkgText);
        mVectorCompat.setBkgColor(mBkgTextColor);

        if (tempDrawable != null) {
            setImageDrawable(tempDrawable);
        }
    }

    public boolean isFixedTextSize() {
        return mFixedTextSize;
    }

    /**
     * Only read in onSizeChanged and drawText, so a change affects the size on the next size
     * change, while clipping changes on the next draw.
     */
    public void setFixedTextSize(boolean fixedTextSize) {
        mFixedTextSize = fixedTextSize;
    }

    /**
     * Background text does not change the measured size, so a redraw is requested but no new
     * layout.
     */
    public void setBkgText(String bkgText) {
        mVectorCompat.setBkgText2(bkgText);

        mBkgText = bkgText;
        invalidate();
    }

    /**
     * Makes the view clickable and installs the toggle listener, or removes it; either way this
     * replaces any click listener set from outside. The checked flag itself is kept, but drawing
     * and measuring ignore it while not checkable.
     */
    public void setCheckable(boolean checkable) {
        mCheckable = checkable;
        setClickable(checkable);
        setOnClickListener(checkable ? mOnClickListener : null);
    }

    /**
     * When false, a click on a checked view does nothing, so the user can check but not uncheck.
     */
    public void setUncheckable(boolean uncheckable) {
        mUncheckable = uncheckable;
    }

    /**
     * Sets both the drawText flag and the renderer's flag, so either path uses the checked
     * background colour from now on.
     */
    public void setBkgCheckedColor(int bkgCheckedColor) {
        mHasBkgChecked = true;
        mBkgCheckedTextColor = bkgCheckedColor;
        mVectorCompat.setBkgCheckedColor2(mBkgCheckedTextColor);
    }

    /**
     * Only the TextPaint gets the shadow, so it shows on the text fallback path, not on renderer
     * glyphs.
     */
    public void setShadowLayer(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        mTextPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        mShadowRadius = shadowRadius;
        mShadowDx = shadowDx;
        mShadowDy = shadowDy;
        mShadowColor = shadowColor;
        invalidate();
    }

    /**
     * Never returns null; an unset or empty text reads as "".
     */
    public String getText() {
        return TextUtils.isEmpty(mText) ? "" : mText;
    }

    public void setText(String text) {
        setText(text, null);
    }

    public void setText(int resId) {
        setText(getContext().getString(resId));
    }

    /**
     * Clears both image drawables so the text path is used, and requests a layout because the
     * glyph size may change. A null selectedText means no checked glyph, so checked drawing shows
     * the normal one.
     */
    public void setText(String text, String selectedText) {
        mVectorCompat.setText2(text, selectedText);

        mText = text;
        mCheckedText = selectedText;
        mDrawable = mCheckedDrawable = null;
        requestLayout();
        invalidate();
    }

    public void setText(int resId, int selectedResId) {
        Resources res = getContext().getResources();
        setText(res.getString(resId), res.getString(selectedResId));
    }

    public void setTextColor(int textColor) {
        setTextColor(ColorStateList.valueOf(textColor));
    }

    /**
     * A null list throws NullPointerException instead of being stored.
     */
    public void setTextColor(ColorStateList textColor) {
        if (textColor == null) {
            throw new NullPointerException();
        }
        mTextColor = textColor;
        mVectorCompat.setTextColors(mTextColor, mCheckedTextColor);
        invalidate();
    }

    public void setTextColor(int textColor, int selectedTextColor) {
        setTextColor(ColorStateList.valueOf(textColor), ColorStateList.valueOf(selectedTextColor));
    }

    /**
     * With a null normal colour, a non-null selected colour becomes the normal colour and the
     * checked colour is left unchanged; with both null nothing changes.
     */
    public void setTextColor(ColorStateList textColor, ColorStateList selectedTextColor) {
        if (textColor == null) {
            if (selectedTextColor != null) {
                setTextColor(selectedTextColor);
            }
        } else {
            mTextColor = textColor;
            mCheckedTextColor = selectedTextColor;
            mVectorCompat.setTextColors(mTextColor, mCheckedTextColor);
            invalidate();
        }
    }

    /**
     * Forwarded to the renderer and stored for drawText, which reads mBkgTextColor directly.
     */
    public void setBkgTextColor(int bkgTextColor) {
        mVectorCompat.setBkgColor(bkgTextColor);

        mBkgTextColor = bkgTextColor;
        invalidate();
    }

    public void setCheckedTextColor(ColorStateList checktedTextColor) {
        if (checktedTextColor == null) {
            throw new NullPointerException();
        }
        mCheckedTextColor = checktedTextColor;
        // Like setTextColor, this also updates the glyph renderer.
        mVectorCompat.setTextColors(mTextColor, mCheckedTextColor);
        invalidate();
    }

    /**
     * A resource id of 0 clears the image.
     */
    public void setImageResource(int resId) {
        if (resId != 0) {
            setImageDrawable(getContext().getResources().getDrawable(resId));
        } else {
            setImageDrawable(null);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        setImageDrawable(drawable, null);
    }

    /**
     * Uses safeGetDrawable, so a missing resource becomes a null image rather than an exception;
     * an id of 0 also means none.
     */
    public void setImageResource(int resId, int selectedResId) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = safeGetDrawable(resId);
        }

        Drawable selectedDrawable = null;
        if (selectedResId != 0) {
            selectedDrawable = safeGetDrawable(selectedResId);
        }

        setImageDrawable(drawable, selectedDrawable);
    }

    /**
     * Only Resources.NotFoundException is caught and printed; other exceptions still reach the
     * caller.
     */
    private Drawable safeGetDrawable(int resId) {
        Drawable d = null;
        Resources res = getContext().getResources();
        try {
            d = res.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * The default drawable is replaced through updateDrawable, with a new layout only when the
     * intrinsic size changed, and mText is cleared. The checked drawable is detached, attached and
     * synced in the same way, and copies the default drawable's bounds so both use the transform
     * from configureBounds.
     */
    public void setImageDrawable(Drawable drawable, Drawable selectedDrawable) {
        if (mDrawable != drawable) {
            int oldWidth = mDrawableWidth;
            int oldHeight = mDrawableHeight;

            updateDrawable(drawable);

            if (oldWidth != mDrawableWidth || oldHeight != mDrawableHeight) {
                requestLayout();
            }
            invalidate();
            mText = null;
        }

        if (mCheckedDrawable != selectedDrawable) {
            if (mCheckedDrawable != null) {
                mCheckedDrawable.setCallback(null);
                unscheduleDrawable(mCheckedDrawable);
            }

            mCheckedDrawable = selectedDrawable;

            if (selectedDrawable != null) {
                selectedDrawable.setCallback(this);
                if (selectedDrawable.isStateful()) {
                    selectedDrawable.setState(getDrawableState());
                }

                selectedDrawable.setVisible(getVisibility() == VISIBLE, true);
                if (mDrawable != null) {
                    mCheckedDrawable.setBounds(mDrawable.getBounds());
                }
            }
        }
    }

    //浅拷贝Drawale引用
    private void updateDrawable(Drawable drawable) {
        // Detaching the old drawable's callback and unscheduling it stops it from invalidating or
        // animating this view after replacement.
        if (mDrawable != null) {
            mDrawable.setCallback(null);
            unscheduleDrawable(mDrawable);
        }
        mDrawable = drawable;

        // The new drawable gets this view as callback, the current state and visibility, and its
        // intrinsic size is recorded before configureBounds reads it.
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            drawable.setVisible(getVisibility() == VISIBLE, true);

            mDrawableWidth = drawable.getIntrinsicWidth();
            mDrawableHeight = drawable.getIntrinsicHeight();

            configureBounds();
        } else {
            // -1 marks no drawable; drawDrawable also finds no drawable to draw and draws nothing.
            mDrawableWidth = mDrawableHeight = -1;
        }
    }

    /**
     * The drawable path is used only when both text and checked text are empty; a checked text
     * alone keeps the text path.
     */
    private boolean isUseDrawable() {
        return TextUtils.isEmpty(mText) && TextUtils.isEmpty(mCheckedText);
    }

    /**
     * 设置正文Canvas
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isUseDrawable()) {
            drawDrawable(canvas);
        } else {
            // The checked state reaches the renderer only when the view is checkable, matching
            // drawText and drawDrawable.
            if (!mVectorCompat.draw(canvas, mCheckable && mChecked, getDrawableState())) { // 优先尝试使用基于glyph的renderer绘图
                drawText(canvas);
            }
        }
    }

    /**
     * 绘制正文
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // Works in the padded content area. With a fixed size the canvas is clipped to that area,
        // so a glyph larger than the view stays inside the padding.
        int contentWidth, contentBottom;
        int x = getPaddingLeft();
        contentWidth = getWidth() - x - getPaddingRight();
        contentBottom = getHeight() - getPaddingBottom();
        if (mFixedTextSize) {
            canvas.save();
            canvas.clipRect(x, getPaddingTop(), x + contentWidth, contentBottom);
        }

        // The background glyph shares the main glyph's position and baseline and is drawn first,
        // so the main glyph overlays it.
        if (!TextUtils.isEmpty(mBkgText)) {//绘制背景
            mTextPaint.setColor(mHasBkgChecked && mCheckable && mChecked ? mBkgCheckedTextColor : mBkgTextColor);
            canvas.drawText(mBkgText, x + (contentWidth >> 1), contentBottom - mFontOffset, mTextPaint);
        }

        // If no colour list applies, the paint keeps its last colour, which may be the background
        // colour just set.
        ColorStateList textColor = mCheckable && mChecked && mCheckedTextColor != null ? mCheckedTextColor : mTextColor;//选中后颜色
        if (textColor != null) {
            int currrentColor = textColor.getColorForState(
                    getDrawableState(), textColor.getDefaultColor());

            mTextPaint.setColor(currrentColor);
        }

        // The checked glyph is used whenever it is non-null, even if empty; null falls back to
        // mText, and null text draws "".
        String temp = mCheckable && mChecked && mCheckedText != null ? mCheckedText : mText;//选中后图标
        //绘制图标
        canvas.drawText(temp == null ? "" : temp, x + (contentWidth >> 1), contentBottom - mFontOffset, mTextPaint);
        if (mFixedTextSize) {
            canvas.restore();
        }
    }

    /**
     * 绘制图片
     *
     * @param canvas
     */
    private void drawDrawable(Canvas canvas) {
        // While checked this draws only mCheckedDrawable, so with no checked drawable nothing is
        // drawn.
        Drawable drawable = mCheckable && mChecked ? mCheckedDrawable : mDrawable;
        if (drawable != null && mDrawableWidth != 0 && mDrawableHeight != 0) {
            int compoundPaddingTop = getPaddingTop();
            int compoundPaddingLeft = getPaddingLeft();
            // Without padding or a transform the drawable is drawn as is, since its bounds already
            // start at the content origin.
            if (mDrawMatrix == null && compoundPaddingTop == 0 && compoundPaddingLeft == 0) {
                drawable.draw(canvas);
            } else {
                // restoreToCount returns the canvas to its earlier save depth whatever the
                // translate and concat calls added.
                int saveCount = canvas.getSaveCount();
                canvas.save();
                canvas.translate(compoundPaddingLeft, compoundPaddingTop);
                if (mDrawMatrix != null) {
                    canvas.concat(mDrawMatrix);
                }
                drawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * 重绘制非Canvas内容
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //绘制Drawable
        if (isUseDrawable()) {
            // Measuring follows the same three-way choice as onDraw, so the measured size matches
            // what is drawn.
            onMeasureDrawable(widthMeasureSpec, heightMeasureSpec);
        } else if (mVectorCompat.hasText()) { // 优于onMeasureText
            // The renderer's size is textSize high with the glyph's aspect-ratio width.
            Rect bounds = mVectorCompat.getBounds();
            mesure(widthMeasureSpec, heightMeasureSpec, bounds.width(), bounds.height());
        } else {
            onMeasureText(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * EXACTLY takes the spec size; otherwise content plus padding, at least the suggested minimum,
     * capped by the spec under AT_MOST. Example: content 40 and padding 4 on each side give 48,
     * and an AT_MOST limit of 40 reduces that to 40.
     */
    private void mesure(int widthMeasureSpec, int heightMeasureSpec, int contentWidth, int contentHeight) {
        int w;
        int h;

        /** specMode: 父层规定模式
         * AT_MOST: 父层规定view能获得的最大值
         * EXACTLY: 该view在布局中规定好了大小
         * UNSPECIFIED: view有多大就多大
         * specSize: 测量约束, 父层规定view的size值
         */
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Determine how big the view wants to be
        // 自适应大小

        if (specWidthMode == MeasureSpec.EXACTLY) { // 父层规定好了大小
            w = specWidthSize;
        } else { // 自适应大小
            w = contentWidth + paddingLeft + paddingRight;
            w = Math.max(w, getSuggestedMinimumWidth());
            if (specWidthMode == MeasureSpec.AT_MOST) {//如果此控件有父控件，那么视图的大小值不能超过父控件的边界
                w = Math.min(specWidthSize, w);
            }
        }
        if (specHeightMode == MeasureSpec.EXACTLY) {
            h = specHeightSize;
        } else {
            h = contentHeight + paddingTop + paddingBottom;
            h = Math.max(h, getSuggestedMinimumHeight());

            if (specHeightMode == MeasureSpec.AT_MOST) {
                h = Math.min(specHeightSize, h);
            }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero width or height skips the recalculation, so the previous size and offset stay.
        super.onSizeChanged(w, h, oldw, oldh);

        if (w > 0 && h > 0) {
            int contentWidth = w - (getPaddingLeft() + getPaddingRight());
            int contentHeight = h - (getPaddingTop() + getPaddingBottom());

            // Drawable bounds depend on the view size, so any bounds set before layout are
            // recomputed here.
            configureBounds();

            int tempSize;
            // Auto sizing uses the smaller content dimension; a 120x80 view with 10 px padding on
            // each side has a 100x60 content area and gets size 60.
            if (!mFixedTextSize) {
                tempSize = Math.min(contentWidth, contentHeight);
                setTextSize(tempSize);//icon字号大小
            }
            // Must follow the size update, because the font metrics it reads depend on the paint's
            // text size.
            calcFontOffset();
        }
    }

    /**
     * Updates both paint and renderer but requests neither layout nor redraw, and does not
     * recompute the baseline offset.
     */
    public void setTextSize(float tempSize) {
        mVectorCompat.setTextSize2(tempSize);
        mTextPaint.setTextSize(tempSize);
    }

    /**
     * Descent（下降）：字体的最低笔划相对基线的绝对值。
     * Ascent（上升）：字体的最高笔划相对基线的绝对值。
     * Leading（行距）：相邻两行文本基线之间的距离。
     * baseimage（基线偏移）：字体的基准线。
     */
    private void calcFontOffset() {
        // Stores the distance from the content bottom to the baseline that vertically centres the
        // font's top-to-bottom box. With contentHeight 60, top -40 and bottom 10 the box is 50
        // high, leaving a gap of 5 below it, so the offset is 10 + 5 + 0.5 rounded down to 15.
        int contentHeight = getHeight() - (getPaddingTop() + getPaddingBottom());

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mFontOffset = (int) (fontMetrics.bottom + (contentHeight - fontMetrics.bottom + fontMetrics.top) / 2 + FLOAT_AMEND_VALUE);
    }

    /**
     * Indexes by ordinal minus one, which lines FIT_XY, FIT_START, FIT_CENTER and FIT_END up with
     * FILL, START, CENTER and END. configureBounds calls it only for FIT_START, FIT_CENTER and
     * FIT_END.
     */
    private static Matrix.ScaleToFit scaleTypeToScaleToFit(ScaleType st) {
        return SCALE_TO_FIT_ARRAY[st.ordinal() - 1];
    }

    private static final Matrix.ScaleToFit[] SCALE_TO_FIT_ARRAY = {
            Matrix.ScaleToFit.FILL,
            Matrix.ScaleToFit.START,
            Matrix.ScaleToFit.CENTER,
            Matrix.ScaleToFit.END
    };

    /**
     * 长宽确认地方
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    private void onMeasureDrawable(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;

        if (mDrawable == null) {
            // If no drawable, its intrinsic size is 0.
            mDrawableWidth = -1;
            mDrawableHeight = -1;
            w = h = 0;
        } else {
            w = mDrawableWidth;
            h = mDrawableHeight;
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;
        }

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;

        w += pleft + pright;
        h += ptop + pbottom;

        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());

        widthSize = resolveSize(w, widthMeasureSpec);
        heightSize = resolveSize(h, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 图形绘制矩形计算
     */
    private void configureBounds() {
        // Called before layout too, when the view size may be 0; onSizeChanged calls it again once
        // the real size is known.
        if (mDrawable == null) {
            return;
        }

        int dwidth = mDrawableWidth;
        int dheight = mDrawableHeight;

        int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        // A negative intrinsic dimension counts as matching, so only known sizes are compared.
        boolean fits = (dwidth < 0 || vwidth == dwidth)
                && (dheight < 0 || vheight == dheight);

        // Drawables without an intrinsic size, or FIT_XY, are stretched to the content area with
        // no matrix.
        if (dwidth <= 0 || dheight <= 0 || ScaleType.FIT_XY == mScaleType) {
            mDrawable.setBounds(0, 0, vwidth, vheight);
            mDrawMatrix = null;
        } else {
            mDrawable.setBounds(0, 0, dwidth, dheight);

            if (ScaleType.MATRIX == mScaleType) {
                // Use the specified matrix as-is.
                if (mMatrix.isIdentity()) {
                    mDrawMatrix = null;
                } else {
                    mDrawMatrix = mMatrix;
                }
            } else if (fits) {
                // The bitmap fits exactly, no transform needed.
                mDrawMatrix = null;
            } else if (ScaleType.CENTER == mScaleType) {
                // Center bitmap in view, no scaling.
                mDrawMatrix = mMatrix;
                // Example: content 100 wide and drawable 40 wide give (60 * 0.5 + 0.5) truncated
                // to 30, centring it without scaling.
                mDrawMatrix.setTranslate((int) ((vwidth - dwidth) * FLOAT_AMEND_VALUE + FLOAT_AMEND_VALUE),
                        (int) ((vheight - dheight) * FLOAT_AMEND_VALUE + FLOAT_AMEND_VALUE));
            } else if (ScaleType.CENTER_CROP == mScaleType) {
                mDrawMatrix = mMatrix;

                float scale;
                float dx = 0, dy = 0;

                // Cross-multiplying compares aspect ratios without division. For a 40x20 drawable
                // in a 100x100 view, 4000 > 2000, so the scale is 100 / 20 = 5 and dx = (100 -
                // 200) * 0.5 = -50 crops the sides.
                if (dwidth * vheight > vwidth * dheight) {
                    scale = (float) vheight / (float) dheight;
                    dx = (vwidth - dwidth * scale) * FLOAT_AMEND_VALUE;
                } else {
                    scale = (float) vwidth / (float) dwidth;
                    dy = (vheight - dheight * scale) * FLOAT_AMEND_VALUE;
                }

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate((int) (dx + FLOAT_AMEND_VALUE), (int) (dy + FLOAT_AMEND_VALUE));
            } else if (ScaleType.CENTER_INSIDE == mScaleType) {
                mDrawMatrix = mMatrix;
                float scale;
                float dx;
                float dy;

                // A drawable that already fits keeps scale 1, so this mode only shrinks; otherwise
                // the smaller ratio makes both sides fit.
                if (dwidth <= vwidth && dheight <= vheight) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) vwidth / (float) dwidth,
                            (float) vheight / (float) dheight);
                }

                dx = (int) ((vwidth - dwidth * scale) * FLOAT_AMEND_VALUE + FLOAT_AMEND_VALUE);
                dy = (int) ((vheight - dheight * scale) * FLOAT_AMEND_VALUE + FLOAT_AMEND_VALUE);

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate(dx, dy);
            } else {
                // Generate the required transform.
                mTempSrc.set(0, 0, dwidth, dheight);
                mTempDst.set(0, 0, vwidth, vheight);

                mDrawMatrix = mMatrix;
                mDrawMatrix.setRectToRect(mTempSrc, mTempDst, scaleTypeToScaleToFit(mScaleType));
            }
        }
    }

    /**
     * 绘制字体尺寸确认地方
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    private void onMeasureText(int widthMeasureSpec, int heightMeasureSpec) {
        // Used when the renderer has no glyph drawable. Width is the measured width of mText, or
        // of mCheckedText when mText is empty, rounded to nearest; height is the text size rounded
        // to nearest.
        mesure(widthMeasureSpec, heightMeasureSpec, mTextPaint != null ? (int) (mTextPaint.measureText(TextUtils.isEmpty(mText) ? mCheckedText : mText) + FLOAT_AMEND_VALUE) : 0,
                mTextPaint != null ? (int) (mTextPaint.getTextSize() + FLOAT_AMEND_VALUE) : 0);
    }

    @Override
    protected void drawableStateChanged() {
        // The drawable path pushes the new state into stateful drawables; the text path only
        // redraws, because draw resolves colours from getDrawableState each time.
        super.drawableStateChanged();

        if (isUseDrawable()) {
            if (mDrawable != null && mDrawable.isStateful()) {
                mDrawable.setState(getDrawableState());
                invalidate();
            }

            // The checked drawable gets the new state only while it is shown.
            if (mCheckable && mChecked && mCheckedDrawable != null && mCheckedDrawable.isStateful()) {
                mCheckedDrawable.setState(getDrawableState());
                invalidate();
            }
        } else {
            if (mTextColor != null && mTextColor.isStateful()) {
                invalidate();
            }

            if (mCheckable && mChecked && mCheckedTextColor != null && mCheckedTextColor.isStateful()) {
                invalidate();
            }
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Created as a field initializer, so it exists before init runs. With mUncheckable false a
     * click on a checked view is ignored.
     */
    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mUncheckable || !mChecked) {
                setChecked(!mChecked, true);
            }
        }
    };

    /**
     * Setting the current value does nothing, so listeners hear only real changes; fromUser is
     * true only for clicks through mOnClickListener.
     */
    private void setChecked(boolean checked, boolean fromUser) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();

            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked, fromUser);
            }
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        // When ScreenUtil.getDensityBucket() is DENSITY_MEDIUM or lower the call is dropped, so no
        // animation starts on such screens.
        if (ScreenUtil.getDensityBucket() > DisplayMetrics.DENSITY_MEDIUM) { // mdpi及以下设备不执行动画
            super.startAnimation(animation);
        }
    }

    @Override
    public void clearAnimation() {
        // The same density check applies to clearing, so there the call never reaches View.
        if (ScreenUtil.getDensityBucket() > DisplayMetrics.DENSITY_MEDIUM) { // mdpi及以下设备不执行动画
            super.clearAnimation();
        }
    }

    @Override
    public void setAnimation(Animation animation) {
        if (ScreenUtil.getDensityBucket() > DisplayMetrics.DENSITY_MEDIUM) { // mdpi及以下设备不执行动画
            super.setAnimation(animation);
        }
    }

    /**
     * Interface definition for a callback to be invoked when the checked state changed.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called when the iconTextView selection state has changed.
         *
         * @param view             The view of which the selection state has changed.
         * @param isChecked        The new selection state of this iconTextView.
         * @param isFromUserChange mean `requested by user`
         */
        void onCheckedChanged(IconTextView view, boolean isChecked, boolean isFromUserChange);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null removes it.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
