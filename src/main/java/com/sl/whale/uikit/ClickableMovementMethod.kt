/*
 * On each down or up touch, maps the touch point to a character offset and looks for a
 * ClickableSpan there. A down selects the span's text, and an up calls its onClick.
 */
package com.sl.whale.uikit

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Hands taps on a [ClickableSpan] to the span without making the text scrollable or selectable;
 * touches elsewhere return false so the TextView's own click listeners still run.
 */
class ClickableMovementMethod : BaseMovementMethod() {

    override fun canSelectArbitrarily(): Boolean = false

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.actionMasked
        // Moves and cancels return false, so only a down and its up reach a span.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false
        }
        val layout = widget.layout ?: return false
        // Converts view coordinates to layout coordinates: x 120 with 20 px of left padding and no
        // scroll is 100 in the layout.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
        if (spans.isEmpty()) {
            // Clearing the selection drops any highlight left from an earlier down on a span.
            Selection.removeSelection(buffer)
            return false
        }
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget)
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]))
        }
        return true
    }
}
