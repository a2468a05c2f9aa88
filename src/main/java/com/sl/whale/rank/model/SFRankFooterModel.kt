/*
 * A model with no data that LegoBean ties to SFRankFooterViewHolder, so a footer row can be added
 * to the list.
 */
package com.sl.whale.rank.model

import com.sl.whale.rank.viewholder.SFRankFooterViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = SFRankFooterViewHolder::class)
class SFRankFooterModel {
}
