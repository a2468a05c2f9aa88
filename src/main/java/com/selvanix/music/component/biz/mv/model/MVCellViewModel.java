/*
 * Marker model with no fields of its own. LegoBean links it to MVCellViewHolder.
 */
package com.selvanix.music.component.biz.mv.model;

import com.selvanix.music.component.biz.mv.viewholder.MVCellViewHolder;
import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = MVCellViewHolder.class)
public class MVCellViewModel extends CellViewModel {

}
