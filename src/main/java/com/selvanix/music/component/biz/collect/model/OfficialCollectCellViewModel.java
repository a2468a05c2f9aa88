/*
 * Empty cell model whose LegoBean annotation ties it to OfficialCollectCellViewHolder, which
 * renders the three-item official collect row.
 */
package com.selvanix.music.component.biz.collect.model;

import com.selvanix.music.component.biz.collect.viewholder.OfficialCollectCellViewHolder;
import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = OfficialCollectCellViewHolder.class)
public class OfficialCollectCellViewModel extends CellViewModel {
}
