/*
 * Header model for the record section. create returns the same fixed title text every time, plus a
 * URI for a bundled drawable icon built through ImageLoader.getResUri.
 */
package com.sl.whale.littlewhaleinfo.model

import com.sl.wh2599ale.R
import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleTitleViewHolder
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = LittleWhaleTitleViewHolder::class)
class LittleWhaleTitleModel {

    var title: String? = null
    var icon: String? = null

    companion object {
        fun create(): LittleWhaleTitleModel {
            val model = LittleWhaleTitleModel()
            model.title = "专场战绩"
            model.icon = ImageLoader.getResUri(R.drawable.whale_whale_detail_record_title_icon)
            return model
        }
    }
}
