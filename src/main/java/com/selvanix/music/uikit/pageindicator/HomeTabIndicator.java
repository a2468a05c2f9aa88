/*
 * A horizontally scrolling tab strip that follows a ViewPager. Tab titles grow from a minimum to a
 * maximum text size as their page comes into view, and the strip scrolls so the active tab stays
 * centred. HomeTabIndicator owns one SlidingContainer child, which measures, lays out and draws
 * every tab and handles taps. Two page listeners share the work on each scroll callback:
 * SlidingPageListener computes the scroll offset, and the indicator itself re-lays out the tab
 * rectangles. setViewPager must run after construction, because the container builds its tab list
 * from the pager's adapter there.
 */
package com.selvanix.music.uikit.pageindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.UikitResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Also registers as a skin consumer, so applySkin can recolour titles and subtitles when the skin
 * changes.
 */
public class HomeTabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, ISkinConsumer {

    /**
     * Duration in milliseconds for the lazily built scroll animator.
     */
    private static final int ANIMATION_DURATION = 300;

    private SlidingPageListener mSlidingOnPageChangeListener;
    private ViewPager mViewPager;
    private SlidingContainer mContainerLayout;
    private ValueAnimator mScrollAnimator;


    public HomeTabIndicator(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs from every constructor, so the container exists before any public setter is called.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        setHorizontalScrollBarEnabled(false);

        mContainerLayout = new SlidingContainer(context);
        // The container is the scroll view's only child, at index 0. Its width wraps the tab row,
        // so the scroll range equals the measured content width, and its height fills the strip.
        addView(mContainerLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Builds the paints and font metrics before any pager is bound; setTitles in bindViewPager
        // measures titles with titlePaint and needs these values.
        mContainerLayout.applyAttributes(context, attrs, defStyle);

    }


    /**
     * A null pager is ignored. On repeated calls each listener is removed before it is added
     * again, so no callback fires twice. SlidingPageListener is added before this indicator, so on
     * each scroll it computes the scroll offset before onPageScrolled re-lays out the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager != null) {
            mViewPager = viewPager;

            if (mSlidingOnPageChangeListener == null) {
                mSlidingOnPageChangeListener = new SlidingPageListener(this);
            } else {
                viewPager.removeOnPageChangeListener(mSlidingOnPageChangeListener);
            }
            // Clears the recorded scroll states so the new pager does not inherit a drag or settle
            // state from the previous one.
            mSlidingOnPageChangeListener.resetState();
            viewPager.addOnPageChangeListener(mSlidingOnPageChangeListener);

            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
            mContainerLayout.bindViewPager(viewPager);
        }
    }

    public void setTextColor(int color) {
        mContainerLayout.setTitleColor(color);
    }

    /**
     * The listener receives the TabItem list at once if tabs already exist, and again every time
     * titles are rebuilt.
     */
    public void setupVoiceLineView(ItemInitialListener initialListener) {
        mContainerLayout.setItemInitialListener(initialListener);
    }

    private void updatePageOffsetProgress(int tabIndex, float progress) {
        mContainerLayout.layoutTabs(tabIndex, progress);
    }


    public void setOnTabReselectedListener(OnTabReselectedListener onTabReselectedListener) {
        mContainerLayout.setOnTabReselectedListener2(onTabReselectedListener);
    }

    public void setOnTabPreSelectedListener(OnTabPreSelectedListener onTabPreSelectedListener) {
        mContainerLayout.setOnTabPreSelectedListener2(onTabPreSelectedListener);
    }

    public void updateRedDot(int pos, boolean visibility) {
        mContainerLayout.setRedDot(pos, visibility);
    }


    public void updateRedText(int pos, String text) {
        mContainerLayout.setRedText(pos, text);
    }

    public void updateSubTitle(int pos, String subTitle) {
        mContainerLayout.setSubTitle(pos, subTitle);
    }

    /**
     * Falls back to 0 when no pager is bound.
     */
    int getCurrentPosition() {
        int position = 0;
        if (mViewPager != null) {
            position = mViewPager.getCurrentItem();
        }
        return position;
    }


    int getTabCount() {
        int count = 0;
        if (mContainerLayout != null) {
            count = mContainerLayout.getTabCount2();
        }
        return count;
    }

    /**
     * Returns without scrolling when the rounded position is outside the tab range. For example,
     * position 3 with offset 0.6 rounds to 4, which is skipped when there are four tabs. The
     * scroll itself uses the unrounded position and offset.
     */
    void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        final int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= getTabCount()) {
            return;
        }

        // Cancels any running scroll animation so it cannot overwrite the position driven by the
        // finger.
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
            mScrollAnimator.cancel();
        }

        scrollTo(calculateScrollXForTab(position, positionOffset), 0);

    }


    /**
     * Centres a point that moves from the current tab's centre towards the next tab's centre as
     * the offset grows. Example: current rect left 100, width 80, next width 60, offset 0.5, view
     * width 400. The extra is (60+80)*0.5*0.5 = 35 and the base is 100+40-200 = -60, giving -25.
     * HorizontalScrollView clamps such values into its scroll range.
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        final RectF currentRect = mContainerLayout.getTabRect(position);
        RectF nextTabRect = null;
        // The last tab has no successor, so its next width stays 0.
        if (position + 1 < getTabCount()) {
            nextTabRect = mContainerLayout.getTabRect(position + 1);
        }
        final float currentWidth = currentRect != null ? currentRect.width() : 0;
        final float nextWidth = nextTabRect != null ? nextTabRect.width() : 0;

        final int extraOffset = (int) ((nextWidth + currentWidth) * 0.5f * positionOffset);

        return extraOffset + (int) (currentRect.left + currentWidth / 2 - getWidth() / 2);

    }


    /**
     * Creates the animator only once. The update listener casts each animated value to Integer, so
     * the animator has to be given int values before it starts.
     */
    private void ensureScrollAnimator() {
        if (mScrollAnimator == null) {
            mScrollAnimator = new ValueAnimator();
            mScrollAnimator.setInterpolator(new FastOutSlowInInterpolator());
            mScrollAnimator.setDuration(ANIMATION_DURATION);
            mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    scrollTo((Integer) animator.getAnimatedValue(), 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updatePageOffsetProgress(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Custom ViewGroup with no child views: tabs exist only as TabItem data plus one RectF each,
     * and are drawn directly in onDraw.
     */
    private static class SlidingContainer extends ViewGroup {

        /**
         * Defaults below are in dp and are converted to pixels in applyAttributes.
         */
        final float defaultHeight = 44;
        final float defaultPadding = 28f;
        final float defaultSpacing = 15f;
        final float defaultTitleSize = 14f;
        final float defaultSubTitleSize = 12f;
        final float defaultRedTextSize = 10f;
        final float defaultDotRadius = 3f;

        private float maxTextSize;
        private float minTextSize;
        private float textSizeThreshold;
        private float tabSpacing;

        private float selectedLineHeight;
        private float unselectedLineHeight;
        private float unselectedBottom;
        private float selectedBottom;

        private float titleBaseline;
        private float pillBottom;

        private float subLineHeight;
        private float pillPadding;
        private float subTitleGap;

        private float dotRadius;

        private int viewHeight;
        private int paddingStart;

        /**
         * One rectangle per tab in row order. It is rebuilt by layoutTabs and used for drawing,
         * hit testing and scroll centring.
         */
        private RectF[] tabRects;
        private RectF pillRect;

        private Path pillPath;
        private Paint fillPaint;
        private List<TabItem> tabs;
        /**
         * Index of the tab treated as current for layout. layoutTabs updates it, and onLayout and
         * the badge setters reuse it.
         */
        private int selectedIndex = 0;

        private TextPaint titlePaint;
        private TextPaint redTextPaint;
        private TextPaint subTitlePaint;

        private ViewPager viewPager;
        private GestureDetector gestureDetector;

        private OnTabReselectedListener reselectedListener;
        private OnTabPreSelectedListener preSelectedListener;

        private float pillTextInset;
        private float redTextBaseline;
        private ItemInitialListener itemInitialListener;

        public SlidingContainer(@NonNull Context context) {
            super(context);
        }

        public SlidingContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public SlidingContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Starts from dp defaults and skin colours, then overrides them with any styled attributes
         * present. setWillNotDraw(false) is required because a ViewGroup skips onDraw by default.
         * If no size attributes are given, minimum and maximum title sizes are both 14dp, so
         * widthDelta is 0 and titles do not grow.
         */
        protected void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
            setWillNotDraw(false);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int tabTitleColor = SkinManager.getInstance().getSkinResources().getColor(UikitResources.color.CB0);
            int tabSubTitleColor = SkinManager.getInstance().getSkinResources().getColor(UikitResources.color.CB1);
            int tabRedTextColor = 0xffff0000;

            float minTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultTitleSize, dm);
            float maxTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultTitleSize, dm);
            float tabRedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultRedTextSize, dm);
            float tabSubTitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSubTitleSize, dm);
            float tabSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSpacing, dm);

            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, UikitResources.styleable.HomeTabIndicator,
                        defStyle, 0);
                if (a != null) {
                    // Walks only the attributes actually set, using getIndex to map each position
                    // to its styleable index.
                    for (int i = a.getIndexCount() - 1; i >= 0; i--) {
                        int index = a.getIndex(i);
                        if (index == UikitResources.styleable.HomeTabIndicator_tabTitleTextColor) {
                            tabTitleColor = a.getColor(index, tabTitleColor);
                        } else if (index == UikitResources.styleable.HomeTabIndicator_tabSubTitleTextColor) {
                            tabSubTitleColor = a.getColor(index, tabRedTextColor);
                        } else if (index == UikitResources.styleable.HomeTabIndicator_tabRedTextColor) {
                            tabRedTextColor = a.getColor(index, tabRedTextColor);
                        } else if (index == UikitResources.styleable.HomeTabIndicator_tabMinTextSize) {
                            // Dimension attributes arrive as whole pixels; the defaults are
                            // truncated to int before being passed in.
                            minTitleSize = a.getDimensionPixelSize(index, (int) minTitleSize);
                        } else if (index == UikitResources.styleable.HomeTabIndicator_tabMaxTextSize) {
                            maxTitleSize = a.getDimensionPixelSize(index, (int) maxTitleSize);
                        } else if (index == UikitResources.styleable.HomeTabIndicator_tabRedTextSize) {
                            tabRedTextSize = a.getDimensionPixelSize(index, (int) tabRedTextSize);
                        } else if (index == UikitResources.styleable.HomeTabIndicator_tabSubTitleTextSize) {
                            tabSubTitleSize = a.getDimensionPixelSize(index, (int) tabSubTitleSize);
                        } else if (index == UikitResources.styleable.HomeTabIndicator_tabSpacing) {
                            tabSpacing = a.getDimensionPixelSize(index, (int) tabSpacing);
                        }
                    }
                    a.recycle();
                }
            }
            this.minTextSize = minTitleSize;
            this.maxTextSize = maxTitleSize;
            this.textSizeThreshold = minTextSize + (maxTextSize - minTextSize) * 0.2f;
            this.tabSpacing = tabSpacing;

            titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            titlePaint.setColor(tabTitleColor);
            titlePaint.setTextAlign(Paint.Align.LEFT);

            redTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // Badge text is always drawn white on a pill filled with tabRedTextColor via
            // fillPaint.
            redTextPaint.setColor(0xffffffff);
            redTextPaint.setTextAlign(Paint.Align.LEFT);
            redTextPaint.setTextSize(tabRedTextSize);


            subTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            subTitlePaint.setColor(tabSubTitleColor);
            subTitlePaint.setTextAlign(Paint.Align.LEFT);
            subTitlePaint.setTextSize(tabSubTitleSize);

            this.subTitleGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            this.pillPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);

            // Badge line height and the pill text offsets are derived from the red-text font
            // metrics, so they scale with tabRedTextSize.
            Paint.FontMetrics metrics = redTextPaint.getFontMetrics();
            subLineHeight = metrics.bottom - metrics.top + metrics.leading;
            redTextBaseline = metrics.bottom * 1.14f;
            pillTextInset = subLineHeight * 0.283f;

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(tabRedTextColor);
            fillPaint.setStyle(Paint.Style.FILL);

            dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultDotRadius, dm);

            // Records line height and bottom at the maximum size; onMeasure uses them to centre a
            // fully selected title vertically.
            titlePaint.setTextSize(this.maxTextSize);
            metrics = titlePaint.getFontMetrics();
            selectedLineHeight = metrics.bottom - metrics.top + metrics.leading;

            selectedBottom = metrics.bottom;

            // Leaves titlePaint at the minimum size; unselected line metrics then position the
            // badge pill.
            titlePaint.setTextSize(this.minTextSize);
            metrics = titlePaint.getFontMetrics();

            unselectedLineHeight = metrics.bottom - metrics.top + metrics.leading;
            unselectedBottom = metrics.bottom;

            initGestureDetector();

        }


        /**
         * Requires the pager to have an adapter. A null page title becomes an empty string. Tabs
         * are laid out at once with offset 0 for the current item, so the selected title starts at
         * full size.
         */
        public void bindViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;

            PagerAdapter adapter = viewPager.getAdapter();
            final int adapterCount = adapter.getCount();
            List<TabItem> tabTitles = new ArrayList<>(adapterCount);
            for (int i = 0; i < adapterCount; i++) {
                CharSequence tabTitle = adapter.getPageTitle(i);
                if (tabTitle == null) {
                    tabTitle = "";
                }
                tabTitles.add(new TabItem(tabTitle.toString()));
            }
            setTitles(tabTitles);
            requestLayout();
            layoutTabs(viewPager.getCurrentItem(), 0);
        }

        /**
         * Skips invalidation when the colour is unchanged or the paints are not yet built.
         */
        public void setTitleColor(int titleColor) {
            if (titlePaint != null && titleColor != titlePaint.getColor()) {
                titlePaint.setColor(titleColor);
                invalidate();
            }
        }

        public void setSubTitleColor(int subTitleColor) {
            if (subTitlePaint != null && subTitleColor != subTitlePaint.getColor()) {
                subTitlePaint.setColor(subTitleColor);
                invalidate();
            }
        }

        /**
         * Fires immediately for existing tabs. With a null listener and tabs present, the call to
         * onItemCreated fails.
         */
        public void setItemInitialListener(ItemInitialListener initialListener) {
            itemInitialListener = initialListener;
            if (tabs != null) {
                itemInitialListener.onItemCreated(tabs);
            }
        }

        /**
         * Out-of-range indexes and calls before binding are ignored.
         */
        public void setRedDot(int index, boolean dotVisible) {

            if (tabs != null && index >= 0 && index < tabs.size()) {
                tabs.get(index).redDot = dotVisible;
                invalidate();
            }

        }

        /**
         * Text longer than one character gets a pill sized to the measured text plus insets on
         * both sides. A single character gets width subLineHeight, so the capsule becomes a
         * circle. Empty or null text clears the badge by setting its width to 0, which onDraw
         * treats as no badge. The path and rect are created lazily here because onDraw only uses
         * them when some redTextWidth is positive.
         */
        public void setRedText(int index, String text) {
            if (tabs != null && index >= 0 && index < tabs.size()) {
                if (!TextUtils.isEmpty(text)) {
                    tabs.get(index).redText = text;
                    if (text.length() > 1) {
                        tabs.get(index).redTextWidth = redTextPaint.measureText(text) + pillTextInset * 2 + pillPadding;
                    } else {
                        tabs.get(index).redTextWidth = subLineHeight + pillPadding;
                    }
                } else {
                    tabs.get(index).redText = null;
                    tabs.get(index).redTextWidth = 0;
                }
                if (pillPath == null) {
                    pillPath = new Path();
                }
                if (pillRect == null) {
                    pillRect = new RectF();
                }
                // The badge width is part of the tab rectangle, so tabs are rebuilt at offset 0
                // and the content width is measured again.
                layoutTabs(selectedIndex, 0);
                requestLayout();
            }

        }

        /**
         * The subtitle width includes subTitleGap, so the gap is reserved inside the tab
         * rectangle. Empty text clears the width to 0.
         */
        public void setSubTitle(int index, String subTitle) {
            if (tabs != null && index >= 0 && index < tabs.size()) {

                if (!TextUtils.isEmpty(subTitle)) {
                    tabs.get(index).subTitle = subTitle;
                    tabs.get(index).subTitleWidth = this.subTitlePaint.measureText(subTitle) + subTitleGap;
                } else {
                    tabs.get(index).subTitle = null;
                    tabs.get(index).subTitleWidth = 0;
                }
                layoutTabs(selectedIndex, 0);
                requestLayout();
            }
        }


        public void setOnTabReselectedListener2(OnTabReselectedListener onTabReselectedListener) {
            reselectedListener = onTabReselectedListener;
        }

        public void setOnTabPreSelectedListener2(OnTabPreSelectedListener onTabPreSelectedListener) {
            preSelectedListener = onTabPreSelectedListener;
        }

        /**
         * For each title, stores the width and top ascent at the minimum size, plus how much both
         * grow at the maximum size. layoutTabs later interpolates between the two without
         * measuring text again. Leaves titlePaint at the maximum size; onDraw sets the size per
         * tab before drawing.
         */
        private void setTitles(List<TabItem> tabTitles) {
            tabs = tabTitles;

            tabRects = new RectF[tabTitles.size()];

            for (TabItem title : tabTitles) {
                titlePaint.setTextSize(this.minTextSize);
                title.titleWidth = titlePaint.measureText(title.title);
                Paint.FontMetrics metrics = titlePaint.getFontMetrics();
                title.ascent = -metrics.top;

                titlePaint.setTextSize(this.maxTextSize);
                title.widthDelta = titlePaint.measureText(title.title) - title.titleWidth;
                metrics = titlePaint.getFontMetrics();
                title.ascentDelta = -metrics.top - title.ascent;
            }

            if (itemInitialListener != null) {
                itemInitialListener.onItemCreated(tabTitles);
            }
        }


        // Interpolates the width of the current and next tab by the page offset and lays the tabs out in a row.
        private void layoutTabs(int tabIndex, float offset) {

            // No-op until bindViewPager has built both the tab list and the rectangles.
            if (tabs == null || tabRects == null) {
                return;
            }
            this.selectedIndex = tabIndex;
            for (int i = 0; i < tabs.size(); i++) {

                TabItem title = tabs.get(i);

                float titleWidth = title.titleWidth;
                // Despite its name, this holds an interpolated pixel width; it is turned into a
                // text size below.
                float textSize = title.titleWidth;
                float widthDelta = title.widthDelta;
                float baselineY = title.ascent;
                // The vertical growth is reduced by the dot diameter, which shifts where the red
                // dot sits relative to the enlarged title.
                float ascentDelta = title.ascentDelta - dotRadius * 2;
                float redWidth = title.redTextWidth;
                float subWidth = title.subTitleWidth;

                // The current tab shrinks as the offset grows, and the next tab grows by the same
                // fraction. Example: widthDelta 10 and offset 0.25 give 7.5 extra to tab tabIndex
                // and 2.5 to tabIndex+1. At offset 0 only the current tab is enlarged.
                if (i == tabIndex) {
                    textSize += (1 - offset) * widthDelta;
                    baselineY += (1 - offset) * ascentDelta;
                }
                if (i == tabIndex + 1) {
                    textSize += offset * widthDelta;
                    baselineY += offset * ascentDelta;
                }

                // Tab width is badge width, interpolated title width, subtitle width and
                // tabSpacing combined; height is the full measured view height.
                tabRects[i] = new RectF(0, 0, redWidth + textSize + subWidth + tabSpacing, viewHeight);

                // Text width scales linearly with text size, so the width ratio gives the size.
                // Example: width 47.5 over a base width of 40 with a 42px minimum gives 49.875px.
                title.textSize = (textSize / titleWidth) * minTextSize;
                title.baselineY = baselineY;

                // Rectangles are chained left to right, starting after the left padding.
                if (i == 0) {
                    tabRects[i].offset(paddingStart, 0);
                } else {
                    tabRects[i].offset(tabRects[i - 1].right, 0);
                }

            }

            invalidate();
        }


        /**
         * Adds headroom to the right edge of the last tab, equal to the largest widthDelta minus
         * the first nonzero widthDelta found. Example: deltas 10, 6, 14 add 14 - 10 = 4. Returns 0
         * when there are no rectangles.
         */
        private float getContentWidth() {
            float width = 0;
            if (tabRects != null && tabRects.length > 0) {
                float minTitleWidth = 0;
                float maxTitleWidth = 0;

                for (TabItem title : tabs) {
                    if (minTitleWidth == 0) {
                        minTitleWidth = title.widthDelta;
                    }
                    maxTitleWidth = title.widthDelta > maxTitleWidth ? title.widthDelta : maxTitleWidth;
                }


                if (maxTitleWidth > minTitleWidth) {
                    width = maxTitleWidth - minTitleWidth;
                }
                width += tabRects[tabRects.length - 1].right;
            }
            return width;
        }


        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // There are no child views to place. Layout only rebuilds tab rectangles at offset 0
            // for the stored index.
            layoutTabs(selectedIndex, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Takes the height from the spec size regardless of its mode.
            viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // Centres a maximum-size line vertically and converts that to a baseline. Example:
            // height 132, line height 60, bottom 12 gives 132 - 36 - 12 = 84.
            titleBaseline = viewHeight - (viewHeight - selectedLineHeight) / 2 - selectedBottom;
            // Places the pill bottom so the badge line is centred within the unselected title's
            // line box.
            pillBottom = titleBaseline + unselectedBottom - (unselectedLineHeight - subLineHeight) * 0.5f;

            paddingStart = getPaddingLeft();
            // Width comes from the current tab rectangles, so bindViewPager and the badge setters
            // call requestLayout after changing them.
            setMeasuredDimension((int) getContentWidth(), viewHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (tabRects != null) {
                for (int i = 0; i < tabRects.length; i++) {
                    RectF rectF = tabRects[i];
                    TabItem title = tabs.get(i);
                    // Each tab sets its own interpolated size before drawing, because titlePaint
                    // is shared by all tabs.
                    titlePaint.setTextSize(title.textSize);
                    titlePaint.setTypeface(Typeface.DEFAULT);
                    canvas.drawText(title.title, rectF.left, titleBaseline, titlePaint);

                    if (title.redDot) {

                        // The dot sits just past the tab's content, before the spacing, and is
                        // raised by the tab's interpolated ascent so it follows the title's
                        // growing top.
                        canvas.drawCircle(rectF.right - tabSpacing + dotRadius * 0.5f, titleBaseline - title.baselineY + dotRadius, dotRadius, fillPaint);
                    }
                    if (title.redTextWidth > 0) {
                        pillPath.reset();
                        pillRect.set(rectF.right - tabSpacing - title.redTextWidth + pillPadding, pillBottom - subLineHeight,
                                rectF.right - tabSpacing, pillBottom);
                        // A corner radius equal to the rect height gives rounded capsule ends.
                        pillPath.addRoundRect(pillRect, pillRect.height(), pillRect.height(), Path.Direction.CW);
                        canvas.drawPath(pillPath, fillPaint);
                        // Badge text starts after the pill's left padding and inset, with its
                        // baseline lifted above pillBottom.
                        canvas.drawText(title.redText, rectF.right - tabSpacing - title.redTextWidth + pillPadding + pillTextInset,
                                pillBottom - redTextBaseline, redTextPaint);
                    }
                    if (title.subTitleWidth > 0) {
                        // The subtitle ends at the same right edge as the badge area and shares
                        // the title baseline.
                        canvas.drawText(title.subTitle, rectF.right - tabSpacing - title.subTitleWidth + subTitleGap,
                                titleBaseline, subTitlePaint);
                    }
                }
            }
        }

        private void initGestureDetector() {
            gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    if (tabRects != null && tabRects.length > 0) {
                        RectF tapRect = new RectF(tabRects[tabRects.length - 1]);
                        tapRect.left = 0;
                        tapRect.right = tapRect.right + tabSpacing;
                        if (tapRect.contains(e.getX(), e.getY())) {
                            if (viewPager != null) {
                                return true;
                            }
                        }
                    }
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (tabRects != null) {
                        for (int i = 0; i < tabRects.length; i++) {
                            RectF tapRect = new RectF(tabRects[i]);
                            if (i == 0) {
                                tapRect.left = 0;
                            } else if (i == tabRects.length - 1) {
                                tapRect.right = tapRect.right + tabSpacing;
                            }
                            if (tapRect.contains(e.getX(), e.getY())) {
                                if (viewPager != null) {
                                    int preItem = viewPager.getCurrentItem();

                                    if (preSelectedListener != null && !preSelectedListener.canSwitch(i)) {
                                        return true;
                                    }
                                    viewPager.setCurrentItem(i);

                                    if (preItem == i && reselectedListener != null) {
                                        reselectedListener.onTabReselected(i);
                                    }
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return false;
                }
            });
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // All touch handling goes through the gesture detector, so the view consumes only
            // gestures whose onDown returned true.
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * Out-of-range indexes get an empty rect at the origin instead of failing. It expects the
         * tab rectangles to have been built by bindViewPager.
         */
        RectF getTabRect(int index) {
            if (index < 0 || index >= tabRects.length) {
                return new RectF();
            }
            return tabRects[index];
        }

        int getTabCount2() {
            if (tabs != null) {
                return tabs.size();
            }
            return 0;
        }


    }

    /**
     * Per-tab state. titleWidth and ascent are measured at the minimum text size, and widthDelta
     * and ascentDelta are the extra at the maximum size. textSize and baselineY hold the values
     * interpolated by the latest layout, and a redTextWidth or subTitleWidth of 0 means that part
     * is not drawn.
     */
    public static class TabItem {
        float textSize;
        String title;
        float titleWidth;
        float widthDelta;
        float ascent;
        float ascentDelta;
        float baselineY;
        float redTextWidth;
        float subTitleWidth;
        String redText;
        String subTitle;

        boolean redDot;

        TabItem(String title) {
            this.title = title;
        }
    }


    public interface ItemInitialListener {
        void onItemCreated(List<TabItem> tabs);
    }

    /**
     * Called when the already current tab is tapped again.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int index);
    }

    public interface OnTabPreSelectedListener {
        /**
         * Returning false keeps the pager on its current page and still consumes the tap.
         */
        boolean canSwitch(int index);
    }


    /**
     * Holds the indicator weakly, so the pager's listener list does not keep it reachable. After
     * the indicator is collected, scroll callbacks do nothing.
     */
    public static class SlidingPageListener implements ViewPager.OnPageChangeListener {

        private int state;
        private final WeakReference<HomeTabIndicator> indicator;
        private int previousState;

        public SlidingPageListener(HomeTabIndicator indicator) {
            this.indicator = new WeakReference<>(indicator);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Keeps the last two scroll states, so onPageScrolled can tell a settle that follows a
            // drag from one that starts from idle.
            this.previousState = this.state;
            this.state = state;

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            final HomeTabIndicator indicator = this.indicator.get();
            if (indicator != null) {
                // True unless the pager is settling straight after idle, as when a page is chosen
                // without dragging.
                boolean updateSelectedText = (state != ViewPager.SCROLL_STATE_SETTLING)
                        || (previousState != ViewPager.SCROLL_STATE_IDLE);
                indicator.setScrollPosition(position, positionOffset, updateSelectedText);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }


        void resetState() {
            state = ViewPager.SCROLL_STATE_IDLE;
            previousState = ViewPager.SCROLL_STATE_IDLE;
        }
    }


    @Override
    public void applySkin() {
        int titleColor = SkinManager.getInstance().getSkinResources().getColor(UikitResources.color.CB0);
        int subTitleColor = SkinManager.getInstance().getSkinResources().getColor(UikitResources.color.CB1);
        mContainerLayout.setTitleColor(titleColor);
        mContainerLayout.setSubTitleColor(subTitleColor);
    }
}
