/*
 * Renders a row of three small live-room views for one cell model. The public initView inflates
 * the row layout and hands it to the protected initView. That method looks up the left, middle and
 * right views and stores them in that order in itemList. bindData later passes that list, the
 * model and the track listener to CellBinder, so initView must run before any binding.
 */
package com.selvanix.music.component.biz.liveroom.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.liveroom.LiveRoomView;
import com.selvanix.music.component.biz.liveroom.model.LiveRoomSingleRowCardModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.CellBinder;
import com.selvanix.music.uikit.LegoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe home，多个直播间单列。
 */
@LegoViewHolder(bean = LiveRoomSingleRowCardModel.class)
public class LiveRoomCardSingeRowHolderView extends BaseLegoViewHolder {
    private View mRootView;
    /**
     * Never cleared, so each initView(View) call appends another three entries.
     */
    private List<BaseViewItem> itemList = new ArrayList<>();
    private LiveRoomView smallLiveRoomViewLeft,smallLiveRoomViewMid,smallLiveRoomViewRight;

    @Override
    public View initView(ViewGroup viewGroup) {
        mRootView = LayoutInflater.from(viewGroup.getContext()).inflate(ComponentResources.ComponentLayouts.home_recommend_live_single_row_card,viewGroup,false);

        initView(mRootView);

        return mRootView;
    }

    protected void initView(View parent) {
        smallLiveRoomViewLeft = (LiveRoomView) parent.findViewById(ComponentResources.ComponentIds.small_left_live_room_view);
        smallLiveRoomViewMid = (LiveRoomView) parent.findViewById(ComponentResources.ComponentIds.mid_left_live_room_view);
        smallLiveRoomViewRight = (LiveRoomView) parent.findViewById(ComponentResources.ComponentIds.right_left_live_room_view);

        itemList.add(smallLiveRoomViewLeft);
        itemList.add(smallLiveRoomViewMid);
        itemList.add(smallLiveRoomViewRight);
    }

    /**
     * Needs initView to have run first, since mRootView is only set there; the int is applied as a
     * color value, not a resource id.
     */
    public void setBackGround(int background){
        mRootView.setBackgroundColor(background);
    }

    @Override
    public void bindData(Object object, int position, @Nullable Bundle bundle) {
        // Any other object type is ignored, and the views keep their previous content.
        if (object instanceof LiveRoomSingleRowCardModel) {

            CellBinder.bindCellItemsByModel(position,itemList, (LiveRoomSingleRowCardModel) object, onItemTrackListener);

        }
    }

}
