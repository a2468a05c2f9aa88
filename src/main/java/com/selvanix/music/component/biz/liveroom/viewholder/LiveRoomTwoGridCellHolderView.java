/*
 * Shows two large live-room views side by side, the left with comments visible and the right
 * without. Inflation fills itemList with left then right, and bindData forwards both with the
 * model to CellBinder. The animation methods address the views by index 0 and 1, so that order
 * must hold. Callers set animation looping and auto-start on both views through this holder.
 */
package com.selvanix.music.component.biz.liveroom.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.liveroom.LiveRoomViewLarge;
import com.selvanix.music.component.biz.liveroom.model.LiveRoomGridTwoCellModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.CellBinder;
import com.selvanix.music.uikit.LegoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 直播间列表双列。
 */
@LegoViewHolder(bean = LiveRoomGridTwoCellModel.class)
public class LiveRoomTwoGridCellHolderView extends BaseLegoViewHolder {
    private List<LiveRoomViewLarge> itemList = new ArrayList<>();

    @Override
    public View initView(ViewGroup viewGroup) {
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(ComponentResources.ComponentLayouts.component_cell_live_room_two_grid, viewGroup, false);
        initView(root);
        return root;
    }

    protected void initView(View parent) {
        LiveRoomViewLarge leftLiveView = (LiveRoomViewLarge) parent.findViewById(ComponentResources.ComponentIds.left_big);
        leftLiveView.toggleCommentVisible(true);
        LiveRoomViewLarge rightLiveView = (LiveRoomViewLarge) parent.findViewById(ComponentResources.ComponentIds.right_big);
        rightLiveView.toggleCommentVisible(false);

        itemList.add(leftLiveView);
        itemList.add(rightLiveView);
    }

    @Override
    public void bindData(Object object, int position, @Nullable Bundle bundle) {

        if (object instanceof LiveRoomGridTwoCellModel) {

            // The raw List cast lets the list typed as LiveRoomViewLarge go to the same binder the
            // other holders call.
            CellBinder.bindCellItemsByModel(position, (List) itemList, (LiveRoomGridTwoCellModel) object, onItemTrackListener);
        }
    }


    /**
     * Only the left view, whose comments were made visible, gets the comment animation; both views
     * get the expression animation.
     */
    public void handleLiveRoomAnim(boolean canLoop){
        // An empty list means initView has not run yet, and the call does nothing.
        if(itemList.size() > 0){
            itemList.get(0).handleCommentAnim(canLoop);
            itemList.get(0).handleExpressionAnim(canLoop);
            itemList.get(1).handleExpressionAnim(canLoop);
        }
    }

    public void setAnimAutoStart(boolean autoStart){
        if(itemList.size() > 0){
            itemList.get(0).setAnimAutoStart(autoStart);
            itemList.get(1).setAnimAutoStart(autoStart);
        }
    }
}
