/*
 * Wraps a standalone SimpleSongItem as a Lego cell for SimpleSongModel items. Its clicks and
 * impressions go to the inherited onItemTrackListener rather than to a card listener.
 */
package com.selvanix.music.component.biz.musicstory.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.biz.musicstory.model.SimpleSongModel;
import com.selvanix.music.component.biz.musicstory.view.SimpleSongItem;
import com.selvanix.music.component.viewbinder.BaseCellLegoViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = SimpleSongModel.class)
public class SimpleSongCellViewHolder extends BaseCellLegoViewHolder {
    private SimpleSongItem mSimpleSongItem;

    @Override
    public View initView(ViewGroup container) {
        mSimpleSongItem = new SimpleSongItem(container.getContext());
        return mSimpleSongItem;
    }

    @Override
    public void bindData(final Object dataObj, final int position, @Nullable Bundle extraData) {
        // bindItem passes no listener, so the click listener set right after this is the only one
        // on the row.
        mSimpleSongItem.bindItem(dataObj, position);
        mSimpleSongItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemTrackListener != null){
                    onItemTrackListener.onItemClick(position, dataObj);
                }
            }
        });
        //触发曝光事件
        if(onItemTrackListener != null){
            // The impression fires on every bind, even when dataObj is not a SimpleSongModel and
            // the row was left unbound.
            onItemTrackListener.onItemImpress(mSimpleSongItem, position, dataObj);
        }
    }

}
