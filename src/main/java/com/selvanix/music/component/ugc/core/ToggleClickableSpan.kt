/*
 * Base for clickable text spans whose text color switches between a normal and a pressed value.
 * setSelected only records the flag. updateDrawState applies it, together with the fixed
 * background color and underline setting, the next time the text is drawn.
 */
package com.selvanix.music.component.ugc.core

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * 按下时切换文字颜色的可点击Span
 */
abstract class ToggleClickableSpan(private val normalTextColor: Int, private val pressedTextColor: Int, private val mSpanBgColor: Int, private val isUnderLineEnabled: Boolean) : ClickableSpan() {

    private var selected = false

    fun setSelected(newSelected: Boolean) {
        selected = newSelected
    }


    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = if (selected) pressedTextColor else normalTextColor
        textPaint.bgColor = mSpanBgColor
        textPaint.isUnderlineText = isUnderLineEnabled
    }
}
