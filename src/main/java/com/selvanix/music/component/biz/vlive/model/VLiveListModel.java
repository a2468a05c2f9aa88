/*
 * Cell model with no fields of its own, tied by annotation to VLiveListViewHolder, which reads its
 * row list.
 */
package com.selvanix.music.component.biz.vlive.model;

import com.selvanix.music.component.biz.vlive.viewholder.VLiveListViewHolder;
import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = VLiveListViewHolder.class)
public class VLiveListModel extends CellViewModel {

}
