/*
 * Draws a row of filled squares, one per page of a ViewPager's adapter, and colors the square for
 * the current page with the selected color. setViewPager must be called before the view draws,
 * because the count and position helpers read the pager's adapter. It registers this view as a
 * page-change listener, and each selection stores the page index and redraws. onDraw positions the
 * row using the gravity bits read from styled attributes.
 */
package com.sl.whale.discover.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.sl.whale.ViewIds;
import com.selvanix.music.uikit.xmviewpager.pageindicator.LoopPagerAdapter;

/**
 * ViewPager 页面指示器
 */
public class WhaleDotIndicator extends View implements ViewPager.OnPageChangeListener {

    private Paint mPaint;

    private int mColorSelected;
    private int mColorNormal;

    private float mDotGap;
    private float mRadius;

    private int mGravity;

    private int mCurrentPosition;

    private ViewPager mViewPager;

    public WhaleDotIndicator(Context context) {
        this(context, null);
    }

    public WhaleDotIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhaleDotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the styleable array. The defaults are transparent
        // colors, a zero gap and radius, and left, vertically centered gravity.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ViewIds.Styleable.WhaleDotIndicator, defStyleAttr, 0);

        mColorSelected = a.getColor(2, Color.TRANSPARENT);
        mColorNormal = a.getColor(1, Color.TRANSPARENT);

        mDotGap = a.getDimension(3, 0);
        mRadius = a.getDimension(4, 0);

        mGravity = a.getInt(0, Gravity.LEFT | Gravity.CENTER_VERTICAL);

        a.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager viewPager){
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPosition = mViewPager.getCurrentItem();
        invalidate();
    }

    private int getDotCount(){
        PagerAdapter adapter = mViewPager.getAdapter();
        if(adapter == null){
            return 0;
        }

        // With a LoopPagerAdapter the real count is used, so the number of squares matches the
        // real pages and not the wrapped items.
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private int getRealPosition(int position){
        PagerAdapter adapter = mViewPager.getAdapter();
        if(adapter == null){
            return position;
        }

        // Maps a wrapped loop position back to its real index. Without an adapter, the position
        // passes through unchanged.
        return  adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealPosition(position) : position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected index is stored. The redraw then repaints every square with the new
        // coloring.
        mCurrentPosition = getRealPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private float getStartX(int w){
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK){
            case Gravity.LEFT :
            case Gravity.START :
                return 0;
            case Gravity.RIGHT:
            case Gravity.END :
                // With 3 squares, radius 4 and gap 6, the row is 36 wide, so in a view 100 wide it
                // starts at x = 64.
                return w - computeDotsWidth();
            case Gravity.CENTER_HORIZONTAL :
            default :
                // Other horizontal gravities fall back to centering. With the same numbers, (100 -
                // 36) / 2 puts the start at x = 32.
                return (w - computeDotsWidth()) / 2f;
        }
    }

    private float getStartY(int h){
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK){
            case Gravity.TOP :
                return 0;
            case Gravity.BOTTOM:
                // The row is 2 * radius tall, so bottom gravity places its top edge that far above
                // the bottom.
                return h - mRadius * 2;
            case Gravity.CENTER_VERTICAL :
            default :
                return (h - mRadius * 2) / 2f;
        }
    }

    private float computeDotsWidth(){
        // The row is count squares of width 2 * radius plus count - 1 gaps between them, which is
        // why one gap is subtracted.
        return getDotCount() == 0 ? 0 : getDotCount() * (2f * mRadius + mDotGap) - mDotGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        // A single page or an empty adapter draws nothing.
        if(count <= 1){
            return;
        }

        float startX = getStartX(canvas.getWidth());
        float startY = getStartY(canvas.getHeight());

        for(int i=0;i<count;i++){
            // Each square's center is one pitch of 2 * radius + gap past the previous one. For i =
            // 1 with startX 32, that gives 32 + 14 + 4 = 50.
            float cx = startX + i * (2f * mRadius + mDotGap) + mRadius;
            float cy = startY + mRadius;
            if(i == mCurrentPosition){
                mPaint.setColor(mColorSelected);
            }else{
                mPaint.setColor(mColorNormal);
            }

            // The shape drawn is an axis-aligned square of side 2 * radius centered on (cx, cy).
            canvas.drawRect(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius, mPaint);
        }
    }
}
