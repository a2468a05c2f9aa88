/*
 * Draws a view into a bitmap and keeps that bitmap and a dirty flag in the view's own tags, so
 * repeated captures of the same view can reuse one allocation. Instances come only from Builder,
 * which leaves the config at RGB_565 and caching enabled. A view that has never been laid out is
 * measured and laid out first, optionally at a fixed width.
 */
package com.sl.whale.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.view.View;

import com.sl.wh2599ale.R;

/**
 * view捕获器
 */
public class ViewCapture {
    private Bitmap.Config config = Bitmap.Config.RGB_565;
    private boolean cacheEnabled = false;
    @ColorInt
    private int backgroundColor = Color.WHITE;
    private int measureWidth;

    private ViewCapture(Builder builder) {
        this.cacheEnabled = builder.cacheEnabled;
        this.config = builder.config;
        this.measureWidth = builder.width;
        this.backgroundColor = builder.backgroundColor;
    }


    /**
     * 绘制view为Bitmap
     *
     * @param v {@link View}
     * @return {@link Bitmap}
     */
    public Bitmap capture(View v) {
        Bitmap bitmap = (Bitmap) v.getTag(R.id.key_bitmap_cache);
        Boolean isDirty = (Boolean) v.getTag(R.id.key_bitmap_dirty_cache);

        // Only a view whose width and height are both zero is measured; with measureWidth 720 the
        // width spec is EXACTLY 720, otherwise both dimensions are UNSPECIFIED and the view takes
        // its natural size. A view still zero-sized afterwards makes createBitmap throw.
        if ((v.getWidth() + v.getHeight()) == 0) {
            int widthSpec = measureWidth > 0 ? View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(
                    widthSpec,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }

        final int viewWidth = v.getWidth();
        final int viewHeight = v.getHeight();

        // 位图为空或 已被回收 或 位图规格与view不一致
        if (bitmap == null || bitmap.isRecycled() ||
                bitmap.getWidth() != viewWidth || bitmap.getHeight() != viewHeight) {
            // A cached bitmap of the wrong size is recycled before replacement; one already
            // recycled by a caller, as both savers do, also lands in this branch and is
            // reallocated.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, config);

            // 设置缓存
            v.setTag(R.id.key_bitmap_cache, bitmap);
            isDirty = true;
        }

        // With caching disabled the view is redrawn every time; otherwise only a new bitmap or a
        // view marked dirty is redrawn, after erasing to backgroundColor so earlier drawing does
        // not remain.
        if (isDirty || !cacheEnabled) {
            bitmap.eraseColor(backgroundColor);

            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);

            // 标记不脏了,老头子
            v.setTag(R.id.key_bitmap_dirty_cache, false);
        }

        return bitmap;

    }


    public static class Builder {
        private int width;
        private boolean cacheEnabled = true;
        private Bitmap.Config config = Bitmap.Config.RGB_565;
        @ColorInt
        private int backgroundColor = Color.WHITE;

        public ViewCapture build() {
            return new ViewCapture(this);
        }


        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

    }
}
