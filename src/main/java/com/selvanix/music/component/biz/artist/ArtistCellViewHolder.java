/*
 * Inflates the artist cell layout and hands it to an ArtistCellViewBinder, which finds the three
 * artist items. Data binding, play-icon listeners and the background color are then forwarded to
 * that layout and binder. initView must run first, because it creates both the root view and the
 * binder that every other method uses.
 */
package com.selvanix.music.component.biz.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.OnItemPlayIconClickListener;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = ArtistCellViewModel.class)
public class ArtistCellViewHolder extends BaseLegoViewHolder{

    private View mRootView;
    private ArtistCellViewBinder artistViewBinder;

    @Override
    public View initView(ViewGroup parent) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(ComponentLayouts.component_cell_artist, parent, false);
        artistViewBinder = new ArtistCellViewBinder();
        artistViewBinder.initView(mRootView);
        return mRootView;
    }

    public void setBackGround(int color) {
        mRootView.setBackgroundColor(color);
    }

    @Override
    public void bindData(Object o, int position, @Nullable Bundle bundle) {
        // Passes the inherited onItemTrackListener to the binder along with the data and position.
        artistViewBinder.bindData(o, position,onItemTrackListener);
    }

    public void setOnItemPlayListener(OnItemPlayIconClickListener listener) {
        artistViewBinder.setOnItemPlayListener(listener);
    }
}
