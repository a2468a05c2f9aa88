/*
 * Holds the level title, level and experience values for the info header, and create fills them
 * from a LittleWhaleInfoStatusPO.
 */
package com.sl.whale.littlewhaleinfo.model

import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleInfoViewHolder
import com.sl.whale.playpage.reposity.resp.LittleWhaleInfoStatusPO
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = LittleWhaleInfoViewHolder::class)
class LittleWhaleInfoModel {
    var title: String? = null
    var level: Int = 0
    var exp: Int = 0
    /**
     * Stays 1 rather than 0 unless create overwrites it.
     */
    var expCurrentLevel: Int = 1

    companion object {
        fun create(po: LittleWhaleInfoStatusPO): LittleWhaleInfoModel {
            val model = LittleWhaleInfoModel()
            // For example, level 3 with level title T gives "Lv.3 T".
            model.title = "Lv.${po.user_level} ${po.user_level_title}"
            model.level = po.user_level
            model.exp = po.user_exp.toInt()
            model.expCurrentLevel = po.user_exp_current_level.toInt()
            return model
        }
    }
}
