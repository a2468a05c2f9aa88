/*
 * Computes each animation frame of one floating expression bitmap: alpha fades from 255 to 0,
 * scale changes linearly from the start scale to the end scale, and the position follows a cubic
 * Bézier curve between the positions of the start and end frames. The two inner control points are
 * picked at random once, in the constructor, so every frame of one animation follows the same
 * curve. A single ExpressionFrame and PointF are reused and mutated on each call, so a caller must
 * read the returned frame before asking for the next one.
 */
package com.selvanix.music.component.biz.liveroom.expressionanimation;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.Random;

public class BezierEvaluator implements TypeEvaluator {
    private static final String TAG = BezierEvaluator.class.getSimpleName();

    private PointF firstControl;
    private PointF secondControl;

    private ExpressionFrame frame;
    private PointF position;

    private Random random = new Random();

    private Bitmap bitmap;
    private int width;
    private int height;
    private float startScale;
    /**
     * Signed difference between the end and start scales; it is negative when the bitmap shrinks.
     */
    private float scaleRange;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return computeFrame(fraction, (ExpressionFrame)startValue, (ExpressionFrame)endValue);
    }

    public BezierEvaluator(int width, int height, @NonNull Bitmap bitmap, float startScale, float endScale) {
        frame = new ExpressionFrame();
        position = new PointF();

        this.width = width;
        this.height = height;
        this.bitmap = bitmap;

        this.startScale = startScale;
        scaleRange = endScale - startScale;

        // The largest scale is used so the random control points leave room for the bitmap at its
        // biggest size. For example, a 100 px wide bitmap with scales 0.5 and 0.8 in a 1080 px
        // view gives xMax = 1080 - 80 = 1000.
        float maxScale = Math.max(startScale, endScale);
        int bitmapWidth = (int)(this.bitmap.getWidth() * maxScale);
        int bitmapHeight = (int)(this.bitmap.getHeight() * maxScale);

        int xMax = this.width - bitmapWidth;
        xMax = xMax <= 0 ? 0 : xMax;
        // The first control point lies between mid-height and the bottom edge minus the scaled
        // bitmap height. The second has an x from the first's x to xMax and a y of at most the
        // first's y minus the bitmap height, which pulls the curve upward.
        firstControl = randomPoint(0, xMax, this.height / 2, this.height - bitmapHeight);
        if (firstControl != null) {
            secondControl = randomPoint((int)firstControl.x, xMax, 0, (int)firstControl.y - bitmapHeight);
        }
    }

    @Nullable
    private PointF randomPoint(int xMin, int xMax, int yMin, int yMax) {
        PointF point = new PointF();
        point.x = randomInRange(xMin, xMax);
        point.y = randomInRange(yMin, yMax);
        return point;
    }

    /**
     * Maps nextInt(max) into [min, max] by modulo. For example, min 2 and max 5: nextInt gives
     * 0..4, % 4 gives 0..3, and + 2 gives 2..5. A max below 1 is logged and yields 0.
     */
    private int randomInRange(int min, @IntRange(from = 1) int max) {
        int result = 0;
        random.setSeed(System.currentTimeMillis());

        if (max <= 0) {
            LogTrack.errorWithTag(TAG, "randomRange : max is less than 1");
        } else {
            int range = max - min + 1;

            if (range > 0) {
                result = random.nextInt(max) % range + min;
            }
        }

        return result;
    }

    public ExpressionFrame computeFrame(float t, ExpressionFrame startValue, ExpressionFrame endValue) {
        // The frame holds the shared position object, which is filled in further down, so the
        // returned frame carries this call's coordinates.
        frame.setPosition(position);
        frame.setBitmap(bitmap);

        // alpha产生渐变
        int alpha = (int)(255 * (1 - t));
        // t = 0 gives 255 (opaque) and t = 1 gives 0.
        frame.setAlpha(alpha);

        // -----------------------begin 根据ExpressionFrame运动轨迹，计算bitmap变化比例 begin-------------------------
        float scale = startScale + scaleRange * t;
        // For example, scales 0.5 to 0.8 at t = 0.5 give 0.65.
        frame.setScale(scale);
        // -----------------------end 根据ExpressionFrame运动轨迹，计算bitmap变化比例 end-------------------------

        if (firstControl == null) {
            LogTrack.errorWithTag(TAG, "firstControl is null");
            return frame;
        }

        if (secondControl == null) {
            LogTrack.errorWithTag(TAG, "secondControl is null");
            return frame;
        }

        // Start and end positions come from the keyframes passed in; only the control points
        // belong to this evaluator.
        int x = bezier(t, (int)(startValue.getPosition().x), (int)firstControl.x, (int)secondControl.x, (int)(endValue.getPosition().x));

        int y = bezier(t, (int)(startValue.getPosition().y), (int)firstControl.y, (int)secondControl.y, (int)(endValue.getPosition().y));

        position.x = x;
        position.y = y;

        return frame;
    }

    /**
     * Cubic Bézier in Bernstein form, (1-t)^3 p0 + 3(1-t)^2 t p1 + 3(1-t) t^2 p2 + t^3 p3,
     * truncated to int. For t = 0.5 and points 0, 100, 100, 0 it gives 37.5 + 37.5 = 75.
     */
    private int bezier(float t, int p0, int p1, int p2, int p3) {
        int x = (int)(t * t * t * p3 + (1 - t) * 3 * t * t * p2 + (1 - t) * (1 - t) * (1 - t) * p0 + (1 - t) * (1 - t) * 3 * t * p1);
        return x;
    }
}
