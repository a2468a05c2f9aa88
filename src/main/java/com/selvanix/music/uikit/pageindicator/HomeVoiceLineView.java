/*
 * Draws a wave line across the tab strip: a run of quadratic curve segments over each tab, joined
 * at mid-height by flat lines. onItemCreated supplies the tab widths. Scroll offsets from the
 * attached ViewPager then widen the current and next tab's wave and re-lay every tab's rectangle
 * in updatePageOffsetProgress. A Handler loop rerolls the current tab's height factors every
 * ANIM_DURATION ms and redraws, while running or while the pager settles. setViewPager must come
 * first, because it creates the loop's runnables and onItemCreated reads the pager's current item.
 */
package com.selvanix.music.uikit.pageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.UikitResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 用来显示Home页面TabIndicator区域的声波动画
 */
public class HomeVoiceLineView extends View implements ViewPager.OnPageChangeListener, ISkinConsumer,
        HomeTabIndicator.ItemInitialListener {

    private Paint mLinePaint;
    private boolean mIsCustomColor;
    private float mStrokeWidth = 0.5f;
    private List<LineItem> mItems;
    private float mLinePadding;
    private RectF[] mRects;
    private Path mPath;//声波的PATH
    private Random mRandom = new Random();
    private float mStartPosition;

    private int mWidth;
    private int mHeight;
    private int mPosition = 0;
    /**
     * Padding in dp added on both sides of each title width to form its wave rectangle.
     */
    private static final int LINE_PADDING = 6;
    /**
     * The middle segment index is 15, where the wave envelope peaks.
     */
    private static final int X_COUNT = 31; // 用31段来处理声波动画
    /**
     * Peak wave amplitude is the view height divided by this factor.
     */
    private static final float HEIGHT_DIFF_FACTOR = 2.6f; //声波高度乱序的系数
    private static final int ANIM_DURATION = 100;
    private float mTabSpacing; // TabItem的间距
    private boolean mRunning = false;

    public HomeVoiceLineView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HomeVoiceLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HomeVoiceLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int color = getResources().getColor(UikitResources.color.skin_CA0);
        // Defaults are 15dp between titles and 37dp before the first title, unless overridden by
        // XML attributes.
        float itemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        float startPosition = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, dm);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, UikitResources.styleable.HomeVoiceLineView, defStyle, 0);
            if (a != null) {
                for (int i = a.getIndexCount() - 1; i >= 0; i--) {
                    int attr = a.getIndex(i);
                    if (attr == UikitResources.styleable.HomeVoiceLineView_lineColor) {
                        color = a.getColor(attr, color);
                        // Marks the color as custom so applySkin leaves it alone.
                        mIsCustomColor = true;
                    } else if (attr == UikitResources.styleable.HomeVoiceLineView_lineSpacing) {
                        itemSpacing = a.getDimensionPixelSize(attr, (int) itemSpacing);
                    } else if (attr == UikitResources.styleable.HomeVoiceLineView_lineStartPosition) {
                        startPosition = a.getDimensionPixelSize(attr, (int) itemSpacing);
                    }
                }
                a.recycle();
            }
        }

        mTabSpacing = itemSpacing;
        mStartPosition = startPosition;
        mLinePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LINE_PADDING, dm);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(color);
        // Converts 0.5dp to whole pixels, rounded to the nearest. At density 3 this gives
        // 0.5*3+0.5 = 2 px.
        mLinePaint.setStrokeWidth((int) (mStrokeWidth * dm.density + 0.5f));
        mLinePaint.setStyle(Paint.Style.STROKE);

        mPath = new Path();
    }

    private ViewPager mViewPager;

    public void setViewPager(ViewPager vp) {
        if (vp != null) {
            mViewPager = vp;
            // Removing first means repeated calls register this view only once.
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.addOnPageChangeListener(this);

            // Rerolls the current page's factors and reposts itself every ANIM_DURATION ms, until
            // removed from the Handler.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    randomPositionFactor(mViewPager.getCurrentItem(), false);
                    mHandler.postDelayed(this, ANIM_DURATION);
                }
            };

            // Rolls one final, calmer set of factors with the centre pinned at 1, then stops the
            // repeating loop.
            mCancelRunnable = new Runnable() {
                @Override
                public void run() {
                    randomPositionFactor(mViewPager.getCurrentItem(), true);
                    mHandler.removeCallbacks(mRunnable);
                }
            };
        }
    }

    @Override
    public void onItemCreated(List<HomeTabIndicator.TabItem> tabItems) {
        // One LineItem per tab in tab order, so indexes match mRects and the pager's page
        // positions.
        mItems = new ArrayList<>(tabItems.size());
        for (HomeTabIndicator.TabItem item : tabItems) {
            mItems.add(new LineItem(item.titleWidth, item.widthDelta));
        }

        mRects = new RectF[tabItems.size()];
        calRandomFactor(mItems);
        // Lays the rectangles out at the current page with zero scroll offset. This needs
        // mViewPager to be set already.
        updatePageOffsetProgress(mViewPager.getCurrentItem(), 0f);
    }

    public void setLineColor(int color) {
        // Does nothing for an unchanged color. Any change counts as custom, so later skin changes
        // no longer recolor the line.
        if (mLinePaint != null && color != mLinePaint.getColor()) {
            mLinePaint.setColor(color);
            mIsCustomColor = true;
            invalidate();
        }
    }

    /**
     * Per-tab wave state. width is the base title width and widthDelta the extra width when fully
     * selected. scale is current width over base width, and factors holds one height multiplier
     * per segment.
     */
    class LineItem {
        float width;
        float widthDelta;
        float scale;
        float[] factors;

        LineItem(float width, float widthDelta) {
            this.width = width;
            this.widthDelta = widthDelta;
        }
    }

    /**
     * 更新声波RECT位置
     */
    private void updatePageOffsetProgress(int position, float positionOffset) {
        // Before onItemCreated there are no items, so scroll updates are ignored.
        if (mItems != null) {
            mPosition = position;
            for (int i = 0; i < mItems.size(); i++) {
                float baseWidth = mItems.get(i).width;
                float width = mItems.get(i).width;
                float delta = mItems.get(i).widthDelta;
                // The current tab shrinks and the next one grows as the offset goes from 0 to 1.
                // With base 40, delta 20 and offset 0.25, tab position gets 0.75*20+40 = 55 (scale
                // 1.375) and the next tab gets 0.25*20+40 = 45 (scale 1.125).
                if (i == position) {
                    width = (1 - positionOffset) * delta + baseWidth;
                }
                if (i == position + 1) {
                    width = positionOffset * delta + baseWidth;
                }
                float diff = width / baseWidth;
                mItems.get(i).scale = diff;
                // Despite its name, this is the rectangle's width: title width plus padding on
                // both sides.
                float height = width + (2 * mLinePadding);
                // mHeight comes from onSizeChanged and stays 0 until the view is laid out.
                mRects[i] = new RectF(0, 0, height, mHeight);
                if (i > 0) {
                    // Subtracting both paddings makes the gap between titles exactly mTabSpacing.
                    // This rect's title starts at the previous title's right edge plus the
                    // spacing.
                    mRects[i].offset(mRects[i - 1].right + mTabSpacing - (2 * mLinePadding), 0);
                } else {
                    // Places the first title's left edge at mStartPosition.
                    mRects[i].offset(mStartPosition - mLinePadding, 0);
                }
            }
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onItemCreated has created the rectangles.
        if (mRects != null) {
            int centerY = mHeight / 2;
            // 声波的第一个点始终在最左侧居中的位置
            mPath.reset();
            mPath.moveTo(0, centerY);
            // 迭代所有的TabItem，生成声波变化
            for (int i = 0; i < mRects.length; i++) {
                RectF rect = mRects[i];
                LineItem item = mItems.get(i);
                // A flat line runs from the previous wave's end to this rectangle's left edge.
                // calPath then continues from there with relative curves.
                mPath.lineTo(rect.left, centerY);
                calPath(mPath, rect, item.scale, item.factors);
            }
            // Extends the line flat to the view's right edge after the last tab.
            mPath.lineTo(mWidth, centerY);
            canvas.drawPath(mPath, mLinePaint);
        }
    }

    /**
     * 生成随机的大小高度系数
     */
    private void calRandomFactor(List<LineItem> items) {
        for (LineItem item : items) {
            float[] factors = new float[X_COUNT];
            for (int i = 0; i < X_COUNT; i++) {
                // Initial factors fall in the range 0.5 to 1.
                factors[i] = mRandom.nextFloat() * 0.5f + 0.5f;
            }
            // Pins indexes 15 and 16 to 1 so the centre of the wave reaches full height.
            factors[X_COUNT / 2] = 1;
            factors[X_COUNT / 2 + 1] = 1;
            item.factors = factors;
        }
    }

    /**
     * 计算声波曲线的每个顶点位置
     */
    private void calPath(Path path, RectF rect, float scale, float[] factors) {
        // With a view height of 52 px, the peak amplitude is 52/2.6 = 20 px.
        float diffHeight = mHeight / HEIGHT_DIFF_FACTOR;
        // 平均分割出31段，然后计算这些段上的点，对应的声波上的位置
        float itemX = (rect.right - rect.left) / X_COUNT;
        // itemCount is 15, so each step toward the centre adds 1/15 of the peak amplitude.
        int itemCount = X_COUNT / 2;
        float itemHeight = diffHeight / itemCount;
        for (int i = 0; i < X_COUNT; i++) {
            // Forms a triangle envelope: i = 0 gives 0, i = 15 gives 15, and i = 30 gives 0 again.
            int diffCount = itemCount - Math.abs(i - itemCount);
            float y = itemHeight * diffCount;
            // Each segment ends back on the centre line one segment-width to the right. Its
            // control point sits halfway, bent down for even i and up for odd i, since positive y
            // points down. Example: height 52, i = 15, scale 1.375, factor 1 gives a control
            // offset of -27.5 px.
            path.rQuadTo(itemX / 2, (i % 2 == 0 ? 1 : -1) * y * scale * factors[i], itemX, 0);
        }
    }

    /**
     * 记录下声波系数
     */
    public void randomPositionFactor(int position, boolean cancel) {
        // Positions past the tab list, such as extra pager pages, are ignored.
        if (mItems != null && position < mItems.size()) {
            LineItem item = mItems.get(position);
            if (item.factors == null) {
                item.factors = new float[X_COUNT];
            }
            for (int i = 0; i < X_COUNT; i++) {
                if (cancel) {
                    // The settled roll uses 0.3 to 1, while animation frames use the wider 0.1 to
                    // 1 range for livelier motion.
                    item.factors[i] = mRandom.nextFloat() * 0.7f + 0.3f;
                } else {
                    item.factors[i] = mRandom.nextFloat() * 0.9f + 0.1f;
                }
            }
            if (cancel) {
                // Only index 15 is pinned here, unlike calRandomFactor, which pins 15 and 16.
                item.factors[X_COUNT / 2] = 1;
            }
            invalidate();
        }
    }

    private Runnable mRunnable;
    private Runnable mCancelRunnable;
    /**
     * Bound to the looper of the thread that constructs the view, so the runnables run on that
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * 主动开始或者停止动画
     */
    public void setRunning(boolean running) {
        if (running) {
            mRunning = true;
            // Clearing both runnables before posting keeps at most one loop alive and cancels any
            // pending stop.
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mCancelRunnable);
            mHandler.post(mRunnable);
        } else {
            mRunning = false;
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mCancelRunnable);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 as the pager moves from position toward position + 1.
        updatePageOffsetProgress(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging freezes the wave and settling restarts the loop. When not running, the stop is
        // also scheduled 800 ms later, so the wave only animates briefly after a swipe.
        if (mRunning) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.removeCallbacks(mCancelRunnable);
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.removeCallbacks(mCancelRunnable);
                mHandler.post(mRunnable);
            }
        } else {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.removeCallbacks(mCancelRunnable);
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.removeCallbacks(mCancelRunnable);
                mHandler.post(mRunnable);
                mHandler.postDelayed(mCancelRunnable, 800);
            }
        }
    }

    @Override
    public void applySkin() {
        // Skin changes apply only when no color came from XML or setLineColor.
        if (!mIsCustomColor) {
            int color = SkinManager.getInstance().getSkinResources().getColor(UikitResources.color.skin_CA0);
            mLinePaint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both runnables so the loop no longer reposts after the view leaves the window.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacks(mCancelRunnable);
        }
    }
}
