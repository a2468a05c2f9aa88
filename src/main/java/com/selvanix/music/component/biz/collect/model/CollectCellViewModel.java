/*
 * Empty cell model whose LegoBean annotation ties it to CollectCellViewHolder, which renders the
 * three-item collect row.
 */
package com.selvanix.music.component.biz.collect.model;

import com.selvanix.music.component.biz.collect.viewholder.CollectCellViewHolder;
import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = CollectCellViewHolder.class)
public class CollectCellViewModel extends CellViewModel {
}
