/*
 * Empty cell model whose annotation pairs it with CommonGridCellViewHolder for rendering.
 */
package com.selvanix.music.component.biz.common;

import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = CommonGridCellViewHolder.class)
public class CommonGridCellViewModel extends CellViewModel {

}
