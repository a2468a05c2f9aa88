/*
 * Marks a cell view model as the data for AlbumCellViewHolder, so the three-album row is chosen
 * for it.
 */
package com.selvanix.music.component.biz.album;

import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = AlbumCellViewHolder.class)
public class AlbumCellViewModel extends CellViewModel {
}
