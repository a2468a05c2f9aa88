/*
 * Adds Android spans to a SpannableString for one TextStyleRange and is called by
 * TextBlockRenderer once per style range. Only the "bold" style changes the string; any other
 * style returns it as it came in.
 */
package com.selvanix.music.component.ugc.core.text.render

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import com.selvanix.music.component.ugc.core.text.entity.TextStyleRange

class StyleSpans {

    companion object StyleSpanApplier {
        fun applyStyle(text: String, spanString: SpannableString, textStyleRange: TextStyleRange, textBlockRender: TextBlockRenderer): SpannableString {
            when(textStyleRange.style) {
                "bold" -> {
                    // A non-empty textSize key is turned into an absolute size by TextSizes and
                    // spans the same offset to endPoint range as the bold span.
                    if (!TextUtils.isEmpty(textStyleRange.textSize)) {
                        val absoluteSizeSpan = AbsoluteSizeSpan(TextSizes.helper.getTextSize(textStyleRange.textSize))
                        spanString.setSpan(absoluteSizeSpan, textStyleRange.offset, textStyleRange.endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // setSpan throws if the range falls outside the string, and nothing here
                    // catches it.
                    spanString.setSpan(StyleSpan(Typeface.BOLD), textStyleRange.offset, textStyleRange.endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {}
            }
            return spanString
        }
    }

}
