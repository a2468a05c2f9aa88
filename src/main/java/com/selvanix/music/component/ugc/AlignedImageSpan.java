/*
 * An ImageSpan whose reserved width can come from the drawable's bounds, from the superclass, or
 * from the width of one character in the current paint times a scale factor. getSize fixes the
 * horizontal slot the text layout leaves for the span, and draw then paints the drawable into that
 * slot. Any alignment other than the special centred mode is handed to ImageSpan unchanged.
 */
package com.selvanix.music.component.ugc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片span, 对齐方式为-100时图片在行内垂直居中绘制
 */
public class AlignedImageSpan extends ImageSpan {
    private int spanWidth;
    /**
     * A value of 0 or below, including the initial -1, means no scaling.
     */
    private float scaleFactor = -1;

    private boolean useDrawableBounds = false;

    public AlignedImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (useDrawableBounds) {
            // Uses bounds.right as the width, which equals the drawable's width only when
            // bounds.left is 0. This branch leaves fm untouched, so the line is not made taller
            // for the drawable.
            spanWidth = getDrawable().getBounds().right;
        } else {
            spanWidth = super.getSize(paint, text, start, end, fm);
        }
        // The scaled width overrides both sources above. For example, a 40px character and a
        // factor of 1.5 reserve 60px whatever the drawable's size.
        if (scaleFactor > 0) {
            spanWidth = (int) (paint.measureText("子") * scaleFactor);
        }
        return spanWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // -100: 在行高内垂直居中
        if (mVerticalAlignment == -100) {
            Drawable drawable = getDrawable();
            // save and restore keep the translate from moving anything drawn after this span.
            canvas.save();
            // Centres against the paint's own font metrics rather than the line's top and bottom
            // arguments, so any extra line spacing the layout adds is ignored.
            Paint.FontMetricsInt fmI = paint.getFontMetricsInt();
            int lineHeight = fmI.bottom - fmI.top;
            int drawableHeight = drawable.getBounds().bottom - drawable.getBounds().top;
            // fmI.top is negative relative to the baseline y. For example, with top -40 and bottom
            // 10 the line height is 50; a 30px drawable gives (50-30)/2 + y - 40 = y - 30, so it
            // spans y-30 to y, leaving 10px above and 10px below.
            int transY = (lineHeight - drawableHeight) / 2 + y + fmI.top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }
}
