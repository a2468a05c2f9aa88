/*
 * Cell data type tied by annotation to ArtistCellViewHolder, adding nothing to CellViewModel.
 */
package com.selvanix.music.component.biz.artist;

import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = ArtistCellViewHolder.class)
public class ArtistCellViewModel extends CellViewModel {

}
