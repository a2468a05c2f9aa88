/*
 * Gives ToggleClickableSpan its pressed look inside a TextView. On touch down it finds the span
 * under the finger, marks it selected and selects its text range. Moving off that span clears
 * both. On any other action the span is deselected, and the event reaches LinkMovementMethod only
 * if a span was still held, so that a tap can trigger the span's click. touchedSpan carries the
 * pressed span from one event of a gesture to the next.
 */
package com.selvanix.music.component.ugc.core.text

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import com.selvanix.music.component.ugc.core.ToggleClickableSpan

/**
 * @Description :
 * 提供单击时复写点击背景和文字颜色的包装MovementMethod
 *
 */
class SpanLinkMovementMethod : LinkMovementMethod() {

    private var touchedSpan: ToggleClickableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            touchedSpan = findTouchedSpan(textView, spannable, event)
            if (touchedSpan != null) {
                touchedSpan!!.setSelected(true)
                val start = spannable.getSpanStart(touchedSpan)
                val end = spannable.getSpanEnd(touchedSpan)
                //选中按下的Span所在区间
                Selection.setSelection(spannable, start, end)
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            val currentSpan = findTouchedSpan(textView, spannable, event)
            // A move onto a different span or onto plain text cancels the press for the rest of
            // the gesture, because touchedSpan stays null until the next down event.
            if (currentSpan != touchedSpan) {
                touchedSpan?.setSelected(false)
                touchedSpan = null
                Selection.removeSelection(spannable)
            }
        } else {
            // This branch handles ACTION_UP and ACTION_CANCEL alike. If the gesture drifted off
            // its span, the event never reaches the parent class and no click fires.
            if (touchedSpan != null) {
                touchedSpan?.setSelected(false)
                super.onTouchEvent(textView, spannable, event)
            }
            touchedSpan = null
            Selection.removeSelection(spannable)
        }
        // Every event is consumed, even when no span was touched.
        return true
    }

    /**
     * Maps the touch point to a character offset. Padding is subtracted and scroll is added: for
     * example, x=50 with totalPaddingLeft 10 and scrollX 0 gives 40. The layout then finds the
     * line for y and the offset within that line for x.
     */
    private fun findTouchedSpan(textView: TextView,
                                spannable: Spannable, event: MotionEvent): ToggleClickableSpan? {
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= textView.totalPaddingLeft
        y -= textView.totalPaddingTop
        x += textView.scrollX
        y += textView.scrollY

        val layout = textView.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        // If several ToggleClickableSpans cover the offset, the first one returned is used.
        val touchedSpanList = spannable.getSpans(off, off, ToggleClickableSpan::class.java)
        return if (touchedSpanList.isEmpty()) null else touchedSpanList[0]
    }
}
