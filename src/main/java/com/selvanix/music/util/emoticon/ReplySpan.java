/*
 * Replacement span that draws a reply marker as a light grey rounded box, with its inner text in
 * dark grey and the first and last characters dropped. getSize and draw share one width formula;
 * draw subtracts the trailing 9dp so a gap remains after the box.
 */
package com.selvanix.music.util.emoticon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.selvanix.music.util.ScreenUtil;

class ReplySpan extends ReplacementSpan {

	private final Context context;

	public ReplySpan(Context context) {
		this.context = context;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		if (context == null || paint == null)
			return 0;

		float dashWidth = paint.measureText(text, start, end);
		float leftWidth = paint.measureText("[");
		// Width is the text width, minus two '[' widths, plus padding on each side and a trailing
		// gap. Example: 100px text, an 8px bracket, 13px padding and an 18px gap give 100 - 16 +
		// 26 + 18 = 128.
		return (int) dashWidth - ((int) leftWidth * 2) + ScreenUtil.dp2px(6.5f) * 2 + ScreenUtil.dp2px(9f);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Rect rect = new Rect();
		// Height is measured over the whole text, not only this span's range.
		paint.getTextBounds(text.toString(), 0, text.length(), rect);
		float height = rect.height();

		int dashWidth = getSize(paint, text, start, end, null) - ScreenUtil.dp2px(9f);

		RectF r = new RectF(x, 0, x + dashWidth, height);
		paint.setColor(Color.parseColor("#e9e9e9"));
		canvas.drawRoundRect(r, 5, 5, paint);
		paint.setColor(Color.parseColor("#504b4b"));
		int paddingX = ScreenUtil.dp2px(6.5f);
		// Skips the text when the marker has nothing between its first and last characters, for
		// example a two-character span.
		if (start + 1 < end - 1) {
			canvas.drawText(text, start + 1, end - 1, x + paddingX, y + (height - ScreenUtil.dp2px(17f)) / 2, paint);
		}
		// Shifts the canvas after drawing inside a saved state, so later drawing on the same canvas
		// is not offset.
		canvas.save();
		canvas.translate(0, (height - ScreenUtil.dp2px(17f)) / 2);
		canvas.restore();
	}
}
