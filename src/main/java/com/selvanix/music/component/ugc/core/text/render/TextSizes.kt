/*
 * Maps a text size token to a pixel size for spans. The single TextSizeHelper in the companion
 * resolves "FT1" to "FT9" to the dimension resources of the same name, using the application
 * context from ContextUtil on every call.
 */
package com.selvanix.music.component.ugc.core.text.render

import com.selvanix.music.component.R
import com.selvanix.music.util.ContextUtil

/**
 * @Description :
 * 主要帮助设置Span的文字大小
 */
class TextSizes
{
    companion object {
        @JvmStatic
        val helper:TextSizeHelper = TextSizeHelper()
    }

    class TextSizeHelper internal constructor() {
        /**
         * Matching is exact and case sensitive. "FT3" gives R.dimen.FT3, while "ft3", an empty
         * string or "FT10" all fall back to FT5. getDimensionPixelSize turns the dimension into
         * whole pixels for the current display density.
         */
        fun getTextSize(textNum: String): Int {
            return when (textNum) {
                "FT1" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT1)
                }
                "FT2" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT2)
                }
                "FT3" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT3)
                }
                "FT4" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT4)
                }
                "FT5" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT5)
                }
                "FT6" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT6)
                }
                "FT7" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT7)
                }
                "FT8" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT8)
                }
                "FT9" -> {
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT9)
                }
                else -> {
                    //默认为FT5
                    ContextUtil.getContext().resources.getDimensionPixelSize(R.dimen.FT5)
                }
            }
        }
    }

}
