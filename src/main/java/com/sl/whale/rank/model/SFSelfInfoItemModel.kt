package com.sl.whale.rank.model

import com.sl.whale.rank.viewholder.SFSelfInfoItemViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = SFSelfInfoItemViewHolder::class)
class SFSelfInfoItemModel : SFRankItemModel() {
}
