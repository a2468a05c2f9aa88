/*
 * Marks a cell view model as the data for AlbumTwoGridCellViewHolder, so the two-album row is
 * chosen for it.
 */
package com.selvanix.music.component.biz.album;

import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = AlbumTwoGridCellViewHolder.class)
public class AlbumTwoGridCellViewModel extends CellViewModel {
}
