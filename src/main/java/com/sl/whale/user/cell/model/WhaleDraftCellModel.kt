/*
 * CellViewModel subclass that adds nothing; its LegoBean annotation ties it to DraftCellViewHolder
 * for rendering.
 */
package com.sl.whale.user.cell.model

import com.sl.whale.user.cell.viewholder.DraftCellViewHolder
import com.selvanix.music.component.domain.cell.CellViewModel
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = DraftCellViewHolder::class)
class WhaleDraftCellModel : CellViewModel() {
}
