/*
 * Lays out an IconTextView glyph and a plain TextView side by side in one LinearLayout, in an
 * order set by mOrder. init reads the custom XML attributes, then the gravity attribute, and then
 * adds both children. Their margins and the padding between them depend on the orientation and the
 * order. setOrder rebuilds the children under the same rules, and most other setters forward to
 * one of the two children.
 */
package com.selvanix.music.uikit.iconfont;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanix.music.uikit.UikitResources;
import com.selvanix.music.util.ScreenUtil;

public class IconTextTextView extends LinearLayout {
    /**
     * A one-entry attribute array, so index 0 of the array obtained from it is gravity.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.gravity };

    private IconTextView mIconTextView;
    private TextView mTvTextView;
    /**
     * Gap between text and icon, applied as padding on the side of the text that faces the icon.
     */
    private int mPadding;
    /**
     * 0 puts the text first and the icon second; 1 puts the icon first.
     */
    private int mOrder;
    private int mVerticalMargin;
    private int mHorizontalMargin;

    public IconTextTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IconTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public IconTextTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconTextTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mIconTextView = new IconTextView(context);// 图标
        mTvTextView = new TextView(context);// 文字
        mTvTextView.setGravity(Gravity.CENTER);
        mTvTextView.setSingleLine();

        // Default icon size in pixels; it is also the fallback text size and the base for the
        // default padding.
        int textSize = ScreenUtil.dp2px(14);// 默认14

        ColorStateList iconTextColor = null;
        ColorStateList textColor = null;
        boolean pureTextNeedBold = false;
        int padding = -1;
        int pureTextSize = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, UikitResources.UikitStyleables.IconIconTextView, defStyle, 0);
            // A null array gives -1, so the loop is skipped; otherwise indices run from last to
            // first, and each attribute only sets its own value.
            int n = a != null ? a.getIndexCount() - 1 : -1;

            for (int i = n; i >= 0; i--) {
                int attr = a.getIndex(i);

                if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_text) {
                    CharSequence iconText = a.getText(attr);

                    if (iconText != null) {
                        mIconTextView.setText(iconText.toString());
                    }

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_textColor) {
                    iconTextColor = a.getColorStateList(attr);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_textSize) {

                    // An explicit size replaces the default and marks the icon view as having a
                    // fixed text size.
                    textSize = a.getDimensionPixelSize(attr, textSize);
                    mIconTextView.setFixedTextSize(true);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_pureTextSize) {
                    pureTextSize = a.getDimensionPixelSize(attr, pureTextSize);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_bkgText) {

                    String bkgText = a.getText(attr).toString();
                    if (!TextUtils.isEmpty(bkgText)) {
                        mIconTextView.setBkgText(bkgText);
                    }

                } else if(attr == UikitResources.UikitStyleables.IconIconTextView_icon_bkgTextColor) {

                    ColorStateList colorStateList = a.getColorStateList(attr);
                    // Only the state list's default color is passed on.
                    int bkgTextColor = colorStateList.getDefaultColor();

                    mIconTextView.setBkgTextColor(bkgTextColor);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_pureText) {

                    CharSequence pureText = a.getText(attr);
                    if (pureText != null) {
                        mTvTextView.setText(pureText);
                    }

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_order) {

                    // Read before the children are added, so an XML order decides which child
                    // comes first.
                    mOrder = a.getInt(attr, mOrder);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_padding) {

                    // Stays -1 when the attribute is absent, which selects the derived default
                    // below.
                    padding = a.getDimensionPixelSize(attr, padding);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_pureTextColor) {

                    textColor = a.getColorStateList(attr);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_marginVertical) {

                    mVerticalMargin = a.getDimensionPixelSize(attr, mVerticalMargin);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_marginHorizontal) {

                    mHorizontalMargin = a.getDimensionPixelSize(attr, mHorizontalMargin);

                } else if (attr == UikitResources.UikitStyleables.IconIconTextView_icon_pureTextNeedBold) {
                    pureTextNeedBold = a.getBoolean(attr, false);

                }
            }
            if (a != null) {
                a.recycle();
            }
        }

        // Without a gravity attribute, the children are centered.
        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);

        final int gravity = a.getInt(0, Gravity.CENTER);
        a.recycle();

        setGravity(gravity);

        // The LinearLayout constructor has already applied any XML orientation, so margins and
        // padding follow it. Only a negative padding falls back to a quarter of the icon size (56
        // px gives 14 px), while an explicit 0 stays 0.
        int orientation = getOrientation();
        // 默认padding是fontSize的1/4
        mPadding = padding < 0 ? textSize >> 2 : padding;
        addChildrenViews(orientation);
        if (iconTextColor == null) {
            iconTextColor = ColorStateList.valueOf(0xffff00ff);//默认为紫色
        }
        mIconTextView.setTextColor(iconTextColor);
        mIconTextView.setTextSize(textSize);
        // Both sizes are in pixels; for example, with no pure-text size set (0), the text takes
        // the icon size.
        mTvTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pureTextSize > 0 ? pureTextSize : textSize);
        // Without a text color, the text takes the icon color.
        mTvTextView.setTextColor(textColor != null ? textColor : iconTextColor);
        if(pureTextNeedBold) {
            mTvTextView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * @param margin   水平方向的margin
     * @param vMargin  垂直方向的margin
     * @param order    布局方向，0水平，1垂直
     * @param isFront  是否是第一个
     */
    private LinearLayout.LayoutParams makeLayoutParamsWithMargin(int margin, int vMargin, int order, boolean isFront) {
        // The order argument receives the orientation, where 0 is horizontal and 1 is vertical.
        // With margin 8 and vMargin 4 in horizontal layout, the first child gets left 8, right 0,
        // top 4 and bottom 4, and the second gets left 0, right 8, top 4 and bottom 4.
        LinearLayout.LayoutParams lp = generateDefaultLayoutParams();
        lp.leftMargin = order == 0 ? (isFront ? margin : 0) : margin;
        lp.rightMargin = order == 0 ? (isFront ? 0 : margin) : margin;
        lp.topMargin = order == 1 ? (isFront ? vMargin : 0) : vMargin;
        lp.bottomMargin = order == 1 ? (isFront ? 0 : vMargin) : vMargin;
        return lp;
    }

    public void setTextColor(int color){
        mTvTextView.setTextColor(color);
    }

    public void setIconTextColor(int color){
        mIconTextView.setTextColor(color);
    }

    /**
     * The text receives the number in TextView's default unit, sp, while the icon receives the
     * number converted from dp to pixels.
     */
    public void setTextSize(int size){
        mTvTextView.setTextSize(size);
        mIconTextView.setTextSize(ScreenUtil.dp2px(size));
    }

    public IconTextView getIconTextView(){
        return mIconTextView;
    }

    public TextView getTextView(){
        return mTvTextView;
    }

    /**
     * 设置图标和文字
     *
     * @param iconId
     * @param text
     */
    public void setIconAndText(int iconId, String text) {
        setIconText(iconId);
        setText(text);

    }

    /**
     * 设置图标和文字
     *
     * @param iconId
     * @param textId
     */
    public void setIconAndText(int iconId, int textId) {
        setIconText(iconId);
        setText(textId);
    }

    public void setIconText(int iconId) {
        mIconTextView.setText(iconId);
    }

    public void setText(CharSequence text) {
        mTvTextView.setText(text);
    }

    public void setText(int text) {
        mTvTextView.setText(text);
    }

    public void setIconVisibility(int visibility){
        mIconTextView.setVisibility(visibility);
    }

    /**
     * 设置图片和文字排列顺序
     *
     * @param order
     */
    public void setOrder(@IntRange(from = 0, to = 1) int order) {
        mOrder = order;
        int orientation = getOrientation();
        // The children are removed and added again in the new order, using the orientation in
        // effect at the time of the call.
        removeAllViews();
        addChildrenViews(orientation);
    }

    private void addChildrenViews(int orientation) {
        // With the text first, its padding goes on the trailing side toward the icon; in the other
        // branch, it goes on the leading side.
        if (mOrder == 0) {
            addView(mTvTextView, makeLayoutParamsWithMargin(mHorizontalMargin, mVerticalMargin, orientation, true));
            addView(mIconTextView, makeLayoutParamsWithMargin(mHorizontalMargin, mVerticalMargin, orientation, false));

            if (orientation == LinearLayout.HORIZONTAL) {
                mTvTextView.setPadding(0, 0, mPadding, 0);
            } else {
                mTvTextView.setPadding(0, 0, 0, mPadding);
            }
        } else {
            addView(mIconTextView, makeLayoutParamsWithMargin(mHorizontalMargin, mVerticalMargin, orientation, true));
            addView(mTvTextView, makeLayoutParamsWithMargin(mHorizontalMargin, mVerticalMargin, orientation, false));
            if (orientation == LinearLayout.HORIZONTAL) {
                mTvTextView.setPadding(mPadding, 0, 0, 0);
            } else {
                mTvTextView.setPadding(0, mPadding, 0, 0);
            }
        }
    }
}
