/*
 * A custom progress bar that fills a rounded, vertically graded bar up to a percentage.
 * setProgress stores the new target and, when the value rises, posts animRunnable on the
 * main-thread Handler. The runnable moves mCurPercent from the old target toward the new one over
 * 600 ms, and each step calls invalidate so onDraw repaints up to mCurPercent. Attach and detach
 * toggle isAttach and cancel pending frames, so no animation runs while the view is off screen.
 */
package com.sl.whale.game.scene.userlevel.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.sl.wh2599ale.R;
import com.selvanix.music.util.ContextHolder;

public class DownloadProgressBar extends View {
    private static final int ANIM_DURATION_IN_TIMEMILLS = 600;
    /**
     * These colours are read once, when the class loads, through ContextHolder's app context, so
     * ContextHolder must be initialised before this view class is first used.
     */
    private static final int COLOR_NORMAL_START = ContextHolder.getAppContext().getResources().getColor(R.color.whale_progress_bar_from);
    private static final int COLOR_NORMAL_MID = ContextHolder.getAppContext().getResources().getColor(R.color.whale_progress_bar_in);
    private static final int COLOR_NORMAL_END = ContextHolder.getAppContext().getResources().getColor(R.color.whale_progress_bar_to);
    private static final int COLOR_FULL_START = ContextHolder.getAppContext().getResources().getColor(R.color.whale_progress_bar_full_from);
    private static final int COLOR_FULL_MID = ContextHolder.getAppContext().getResources().getColor(R.color.whale_progress_bar_full_in);
    private static final int COLOR_FULL_END = ContextHolder.getAppContext().getResources().getColor(R.color.whale_progress_bar_full_to);
    private Context mContext;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mForeground;
    /**
     * mPrePercent is where the current animation starts, mCurPercent is the value drawn now, and
     * mPercent is the target.
     */
    private double mPrePercent;
    private double mCurPercent;
    private double mPercent;
    private boolean isAttach = false;
    private Handler mHandler = new Handler();
    private boolean progressBarColorNormal = true;

    public DownloadProgressBar(Context context) {
        super(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mForeground = new ColorDrawable(context.getResources().getColor(R.color.google_blue));
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        canvas.save();
        // Width in pixels of the filled part. For example, 50% of a 300 px view gives 150.
        float f = (float) (mCurPercent * width / 100);
        int colorStart;
        int colorMid;
        int colorEnd;
        colorStart = progressBarColorNormal ? COLOR_NORMAL_START : COLOR_FULL_START;
        colorMid = progressBarColorNormal ? COLOR_NORMAL_MID : COLOR_FULL_MID;
        colorEnd = progressBarColorNormal ? COLOR_NORMAL_END : COLOR_FULL_END;
        // The bar is inset by 1/60 of the width on the left and scaled by 59/60 on the right, and
        // it spans 10% to 90% of the height vertically.
        final float pd2 = 1f / 60f;
        float left = width * pd2;
        float top = 0.1f * height;
        float right = f * (1 - pd2);
        float bottom = 0.9f * height;
        // Clipping to the filled width keeps the rounded rectangle from drawing past the current
        // progress.
        canvas.clipRect(0, 0, (int) f, height);
        // The gradient runs from top to bottom, so the colour changes vertically and not along the
        // progress direction.
        LinearGradient backGradient = new LinearGradient(0, 0, 0, height, new int[]{
                colorStart, colorMid, colorEnd
        }, null, Shader.TileMode.CLAMP);
        mPaint.setShader(backGradient);
        RectF rect = new RectF(left, top, right, bottom);
        rect.set(left, top, right, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // Both corner radii equal the rectangle's own height (0.8 × view height).
        canvas.drawRoundRect(rect, height * (0.9f - 0.1f), height * (0.9f - 0.1f), mPaint);
        canvas.restore();
    }

    /**
     * Values above 100 are clamped to 100. A rising value animates from the previous target, while
     * a falling or equal value jumps straight there. A call made mid-animation restarts from the
     * previous target, not from the value currently drawn.
     */
    public void setProgress(boolean progressBarColorNormal, double percent) {
        this.progressBarColorNormal = progressBarColorNormal;
        mPrePercent = mPercent;
        mCurPercent = mPercent;
        mPercent = percent > 100 ? 100 : percent;
        startAnimTimeMills = System.currentTimeMillis();
        if (mPercent > mCurPercent) {
            // Example: going from 40 to 70, a frame 300 ms later draws 40 + 300 × 30 / 600 = 55.
            mHandler.postDelayed(animRunnable, 33);
        } else {
            mCurPercent = mPercent;
        }
        invalidate();
    }

    private long startAnimTimeMills;
    private Runnable animRunnable = new Runnable() {

        @Override
        public void run() {
            // While detached the runnable does nothing and does not reschedule itself, so the
            // animation halts.
            if (isAttach) {
                // Capping delta at 600 ms makes the last frame land exactly on mPercent, which
                // stops the loop below.
                int delta = (int) (System.currentTimeMillis() - startAnimTimeMills);
                if (delta > ANIM_DURATION_IN_TIMEMILLS) {
                    delta = ANIM_DURATION_IN_TIMEMILLS;
                }
                mCurPercent = mPrePercent + (delta * 1f)
                        * (mPercent - mPrePercent) / ANIM_DURATION_IN_TIMEMILLS;
                invalidate();
                if (!(mCurPercent >= mPercent) && mHandler != null) {
                    mHandler.postDelayed(animRunnable, 30);
                }
            }
        }
    };

    @Override
    public void setForeground(Drawable foreground) {
        mForeground = foreground;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending runnable stops frames from being posted after the view leaves the
        // window.
        isAttach = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(animRunnable);
        }
    }
}
