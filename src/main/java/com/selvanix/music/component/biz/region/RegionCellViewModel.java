/*
 * Cell model with no fields of its own, tied by annotation to RegionCellViewHolder.
 */
package com.selvanix.music.component.biz.region;

import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = RegionCellViewHolder.class)
public class RegionCellViewModel extends CellViewModel{
}
