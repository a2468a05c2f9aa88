/*
 * Shows up to three image entries in one cell, each with a play icon. initView inflates the
 * layout, collects the three image views and the three play icons in two lists matched by index,
 * and sets the image resize options. bindData walks the three slots and hides each one first. It
 * then shows and loads only the slots whose row-list entry at the same index is a VLiveVO. For
 * each shown entry it wires a click callback and reports an impression.
 */
package com.selvanix.music.component.biz.vlive.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.vlive.model.VLiveListModel;
import com.selvanix.music.component.biz.vlive.model.VLiveVO;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = VLiveListModel.class)
public class VLiveListViewHolder extends BaseLegoViewHolder {

    private View mRootView;

    /**
     * Both lists hold the left, middle and right slots in the same order, so index i names one
     * image and its play icon.
     */
    private List<RemoteImageView> mRemoteImageViewList = new ArrayList<>();
    private List<ImageView> mPlayImageViewList = new ArrayList<>();

    private ImageOptions mImageLoadConfig;

    @Override
    public View initView(ViewGroup parent) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(ComponentResources.ComponentLayouts.component_cell_vlivelist, parent, false);

        RemoteImageView remoteImageView1 = (RemoteImageView) mRootView.findViewById(ComponentResources.ComponentIds.vlive_cell_left);
        RemoteImageView remoteImageView2 = (RemoteImageView) mRootView.findViewById(ComponentResources.ComponentIds.vlive_cell_middle);
        RemoteImageView remoteImageView3 = (RemoteImageView) mRootView.findViewById(ComponentResources.ComponentIds.vlive_cell_right);

        mRemoteImageViewList.add(remoteImageView1);
        mRemoteImageViewList.add(remoteImageView2);
        mRemoteImageViewList.add(remoteImageView3);

        ImageView playImageView1 = (ImageView) mRootView.findViewById(ComponentResources.ComponentIds.btn_play1);
        ImageView playImageView2 = (ImageView) mRootView.findViewById(ComponentResources.ComponentIds.btn_play2);
        ImageView playImageView3 = (ImageView) mRootView.findViewById(ComponentResources.ComponentIds.btn_play3);

        mPlayImageViewList.add(playImageView1);
        mPlayImageViewList.add(playImageView2);
        mPlayImageViewList.add(playImageView3);

        // Images are resized to 140 by 105 dp, a 4:3 box.
        mImageLoadConfig = new ImageOptions();
        mImageLoadConfig.setResizeHeight(ScreenUtil.dp2px(105.0f));
        mImageLoadConfig.setResizeWidth(ScreenUtil.dp2px(140.0f));

        return mRootView;
    }

    @Override
    public void bindData(Object model, int position, @Nullable Bundle extraData) {

        if (! (model instanceof VLiveListModel)) {
            return;
        }
        VLiveListModel vLiveListModel = (VLiveListModel) model;
        for (int i = 0; i < mRemoteImageViewList.size(); i++) {
            RemoteImageView remoteImageView = mRemoteImageViewList.get(i);
            // Both views are hidden first, so a slot with no entry stays hidden; with two entries
            // in the row list, the right slot is hidden.
            remoteImageView.setVisibility(View.INVISIBLE);

            ImageView playImageView = mPlayImageViewList.get(i);
            playImageView.setVisibility(View.INVISIBLE);
            // Guards the get call: index i is read only when the row list has more than i entries.
            if (vLiveListModel.getRowList().size() > i) {
                Object modelItem = vLiveListModel.getRowList().get(i);
                if ( modelItem instanceof VLiveVO) {
                    remoteImageView.setVisibility(View.VISIBLE);
                    playImageView.setVisibility(View.VISIBLE);
                    final VLiveVO itemModel = (VLiveVO) modelItem;
                    ImageLoader.display(remoteImageView, itemModel.logo, mImageLoadConfig);
                    // The loop variable changes, so the click listener captures this final copy.
                    final int itemIndex = i;
                    // Each bind replaces the slot's click listener, so the callback reports the
                    // current entry and cell position.
                    remoteImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener is checked at click time, not at bind time.
                            if (onItemTrackListener != null) {
                                onItemTrackListener.onItemClick(itemModel, position,0, itemIndex);
                            }
                        }
                    });

                    if (onItemTrackListener != null) {
                        // An impression is reported on each bind for each shown entry, passing the
                        // root view rather than the slot's image.
                        onItemTrackListener.onItemImpress(mRootView, itemModel, position, 0, i);
                    }


                }
            }
        }
    }

}
