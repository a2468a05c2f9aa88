/*
 * Image span that draws an emoticon drawable vertically centred against the paint's font metrics.
 * It reports the paint's own metrics, so an emoticon never changes the line height.
 */
package com.selvanix.music.util.emoticon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class EmoticonImageSpan extends ImageSpan {

    EmoticonImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Starting offset places the drawable's bottom edge on the line's bottom.
        int transY = (bottom - b.getBounds().bottom); // 偏移坐标;
        int height = b.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        // Example: height 40, ascent -28, descent 8 gives (40 - 8 - 28) / 2 = 2, so the image
        // moves down 2px.
        transY += (height - fontDescent + fontAscent) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       android.graphics.Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The parser sets bounds starting at 0, so right equals the drawable's width.
        return rect.right;
    }
}
