/*
 * Mutable holder for what one drawn frame needs: the bitmap, its top-left position in view pixels,
 * its alpha and its scale factor. The position is held by reference, so changing the PointF passed
 * in also changes the frame.
 */
package com.selvanix.music.component.biz.liveroom.expressionanimation;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class ExpressionFrame {
    private Bitmap bitmap;

    private PointF position;

    private int alpha;

    private float scale;

    public ExpressionFrame() {

    }

    public ExpressionFrame(PointF position) {
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
