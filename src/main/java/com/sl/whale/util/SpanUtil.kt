/*
 * Builds styled text by copying a string and applying one style, colour or absolute size to the
 * first occurrence of each listed substring. The three methods share the same loop and differ only
 * in the span they create.
 */
package com.sl.whale.util

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object SpanUtil {

    fun applyBoldSpans(
        span: StyleSpan,
        content: String,
        boldStringArray: ArrayList<String>
    ): SpannableStringBuilder {
        val style = SpannableStringBuilder(content)
        for (boldString in boldStringArray) {
            // Each match needs a new span, because attaching the same span object again moves it
            // rather than duplicating it. Only the style of the passed span is reused.
            val styleSpan = StyleSpan(span.style)
            // Only the first occurrence is styled: content "a-b-a" with "a" styles index 0 to 1
            // only. Substrings that do not occur are skipped.
            val from = content.indexOf(boldString)
            if (from < 0)
                continue
            // Exclusive-exclusive means text inserted later at either edge stays unstyled.
            style.setSpan(
                styleSpan,
                from,
                from + boldString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return style
    }

    fun applyColorSpans(
        span: ForegroundColorSpan,
        content: String,
        colorStringArray: ArrayList<String>
    ): SpannableStringBuilder {
        val style = SpannableStringBuilder(content)
        for (colorString in colorStringArray) {
            val colorSpan = ForegroundColorSpan(span.foregroundColor)
            val from = content.indexOf(colorString)
            if (from < 0)
                continue
            style.setSpan(
                colorSpan,
                from,
                from + colorString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return style
    }

    fun applySizeSpans(
        size: Int,
        dip: Boolean,
        content: String,
        sizeStringArray: ArrayList<String>
    ): SpannableStringBuilder {
        val style = SpannableStringBuilder(content)
        for (sizeString in sizeStringArray) {
            val absoluteSizeSpan = AbsoluteSizeSpan(size, dip)
            val from = content.indexOf(sizeString)
            if (from < 0)
                continue
            style
                .setSpan(
                    absoluteSizeSpan,
                    from,
                    from + sizeString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
        return style
    }
}
