/*
 * A horizontal segmented selector: a rounded border around a row of text tabs split by thin
 * divider views, with at most one tab checked at a time. The constructor reads all styling from
 * XML attributes, and layout() builds the tabs and dividers from the titles on inflate or on
 * setTitles, then applies the default position through check(). Clicking a tab, or check() calling
 * performClick, records its index, makes it the only selected tab and tells the listener whether
 * it was newly checked or checked again. setEnabled swaps the border, divider and text colours and
 * blocks clicks, and dispatchDraw paints the border before the children.
 */
package com.selvanix.music.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.List;

public class CheckTabLayout extends LinearLayout {
    /**
     * Means no tab is checked, and also serves as the "not set" value for the default checked
     * position.
     */
    public static final int POSITION_NONE = -1;
    private static final String TAG = CheckTabLayout.class.getSimpleName();
    // An array of state to indicate disabled
    private static final int[] CTL_DISABLED_STATE_SET = {
            -android.R.attr.state_enabled
    };
    // An array of state to indicate disabled and selected
    private static final int[] CTL_DISABLED_SELECTED_STATE_SET = {
            -android.R.attr.state_enabled, android.R.attr.state_selected
    };
    // An array of state to indicate disabled and un selected
    private static final int[] CTL_DISABLED_UNSELECTED_STATE_SET = {
            -android.R.attr.state_enabled, -android.R.attr.state_selected
    };
    //标题样式
    private int mTitleTextSizeInPx = ScreenUtil.dp2px(16);

    //主题色
    private int mThemeColor;
    //未选中标题的文字颜色
    private int mUnCheckedTextColor;
    //选中标题的文字颜色
    private int mCheckedTextColor;
    //除选中外的背景色(默认是白色)
    private int mUnCheckedBgColor;
    //选中时的背景色(默认是主题色)
    private int mCheckedBgColor;
    //disable背景色(默认是CB1)
    private int mDisableBgColor;
    //边框颜色(默认是主题色)
    private int mBorderColor;
    //disable边框颜色(默认是CB1)
    private int mDisableBorderColor;
    //默认选中哪一项(默认从0开始计数，如果未设置则不选择)
    private int mDefaultCheckedPosition;
    //最小宽度
    private int mMinTabWidthInPx;
    //圆角
    private int mCornerRadiusInPx;
    //边框线
    private int mLineWidthInPx;
    //Tab左边边距
    private int mTabPaddingLeftInPx;
    //Tab右边边距
    private int mTabPaddingRightInPx;
    //Title文案
    private CharSequence[] mTitles;
    //当前控件宽
    private int mWidth;
    //当前控件高
    private int mHeight;
    //绘制背景的矩形
    private RectF mBackgroundRect;
    //绘制边框画笔
    private Paint mPaint;
    //Tab的列表
    private List<View> mTabViews = new ArrayList<>();
    //分割的View
    private List<View> mDividerViews = new ArrayList<>();
    //点击选中的回调
    private OnCheckedListener mOnCheckedListener;
    //选中的位置
    private int mCheckedPosition = POSITION_NONE;
    //Tab style resId 非默认样式
    private int mTabAppearance;

    /**
     * Everything is read before init() because init() builds the border paint from mBorderColor
     * and mLineWidthInPx. Border and checked background fall back to the resolved theme colour, so
     * setting only ctl_themeColor recolours both.
     */
    public CheckTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ComponentResources.Styleable.CheckTabLayout);
        // The theme colour must be resolved first, since the next lines use it as their fallback.
        mThemeColor = a.getColor(ComponentResources.Styleable.CheckTabLayout_ctl_themeColor, getResources().getColor(ComponentResources.Color.CA0));
        mBorderColor = a.getColor(ComponentResources.Styleable.CheckTabLayout_ctl_borderColor, mThemeColor);
        mUnCheckedBgColor = a.getColor(ComponentResources.Styleable.CheckTabLayout_ctl_unCheckedBgColor, Color.WHITE);
        mCheckedBgColor = a.getColor(ComponentResources.Styleable.CheckTabLayout_ctl_checkedBgColor, mThemeColor);
        mDisableBgColor = a.getColor(ComponentResources.Styleable.CheckTabLayout_ctl_disableBgColor, getResources().getColor(ComponentResources.Color.CB1));
        mDisableBorderColor = a.getColor(ComponentResources.Styleable.CheckTabLayout_ctl_disableBorderColor, getResources().getColor(ComponentResources.Color.CB1));
        // Titles take the theme colour, and the checked one the unchecked background, so it shows
        // on the checked background.
        mUnCheckedTextColor = mThemeColor;
        mCheckedTextColor = mUnCheckedBgColor;
        // Only stored here; it is applied when layout() runs, which happens on inflate or
        // setTitles.
        mDefaultCheckedPosition = a.getInt(ComponentResources.Styleable.CheckTabLayout_ctl_defaultCheckedPosition, POSITION_NONE);
        mMinTabWidthInPx = a.getDimensionPixelSize(ComponentResources.Styleable.CheckTabLayout_ctl_tabMinWidth, 0);
        mCornerRadiusInPx = a.getDimensionPixelSize(ComponentResources.Styleable.CheckTabLayout_ctl_cornerRadius, ScreenUtil.dp2px(4));
        mLineWidthInPx = a.getDimensionPixelSize(ComponentResources.Styleable.CheckTabLayout_ctl_lineWidth, ScreenUtil.dp2px(1));
        mTabPaddingLeftInPx = a.getDimensionPixelSize(ComponentResources.Styleable.CheckTabLayout_ctl_tabPaddingLeft, 0);
        mTabPaddingRightInPx = a.getDimensionPixelSize(ComponentResources.Styleable.CheckTabLayout_ctl_tabPaddingRight, 0);
        mTitles = a.getTextArray(ComponentResources.Styleable.CheckTabLayout_ctl_titles);
        // -1 means no text appearance was given; the tab then uses the checked and unchecked text
        // colours and mTitleTextSizeInPx.
        mTabAppearance = a.getResourceId(ComponentResources.Styleable.CheckTabLayout_ctl_tabTextAppearance, -1);
        a.recycle();
        init(context);
    }

    public CheckTabLayout(Context context) {
        this(context, null);
    }

    public CheckTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     *
     * @param context context
     */
    private void init(Context context) {
        // Sets the paint to stroke so drawRoundRect draws only the outline and the tabs supply the
        // fills.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setColor(mBorderColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mLineWidthInPx);
        mPaint.setStyle(Paint.Style.STROKE);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Dropping the rect makes the next dispatchDraw rebuild it for the new size.
        mBackgroundRect = null;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rect is created on the first draw with a known size and rebuilt after each size
        // change. It is inset by half the stroke so the border line stays inside
        // the view.
        if (mBackgroundRect == null && mWidth != 0 && mHeight != 0) {
            int left = mLineWidthInPx / 2;
            // With a 2px line, left is 1 and the rect is (1, 1, w-1, h-1), so the centred stroke
            // covers exactly pixels 0 to 2 on each edge.
            mBackgroundRect = new RectF(left, left, mWidth - left, mHeight - left);
        }
        if (mBackgroundRect != null) {
            // The colour is picked on every draw from isEnabled, so toggling enabled only needs a
            // redraw.
            mPaint.setColor(isEnabled() ? mBorderColor : mDisableBorderColor);
            canvas.drawRoundRect(mBackgroundRect, mCornerRadiusInPx, mCornerRadiusInPx, mPaint);
        }
        // The border is drawn first and the tab and divider children paint over it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Builds the tabs from XML titles; a layout created in code has no tabs until setTitles is
        // called.
        layout();
    }

    /**
     * 布局
     */
    private void layout() {
        // A null or empty title array returns before removeAllViews, so any tabs already shown
        // stay in place.
        if (mTitles == null || mTitles.length == 0) {
            return;
        }
        removeAllViews();
        mTabViews.clear();
        mDividerViews.clear();
        // The old tabs are gone, so any earlier checked index no longer refers to a view.
        mCheckedPosition = POSITION_NONE;
        int tabCount = mTitles.length;
        for (int i = 0; i < tabCount; i++) {
            // Children alternate tab and divider, so tab i is child 2i, while mTabViews keeps only
            // tabs and so indexes like mTitles.
            addView(createTabTextView(tabCount, i, mTitles[i]));
            if (i < tabCount - 1) {
                addView(createDividerView());
            }
        }
        // Goes through check(), so it is skipped while disabled, and when it does run it fires
        // onChecked on any listener already set.
        if (mDefaultCheckedPosition != POSITION_NONE) {
            check(mDefaultCheckedPosition);
        }
    }

    /**
     * 创建分割View
     *
     * @return view
     */
    @NonNull
    private View createDividerView() {
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(mBorderColor);
        // A freshly created view has no layout params, so this always makes a divider one line
        // width wide and as tall as the layout.
        LayoutParams params = (LayoutParams) dividerView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(mLineWidthInPx, LayoutParams.MATCH_PARENT);
        }
        dividerView.setLayoutParams(params);
        mDividerViews.add(dividerView);
        return dividerView;
    }

    /**
     * 创建TabViews
     *
     * @param tabCount tab的个数
     * @param index    当前的索引
     * @param title    标题
     * @return textView
     */
    @NonNull
    private TextView createTabTextView(int tabCount, int index, CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setId(index);
        //设置索引位置
        textView.setTag(index);
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        textView.setPadding(mTabPaddingLeftInPx, 0, mTabPaddingRightInPx, 0);
        textView.setLayoutParams(params);
        textView.setMinWidth(mMinTabWidthInPx);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);

        //首尾是完整的圆角
        float[] radius;
        // Radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left corners.
        // With a single tab, index 0 wins, so only its left corners are rounded.
        if (index == 0) {
            radius = new float[]{mCornerRadiusInPx, mCornerRadiusInPx, 0, 0, 0, 0, mCornerRadiusInPx, mCornerRadiusInPx};
        } else if (index == tabCount - 1) {
            radius = new float[]{0, 0, mCornerRadiusInPx, mCornerRadiusInPx, mCornerRadiusInPx, mCornerRadiusInPx, 0, 0};
        } else {
            radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }

        textView.setBackgroundDrawable(createTabBgStateListDrawable(radius));
        // A text appearance replaces both the colour state list and mTitleTextSizeInPx.
        if (mTabAppearance != -1) {
            textView.setTextAppearance(getContext(), mTabAppearance);
        } else {
            textView.setTextColor(createTabTextColors());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSizeInPx);
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before refreshStatus marks the tab selected; otherwise every click would be
                // reported as a re-check.
                boolean isSelected = v.isSelected();
                mCheckedPosition = (int) v.getTag();
                // Clears the selected state from every tab and then sets it on the clicked one.
                refreshStatus(v);
                //更新TextView的颜色并回调
                if (mOnCheckedListener != null && v instanceof TextView) {
                    String title = ((TextView) v).getText().toString();
                    if (isSelected) {
                        mOnCheckedListener.onReChecked(mCheckedPosition, title);
                    } else {
                        mOnCheckedListener.onChecked(mCheckedPosition, title);
                    }
                }
            }
        });
        mTabViews.add(textView);
        return textView;
    }


    @NonNull
    private ColorStateList createTabTextColors() {
        // The selected state is listed first because the empty state set matches any state and
        // must come last.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{mCheckedTextColor, mUnCheckedTextColor});
    }

    @NonNull
    private StateListDrawable createTabBgStateListDrawable(float[] radius) {
        RoundedColorDrawable checkBgDrawable = new RoundedColorDrawable(radius, mCheckedBgColor);
        RoundedColorDrawable unCheckBgDrawable = new RoundedColorDrawable(radius, mUnCheckedBgColor);
        RoundedColorDrawable disableBgDrawable = new RoundedColorDrawable(radius, mDisableBgColor);
        StateListDrawable bgStateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so disabled comes first and
        // outranks selected. Pressed-and-enabled shows the checked colour as touch feedback, and
        // the empty entry is the catch-all.
        bgStateListDrawable.addState(CTL_DISABLED_STATE_SET, disableBgDrawable);
        bgStateListDrawable.addState(SELECTED_STATE_SET, checkBgDrawable);
        bgStateListDrawable.addState(PRESSED_ENABLED_STATE_SET, checkBgDrawable);
        bgStateListDrawable.addState(EMPTY_STATE_SET, unCheckBgDrawable);
        return bgStateListDrawable;
    }

    /**
     * 刷新tab状态
     *
     * @param target target
     */
    private void refreshStatus(View target) {
        //更新View的选中状态
        int viewSize = mTabViews.size();
        for (int i = 0; i < viewSize; i++) {
            View view = mTabViews.get(i);
            view.setSelected(false);
        }
        target.setSelected(true);
    }

    /**
     * 更新标题
     *
     * @param titles titles
     */
    public void setTitles(@NonNull CharSequence[] titles) {
        this.mTitles = titles;
        layout();
    }

    /**
     * 设置Tab可用或disable
     *
     * @param enabled enabled
     */
    private void setTabEnable(boolean enabled) {
        // Only the selected tab is set disabled, so only it switches to the disabled background;
        // the others keep their backgrounds but stop taking clicks.
        int viewSize = mTabViews.size();
        for (int i = 0; i < viewSize; i++) {
            View view = mTabViews.get(i);
            if (view.isSelected()) {
                view.setEnabled(enabled);
            }
            view.setClickable(enabled);
        }
        updateTabTextColor(enabled);
        updateBorderColor();
        updateDividerColor(enabled);
    }

    /**
     * 根据当前的状态更新Tab文字的颜色
     *
     * @param enabled enabled
     */
    private void updateTabTextColor(boolean enabled) {
        for (View view : mTabViews) {
            if (!(view instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) view;
            if (enabled) {
                // Re-enabling rebuilds the full state list, because disabling replaced it with a
                // single colour.
                if (mTabAppearance != -1) {
                    textView.setTextAppearance(getContext(), mTabAppearance);
                } else {
                    textView.setTextColor(createTabTextColors());
                }
            } else {
                // With the default two-entry list, the selected tab resolves to the checked text
                // colour, since its query contains state_selected. The others fall through to the
                // empty entry and get the unchecked colour; mThemeColor is used only when no entry
                // matches.
                ColorStateList colorStateList = textView.getTextColors();
                if (textView.isSelected()) {
                    int defaultColor = colorStateList.getColorForState(CTL_DISABLED_SELECTED_STATE_SET, mThemeColor);
                    textView.setTextColor(defaultColor);
                } else {
                    int defaultColor = colorStateList.getColorForState(CTL_DISABLED_STATE_SET, mThemeColor);
                    textView.setTextColor(colorStateList.getColorForState(CTL_DISABLED_UNSELECTED_STATE_SET, defaultColor));
                }
            }
        }
    }

    /**
     * 更新分割的颜色
     *
     * @param enabled enabled
     */
    private void updateDividerColor(boolean enabled) {
        for (View dividerView : mDividerViews) {
            // Dividers have no state list, so their colour is set directly each time.
            dividerView.setBackgroundColor(enabled ? mBorderColor : mDisableBorderColor);
        }
    }

    /**
     * 更新边框线的颜色
     */
    private void updateBorderColor() {
        // The border colour is chosen inside dispatchDraw, so a redraw is all it takes.
        postInvalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super runs first so isEnabled already holds the new value for setTabEnable, check() and
        // the next dispatchDraw.
        super.setEnabled(enabled);
        setTabEnable(enabled);
        postInvalidate();
    }

    /**
     * 动态更改选中状态
     *
     * @param position 位置, POSITION_NONE 表示取消选中
     */
    public void check(int position) {
        // A disabled layout ignores every check call, including POSITION_NONE.
        if (!isEnabled()) {
            LogTrack.errorWithTag(TAG, "disabled can not check");
            return;
        }
        if (mTitles == null || mTitles.length == 0) {
            LogTrack.errorWithTag(TAG, "mTitles is empty");
            return;
        }
        // Clearing the selection calls no listener method.
        if (position == POSITION_NONE) {
            // Checks bounds before indexing, since mCheckedPosition may be POSITION_NONE.
            if (mTitles.length > mCheckedPosition && mCheckedPosition > POSITION_NONE) {
                mTabViews.get(mCheckedPosition).setSelected(false);
            }
            mCheckedPosition = POSITION_NONE;
            return;
        }
        if (mTitles.length > position && position > POSITION_NONE) {
            // performClick runs the tab's click listener, so the listener fires; checking the tab
            // that is already checked gives onReChecked.
            mTabViews.get(position).performClick();
        } else {
            LogTrack.errorWithTag(TAG, "invalid position, out of index boundary");
        }
    }

    /**
     * 返回选中的状态 POSITION_NONE 代表未选中任何一个按钮
     */
    public int getCheckedPosition() {
        // Still returns the index after the layout is disabled, since disabling leaves the checked
        // position unchanged.
        return mCheckedPosition;
    }

    /**
     * Only one listener is kept; passing null stops the callbacks.
     */
    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.mOnCheckedListener = onCheckedListener;
    }

    /**
     * onChecked fires when a tab that was not selected becomes checked, and onReChecked when the
     * checked tab is clicked or checked again.
     */
    public interface OnCheckedListener {
        /**
         * 回调选中状态
         *
         * @param position 位置
         * @param text     选中文案
         */
        void onChecked(int position, String text);

        /**
         * 再次选中的状态
         *
         * @param position 位置
         * @param text     选中文案
         */
        void onReChecked(int position, String text);
    }
}
