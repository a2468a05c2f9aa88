/*
 * Builds one album row with two purchasable album tiles and binds them from a cell view model.
 * initView inflates the row and stores the left and right TwoGridAlbumItem views in that order.
 * Before each bind, the holder copies its buy-click listener into both tiles and then lets
 * CellBinder fill the tiles from the model. A listener set with setOnBuyClickListener therefore
 * takes effect on the next bindData call, not at once.
 */
package com.selvanix.music.component.biz.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.domain.cell.ICellViewModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.CellBinder;
import com.selvanix.music.uikit.LegoViewHolder;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = AlbumTwoGridCellViewModel.class)
public class AlbumTwoGridCellViewHolder extends BaseLegoViewHolder {
    private List<TwoGridAlbumItem> mAlbumList = new ArrayList<>();
    private OnBuyClickListener onBuyClickListener;

	@Override
    public View initView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout rootView = (LinearLayout)inflater.inflate(ComponentLayouts.component_cell_two_grid_album, parent, false);
        TwoGridAlbumItem item1 = (TwoGridAlbumItem) rootView.findViewById(ComponentIds.album_left);
        TwoGridAlbumItem item2 = (TwoGridAlbumItem) rootView.findViewById(ComponentIds.album_right);
        mAlbumList.add(item1);
        mAlbumList.add(item2);
        return rootView;
    }

    @Override
    public void bindData(Object object, int position, @Nullable Bundle arguments) {
        if(object instanceof ICellViewModel) {
            final ICellViewModel item = (ICellViewModel)object;
            // The listener is pushed into the tiles before CellBinder runs, so each tile can
            // attach it to its price label while it binds.
            for (TwoGridAlbumItem twoGridAlbumItem : mAlbumList) {
                twoGridAlbumItem.onBuyViewClick = onBuyClickListener;
            }
            CellBinder.bindCellItemsByModel(position, mAlbumList, item, this.onItemTrackListener);
        }
    }

    /**
     * Stored only; the tiles receive it on the next bindData call.
     */
    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    /**
     * Called when a tile's price label is tapped. TwoGridAlbumItem passes its model, the position
     * it was bound with and the index it was bound with.
     */
    public static interface OnBuyClickListener {
        void onBuyClick(TwoGridAlbumModel model, int spmc, int spmd);
    }
}
