/*
 * Cell view model with no members of its own, tying CellViewModel data to
 * WhaleSearchWorksViewHolder.
 */
package com.sl.whale.search.model

import com.sl.whale.search.view.viewholder.WhaleSearchWorksViewHolder
import com.selvanix.music.component.domain.cell.CellViewModel
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = WhaleSearchWorksViewHolder::class)
class WhaleSearchWorksCellModel : CellViewModel() {

}
