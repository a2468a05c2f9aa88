/*
 * Custom view that draws a progress arc over a background ring. Style attributes set the sweep,
 * stroke, colors, progress and max. setProgress and setMax each trigger a redraw, onMeasure sizes
 * the arc's bounding rectangle, and onDraw turns progress/max into a clockwise sweep that starts
 * at twelve o'clock.
 */
package com.sl.whale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sl.whale.ViewIds;

public class LiveRoomArcProgressBar extends View {

    public static int ARC_PROGRESS_MIN = 0;
    public static int ARC_PROGRESS_MAX = 1000;

    private int mStrokeWidth;
    private Paint mPaint;
    private RectF mRectF;

    private int mProgressBackgroundColor;
    private int mProgressColor;
    private int mProgress;
    private int mMax;
    /**
     * Degrees swept when progress equals mMax; it defaults to 360, a full circle.
     */
    private float mArcAngle;
    private boolean mPaintStrockRound;

    public LiveRoomArcProgressBar(Context context) {
        this(context, null);
    }

    public LiveRoomArcProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomArcProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into ViewIds.Styleable.LiveRoomArcProgressBar. Without XML
        // values the defaults are a 360 degree sweep, a 6 px stroke, progress 50 and max 100.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ViewIds.Styleable.LiveRoomArcProgressBar, defStyleAttr, 0);

        mArcAngle = typedArray.getFloat(0, 360);
        mStrokeWidth = typedArray.getDimensionPixelSize(7, 6);
        mProgress = typedArray.getInt(3, 50);
        mMax = typedArray.getInt(1, 100);
        mProgressColor = typedArray.getColor(5, 0xff4a90e2);
        mProgressBackgroundColor = typedArray.getColor(4, 0x00000000);
        mPaintStrockRound = typedArray.getBoolean(2, true);
        typedArray.recycle();

        mRectF = new RectF();
        // One paint serves both arcs and only its color changes in onDraw, so the stroke width and
        // round cap apply to both.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mPaintStrockRound) {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamps to ARC_PROGRESS_MIN..ARC_PROGRESS_MAX rather than to mMax: 1500 becomes 1000 and
        // -5 becomes 0.
        this.mProgress = progress > ARC_PROGRESS_MAX ? ARC_PROGRESS_MAX : progress;
        this.mProgress = mProgress < ARC_PROGRESS_MIN ? ARC_PROGRESS_MIN : mProgress;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int mMax) {
        this.mMax = mMax;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Insets by half the stroke so the stroke stays inside the view: a 100x100 view with a 6
        // px stroke gives (3, 3, 97, 97).
        mRectF.set(mStrokeWidth / 2.0f, mStrokeWidth / 2.0f, mWidth - mStrokeWidth / 2.0f, mHeight - mStrokeWidth / 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Negative share of the sweep: progress 50, max 100 and arc 360 give -180.
        float angle = (float) -mProgress / getMax() * mArcAngle;
        mPaint.setColor(mProgressBackgroundColor);
        canvas.drawArc(mRectF, 0, 361, false, mPaint);
        mPaint.setColor(mProgressColor);
        // Starts at 270 degrees (the top) with sweep -angle, which is +180 in the example, so it
        // draws clockwise from twelve to six o'clock.
        canvas.drawArc(mRectF, 270, -angle, false, mPaint);
    }

}
