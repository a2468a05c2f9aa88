/*
 * Cell model with no fields of its own; the LegoBean annotation pairs it with the single-row
 * live-room holder that renders it.
 */
package com.selvanix.music.component.biz.liveroom.model;

import com.selvanix.music.component.biz.liveroom.viewholder.LiveRoomCardSingeRowHolderView;
import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

@LegoBean(vhClass = LiveRoomCardSingeRowHolderView.class)
public class LiveRoomSingleRowCardModel extends CellViewModel {
}
