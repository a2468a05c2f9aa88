/*
 * Display model for one rank row, which LegoBean ties to SFRankItemViewHolder. Its fields can be
 * set only through updateFrom, which copies them from a RankItemPO.
 */
package com.sl.whale.rank.model

import com.sl.whale.rank.reposity.resp.RankItemPO
import com.sl.whale.rank.viewholder.SFRankItemViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = SFRankItemViewHolder::class)
open class SFRankItemModel : BaseRankItemModel() {

    var avatarUrl: String? = null
        private set
    var userId: String? = ""
        private set
    var rankIndex: String = ""
        private set
    var name: String = ""
        private set
    var cnt: String = ""
        private set
    var passRate: String = ""
        private set

    /**
     * A null rank, name or count becomes "" and a null pass rate becomes "0". userId and avatarUrl
     * stay null; the view holder then ignores clicks and shows the default avatar.
     */
    fun updateFrom(po: RankItemPO) {
        userId = po.userId
        rankIndex = po.rankIndex ?: ""
        avatarUrl = po.avatarUrl
        name = po.name ?: ""
        cnt = po.cnt ?: ""
        passRate = po.passRate ?: "0"
    }

}
