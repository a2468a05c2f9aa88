/*
 * Holds one badge's text, and the annotation renders it through LittleWhaleBadgeItemViewHolder.
 */
package com.sl.whale.littlewhaleinfo.model

import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleBadgeItemViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = LittleWhaleBadgeItemViewHolder::class)
class LittleWhaleBadgeModel {
    val text: String? = null

    companion object
}
