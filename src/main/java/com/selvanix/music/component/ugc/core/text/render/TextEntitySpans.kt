/*
 * Offers one shared Processor through the companion object. Its process method reads the range's
 * type but returns the given SpannableString unchanged for every range, so no entity span is
 * applied.
 */
package com.selvanix.music.component.ugc.core.text.render

import android.text.SpannableString
import com.selvanix.music.component.ugc.core.text.entity.TextEntityRange

/**
 * @Description :
 * 实现文本内容实体的Span 这里会针对不同的文本内容实体
 *
 */
class TextEntitySpans {
    companion object {
        @JvmStatic
        val processor:Processor = TextEntitySpans.Processor()
    }
    class Processor internal constructor(){
        fun process(text:String,spanString:SpannableString,textEntityRange:TextEntityRange):SpannableString{
            val type = textEntityRange.type
            //暂无实体类型
            return spanString
        }
    }
}
