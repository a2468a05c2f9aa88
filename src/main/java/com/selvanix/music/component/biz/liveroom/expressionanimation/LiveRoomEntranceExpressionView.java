/*
 * Draws a burst of expression bitmaps that float up from the bottom of the view, fading out and
 * changing size on the way. On measure or start, one animation item is built per bitmap that has a
 * size, each with random start and end points, a randomly chosen accelerate interpolator and its
 * own BezierEvaluator. Items start one second apart and each lasts three seconds. onDraw draws
 * every item at its current progress and then calls fly(), which posts the next frame until the
 * whole run has elapsed. Window visibility changes and detaching restart or clear the run.
 */
package com.selvanix.music.component.biz.liveroom.expressionanimation;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveRoomEntranceExpressionView extends View {
    private static final int ANIMATION_DURATION_IN_MILLS = 3000;
    private static final int ANIMATION_INTERVAL_IN_MILLS = 1000;

    /**
     * Used only when the scaled bitmap would be wider than the view: the larger scale becomes
     * width / bitmapWidth times this value, and the smaller scale becomes this ratio of it.
     */
    private static final float MAX_SCALE_RELATIVE_TO_CONTAINER_VIEW_WHEN_BITMAP_IS_BIGGER = 1;
    private static final float RATIO_SCALE_RELATIVE_TO_CONTAINER_VIEW_WHEN_BITMAP_IS_BIGGER = 0.5f;

    private static final float START_SCALE = 0.5f;
    private static final float END_SCALE = 0.8f;

    private static final String TAG = LiveRoomEntranceExpressionView.class.getSimpleName();

    /**
     * Set by startFly and cleared by stopFly; a visibility change restarts the run only while it
     * is true. Because stopFly also runs when the window turns invisible, another startFly call is
     * needed after that.
     */
    private boolean mStarted = false;
    private boolean mVisible = false;

    private long mAnimStartTime;
    /**
     * Time from the first item's start to the last item's end; it is 0 when nothing is animating.
     */
    private long mFullDuration;

    private int[] mExpressionResIds = {ComponentResources.drawable.pic_live_room_entrance_lip, ComponentResources.drawable.pic_live_room_entrance_chicken_leg, ComponentResources.drawable.pic_live_room_entrance_love,
        ComponentResources.drawable.pic_live_room_entrance_frightened, ComponentResources.drawable.pic_live_room_entrance_surprise,};
    private Bitmap[] mExpressionBitmaps = new Bitmap[mExpressionResIds.length];
    /**
     * One entry per usable bitmap, in the order of the resource ids; the list index sets each
     * item's start delay.
     */
    private List<ExpressionAnimationItem> mExpressionAnimationItem = new ArrayList<ExpressionAnimationItem>();

    private Rect mSrcRect;
    private Rect mDstRect;
    private Paint mPaint;

    private int mWidth;
    private int mHeight;

    /**
     * Scales fitted by calValueState for the bitmap being set up; resetAnimation reads them right
     * after to build that bitmap's evaluator.
     */
    private float mFitStartScale;
    private float mFitEndScale;

    private Random mRandom;
    private Interpolator[] mInterpolators = {
        new AccelerateInterpolator(0.3f),
        new AccelerateInterpolator(0.4f),
        new AccelerateInterpolator(0.5f),};

    /**
     * When true, fly() rebuilds the items once a run ends instead of stopping.
     */
    private boolean mRepeat = false;

    public LiveRoomEntranceExpressionView(Context context) {
        this(context, null);
    }

    public LiveRoomEntranceExpressionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomEntranceExpressionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRandom = new Random();
        mRandom.setSeed(System.currentTimeMillis());
        mSrcRect = new Rect();
        mDstRect = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);

        // All bitmaps are decoded once here and reused by every run.
        for (int index = 0; index < mExpressionResIds.length; index++) {
            int resId = mExpressionResIds[index];
            mExpressionBitmaps[index] = BitmapFactory.decodeResource(getResources(), resId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // Builds the items on the first measure, or after stopFly has cleared them; a later
        // measure with items present keeps the running animation.
        if (mExpressionAnimationItem.isEmpty()) {
            resetAnimation();
        }
    }

    private void resetAnimation() {
        mAnimStartTime = AnimationUtils.currentAnimationTimeMillis();
        mExpressionAnimationItem.clear();

        for (Bitmap bitmap : mExpressionBitmaps) {
            // Items are built only once the view has a size; before that the list stays empty and
            // the duration is 0.
            if (mWidth > 0 && mHeight > 0 && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // calValueState must run before the evaluator is made, since it sets the fitted
                // scales the evaluator reads.
                ExpressionFrame[] frames = calValueState(mWidth, mHeight, bitmap, START_SCALE, END_SCALE);
                BezierEvaluator evaluator = new BezierEvaluator(mWidth, mHeight, bitmap, mFitStartScale, mFitEndScale);
                mExpressionAnimationItem
                    .add(new LiveRoomEntranceExpressionView.ExpressionAnimationItem(mInterpolators[mRandom.nextInt(mInterpolators.length)], evaluator, frames));
            }
        }

        if (mExpressionAnimationItem.isEmpty()) {
            mFullDuration = 0;
        } else {
            // For example, five items give (5 - 1) * 1000 + 3000 = 7000 ms until the last item
            // finishes.
            mFullDuration = (mExpressionAnimationItem.size() - 1) * ANIMATION_INTERVAL_IN_MILLS + ANIMATION_DURATION_IN_MILLS;
        }
    }

    public void startFly() {
        startFly(true);
    }

    /**
     * With false, only the started flag is set, so the run begins at the next change of the window
     * to visible.
     */
    public void startFly(boolean resetAnimation) {
        mStarted = true;

        if (resetAnimation) {
            resetAnimation();
            fly();
        }
    }

    private void fly() {
        // Once the run is over, no further invalidate is posted, which ends the redraw loop driven
        // by onDraw.
        if (AnimationUtils.currentAnimationTimeMillis() - mAnimStartTime > mFullDuration) {
            //动画执行完毕
            if (mRepeat) {
                resetAnimation();
            } else {
                return;
            }
        }

        // Schedules a redraw on the next animation frame; onDraw calls back into fly(), which
        // keeps frames coming.
        ViewCompat.postInvalidateOnAnimation(LiveRoomEntranceExpressionView.this);
    }

    public void stopFly() {
        mStarted = false;
        mAnimStartTime = AnimationUtils.currentAnimationTimeMillis();
        mFullDuration = 0;
        mExpressionAnimationItem.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVisible = false;
        stopFly();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;

        // Becoming visible while started rebuilds the items from the current time; any other
        // change stops and clears the run.
        if (mStarted && mVisible) {
            resetAnimation();
            fly();
        } else {
            stopFly();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemSize = mExpressionAnimationItem.size();

        for (int index = 0; index < itemSize; index++) {
            ExpressionAnimationItem item = mExpressionAnimationItem.get(index);
            // Each item starts index seconds after the run. For example, at 1500 ms item 1 is 500
            // ms in, giving a ratio of about 0.17.
            long intervalTime = AnimationUtils.currentAnimationTimeMillis() - mAnimStartTime - (index * ANIMATION_INTERVAL_IN_MILLS);

            // Items that have not started or have finished are drawn at their end state, where
            // alpha is 0, so they are invisible.
            if (intervalTime < 0 || intervalTime > ANIMATION_DURATION_IN_MILLS) {
                intervalTime = ANIMATION_DURATION_IN_MILLS;
            }
            float ratio = intervalTime / (float)ANIMATION_DURATION_IN_MILLS;

            if (ratio > 1) {
                ratio = 1;
            }

            fly(canvas, ratio, item.getInterpolator(), item.getEvaluator(), item.keyframes[0], item.keyframes[1]);
        }

        fly();
    }

    /**
     * Maps linear progress through the item's interpolator, asks the evaluator for the frame, and
     * draws the whole bitmap into a rectangle at the frame's position, sized by its scale.
     */
    private void fly(Canvas canvas, float t, Interpolator i, TypeEvaluator eva, ExpressionFrame start, ExpressionFrame end) {
        float ratio = i.getInterpolation(t);
        ExpressionFrame expressionFrame = (ExpressionFrame)eva.evaluate(ratio, start, end);

        if (expressionFrame != null) {
            int bitmapWidth = expressionFrame.getBitmap().getWidth();
            int bitmapHeight = expressionFrame.getBitmap().getHeight();

            mSrcRect.left = 0;
            mSrcRect.top = 0;
            mSrcRect.right = bitmapWidth;
            mSrcRect.bottom = bitmapHeight;
            mDstRect.left = (int)expressionFrame.getPosition().x;
            mDstRect.top = (int)expressionFrame.getPosition().y;
            mDstRect.right = (int)(bitmapWidth * expressionFrame.getScale()) + mDstRect.left;
            mDstRect.bottom = (int)(bitmapHeight * expressionFrame.getScale()) + mDstRect.top;
            // The paint alpha carries the fade computed by the evaluator.
            mPaint.setAlpha(expressionFrame.getAlpha());
            canvas.drawBitmap(expressionFrame.getBitmap(), mSrcRect, mDstRect, mPaint);
        }
    }

    private ExpressionFrame[] calValueState(int width, int height, Bitmap bitmap, float startScale, float endScale) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // For example, a 2000 px wide bitmap in a 1080 px view with scales 0.5 and 0.8: 1600 >
        // 1080, so endScale becomes 1080 / 2000 = 0.54 and startScale becomes 0.27.
        if (bitmapWidth * Math.max(startScale, endScale) > width) {
            if (startScale > endScale) {
                startScale = MAX_SCALE_RELATIVE_TO_CONTAINER_VIEW_WHEN_BITMAP_IS_BIGGER * width / bitmapWidth;
                endScale = startScale * RATIO_SCALE_RELATIVE_TO_CONTAINER_VIEW_WHEN_BITMAP_IS_BIGGER;
            } else {
                endScale = MAX_SCALE_RELATIVE_TO_CONTAINER_VIEW_WHEN_BITMAP_IS_BIGGER * width / bitmapWidth;
                startScale = endScale * RATIO_SCALE_RELATIVE_TO_CONTAINER_VIEW_WHEN_BITMAP_IS_BIGGER;
            }
        }

        mFitStartScale = startScale;
        mFitEndScale = endScale;

        int xMin = 0;
        // Start and end x are drawn independently in [0, view width minus the start-scaled bitmap
        // width].
        int xMax = (int)(getMeasuredWidth() - bitmapWidth * startScale);
        int startX = randomRange(xMin, xMax);
        int endX = randomRange(xMin, xMax);

        // The start point puts the start-scaled bitmap's bottom on the view's bottom edge; the end
        // point sits at the top edge.
        PointF startPoint = new PointF(startX, (int)(height - (bitmapHeight * startScale)));
        ExpressionFrame startFrame = new ExpressionFrame(startPoint);

        PointF endPoint = new PointF(endX, 0);
        ExpressionFrame endFrame = new ExpressionFrame(endPoint);
        return new ExpressionFrame[] {startFrame, endFrame};
    }

    /**
     * Maps nextInt(max) into [min, max] by modulo; a max below 1 is logged and yields 1.
     */
    private int randomRange(int min, int max) {
        int result;

        if (max <= 0) {
            LogTrack.errorWithTag(TAG, "randomRange max must be positive");
            result = 1;
        } else {
            result = mRandom.nextInt(max) % (max - min + 1) + min;
        }

        return result;
    }

    /**
     * Bundles one bitmap's interpolator, evaluator and two keyframes, with the start at index 0
     * and the end at index 1; onDraw reads the keyframes array directly.
     */
    public static class ExpressionAnimationItem {
        private Interpolator interpolator;
        private BezierEvaluator evaluator;
        private ExpressionFrame[] keyframes;

        public ExpressionAnimationItem(Interpolator i, BezierEvaluator eva, ExpressionFrame keyframes[]) {
            interpolator = i;
            evaluator = eva;
            this.keyframes = keyframes;
        }

        public Interpolator getInterpolator() {
            return interpolator;
        }

        public BezierEvaluator getEvaluator() {
            return evaluator;
        }
    }
}
