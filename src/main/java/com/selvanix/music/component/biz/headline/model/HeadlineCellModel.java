/*
 * Adds no fields to CellViewModel; its annotation pairs it with HeadlineCellViewHolder, which
 * renders two headline items per cell.
 */
package com.selvanix.music.component.biz.headline.model;

import com.selvanix.music.component.biz.headline.viewholder.HeadlineCellViewHolder;
import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = HeadlineCellViewHolder.class)
public class HeadlineCellModel extends CellViewModel {
}
