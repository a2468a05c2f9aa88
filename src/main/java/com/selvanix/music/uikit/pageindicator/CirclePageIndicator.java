/*
 * Draws a translucent dot per page and an opaque dot for the current one. When the bound adapter
 * is circular, the count and positions are mapped through ICircularAdapter. setViewPager registers
 * this view as the pager's page-change listener and unregisters it from the previous pager. The
 * three page callbacks update the current page and scroll offset, then pass the event on to the
 * single optional listener. In snap mode only onPageSelected moves the dot; otherwise
 * onPageScrolled moves it continuously.
 */
package com.selvanix.music.uikit.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager (per real page with a circular adapter), the current
 * one filled; snapped, the dot moves only when a page is selected, else it follows the scroll.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius of 3 dp, also used for spacing: dot centres sit 4 radii apart.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mPageOffset;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(0x66ffffff);
        mPaintFill.setColor(0xffffffff);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * The number of dots: the real pages of a circular adapter.
     */
    public int getPageCount() {
        // No pager or no adapter means no dots, so onDraw returns early and onMeasure sizes for
        // padding only.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter instanceof ICircularAdapter ? ((ICircularAdapter) adapter).getRealCount() : adapter.getCount();
    }

    /**
     * Maps an adapter position to a dot index; without a circular adapter the position is used as
     * is.
     */
    private int realPosition(int position) {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter instanceof ICircularAdapter ? ((ICircularAdapter) adapter).getRealPosition(position) : position;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so the listener is never added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            // Starts the dot at the pager's current page rather than at 0.
            mCurrentPage = realPosition(view.getCurrentItem());
        }
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            // setCurrentItem needs a bound pager, so setViewPager(view, initialPosition) with a
            // null view reaches this throw.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // The pager gets the raw item, while the dot index is its real position.
        mCurrentPage = realPosition(item);
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Off snap, position is the leftmost visible page and positionOffset the fraction scrolled
        // toward the next one, so the filled dot slides between them.
        if (!mSnap) {
            mCurrentPage = realPosition(position);
            mPageOffset = positionOffset;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Off snap, the scroll callbacks already place the dot, so a selection is applied here
        // only when the stored offset is 0; the offset is then cleared.
        if (mSnap || mPageOffset == 0) {
            mCurrentPage = realPosition(position);
            mPageOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Width fits count dots of diameter 2r plus count-1 gaps of 2r: three dots at r = 6 px
        // give 36 + 24 = 60 px plus padding. Height is one diameter plus 1 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mRadius * 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float step = mRadius * 4;
        // Centres the row: with width 60 and step 24, the dot centres fall at 6, 30 and 54.
        float left = (getWidth() - (count - 1) * step) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mPaintPage);
        }
        // Snap mode ignores any stored offset, so the filled dot sits exactly on a page.
        float offset = mSnap ? 0 : mPageOffset;
        canvas.drawCircle(left + (mCurrentPage + offset) * step, cy, mRadius, mPaintFill);
    }
}
