package com.sl.whale.rank.model

import com.sl.whale.rank.viewholder.SFSelfInfoItemViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = SFSelfInfoItemViewHolder::class)
class SFSelfInfoItemModel : SFRankItemModel() {
    /** The user's own rank, sent with the tab clicks. */
    val selfInfo: String
        get() = rankIndex
}
