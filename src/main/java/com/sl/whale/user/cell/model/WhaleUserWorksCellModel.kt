/*
 * Empty CellViewModel subclass bound to WhaleUserWorksCellViewHolder; UserWorksViewModel groups
 * liked works into cells of this type.
 */
package com.sl.whale.user.cell.model

import com.sl.whale.user.cell.viewholder.WhaleUserWorksCellViewHolder
import com.selvanix.music.component.domain.cell.CellViewModel
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = WhaleUserWorksCellViewHolder::class)
class WhaleUserWorksCellModel: CellViewModel()
