/*
 * Wraps a list of badge models, and the annotation renders it through LittleWhaleBadgeViewHolder.
 */
package com.sl.whale.littlewhaleinfo.model

import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleBadgeViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = LittleWhaleBadgeViewHolder::class)
class LittleWhaleBadgeListModel {
    val items: ArrayList<LittleWhaleBadgeModel> = arrayListOf()
}
