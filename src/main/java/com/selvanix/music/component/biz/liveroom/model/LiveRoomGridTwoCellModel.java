package com.selvanix.music.component.biz.liveroom.model;

import com.selvanix.music.component.biz.liveroom.viewholder.LiveRoomTwoGridCellHolderView;
import com.selvanix.music.component.domain.cell.CellViewModel;
import com.selvanix.music.uikit.LegoBean;

/**
 * @Describe homePage，两个直播间双列。
 */
@LegoBean(vhClass = LiveRoomTwoGridCellHolderView.class)
public class LiveRoomGridTwoCellModel extends CellViewModel {
}
