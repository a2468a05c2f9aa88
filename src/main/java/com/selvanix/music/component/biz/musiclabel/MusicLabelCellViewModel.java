/*
 * Field-less cell model that LegoBean links to the three-item music-label holder.
 */
package com.selvanix.music.component.biz.musiclabel;

import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = MusicLabelCellViewHolder.class)
public class MusicLabelCellViewModel extends CellViewModel {
}
