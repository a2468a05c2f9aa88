// Stand-in for the popup layer SDK (PopLayer): a frame that lets touches through to the views
// below where its own pixel is more transparent than the penetrate alpha (0..255).
package com.alibaba.poplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PenetrateFrame extends FrameLayout {
    private int mPenetrateAlpha;

    public PenetrateFrame(Context context) {
        super(context);
    }

    public PenetrateFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PenetrateFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPenetrateAlpha(int alpha) {
        mPenetrateAlpha = Math.max(0, Math.min(255, alpha));
    }

    public int getPenetrateAlpha() {
        return mPenetrateAlpha;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mPenetrateAlpha > 0 && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && alphaAt((int) event.getX(), (int) event.getY()) < mPenetrateAlpha) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    private int alphaAt(int x, int y) {
        if (getWidth() <= 0 || getHeight() <= 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        try {
            draw(new Canvas(bitmap));
            return bitmap.getPixel(x, y) >>> 24;
        } finally {
            bitmap.recycle();
        }
    }

    /** Lets go of the frame's views. */
    public void destroy() {
        removeAllViews();
    }
}
