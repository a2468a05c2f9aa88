/*
 * Holds one record row's title, fragment count and pass ratio. create copies these from a
 * LittleWhaleInfoRecordPO and tags the row with a position type.
 */
package com.sl.whale.littlewhaleinfo.model

import com.sl.whale.littlewhaleinfo.viewholder.LittleWhaleRecordViewHolder
import com.sl.whale.playpage.reposity.resp.LittleWhaleInfoRecordPO
import com.sl.whale.rank.model.BaseRankItemModel
import com.sl.whale.rank.model.PositionItemType
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = LittleWhaleRecordViewHolder::class)
class LittleWhaleRecordModel : BaseRankItemModel() {

    var title: String? = null
    var fragmentCount: Int = 0
    var fragmentPassRatio: Int = 0

    companion object {
        /**
         * Callers that omit type get NORMAL_ITEM. positionType comes from BaseRankItemModel and is
         * the only inherited field set here.
         */
        fun create(left: LittleWhaleInfoRecordPO, type: PositionItemType = PositionItemType.NORMAL_ITEM): LittleWhaleRecordModel {
            val model = LittleWhaleRecordModel()
            model.title = left.title
            model.fragmentCount = left.fragment_cnt
            model.fragmentPassRatio = left.fragment_pase_ratio

            model.positionType = type
            return model
        }
    }
}
