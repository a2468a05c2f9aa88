/*
 * Draws one round-capped stroke arc whose sweep is the fraction progress/max of a configurable
 * total angle, starting at the top of the view and running clockwise. Angle, stroke width,
 * progress, max and color come from XML attributes, with defaults of 360 degrees, 10 px, 0, 100
 * and a fixed ARGB color. onMeasure fits the arc's bounds inside the view with room for the
 * stroke, onDraw turns progress into a sweep, and applySkin replaces the color from the active
 * skin.
 */
package com.selvanix.music.common.service.business.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selvanix.music.common.service.R;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;

public class ArcProgressBar extends View implements ISkinConsumer{

    private float mArcAngle;
    private RectF mRectF;
    private Paint mPaint;
    private int mProgress;
    private int mMax;
    private int mProgressColor;
    private int mStrokeWidth;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcProgressBar, defStyleAttr, 0);
        mArcAngle = a.getFloat(R.styleable.ArcProgressBar_arc_progress_bar_angle, 360f);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.ArcProgressBar_arc_progress_bar_stroke_width, 10);
        mProgress = a.getInteger(R.styleable.ArcProgressBar_arc_progress_bar_progress, 0);
        mMax = a.getInteger(R.styleable.ArcProgressBar_arc_progress_bar_max, 100);
        mProgressColor = a.getColor(R.styleable.ArcProgressBar_arc_progress_bar_progress_color, 0xFFFF8833);
        a.recycle();

        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * The value is not clamped to 0..max; the setter only stores it and triggers a redraw.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The bounds are inset by half the stroke on each side because a stroke is centered on its
        // path. For example, a 100x100 view with a 10 px stroke gets bounds from 5,5 to 95,95, so
        // the arc is not clipped.
        mRectF.set(mStrokeWidth / 2.f, mStrokeWidth / 2.f, width - mStrokeWidth / 2.f, height - mStrokeWidth / 2.f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float math avoids integer truncation: progress 25 of max 100 with a 360 degree angle
        // sweeps 90 degrees. Progress above max gives a sweep beyond the configured angle.
        float arcSweep = mProgress * 1.f / getMax() * mArcAngle;
        mPaint.setColor(mProgressColor);
        // 270 degrees is twelve o'clock in canvas angles, so the arc grows from the top.
        canvas.drawArc(mRectF, 270, arcSweep, false, mPaint);
    }

    @Override
    public void applySkin() {
        ColorStateList progressTint = SkinManager.getInstance()
                .getSkinResources().getColorStateList(R.color.skin_home_tabbar_icon_fg_3_progress_color);
        // The current color is kept when the skin supplies no such color list.
        if (progressTint != null) {
            mProgressColor = progressTint.getDefaultColor();
        }
        invalidate();
    }
}
