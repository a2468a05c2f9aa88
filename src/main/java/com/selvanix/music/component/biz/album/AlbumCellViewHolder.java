/*
 * Builds one album row with three album tiles side by side and fills them from a cell view model.
 * initView inflates the row layout and collects the left, middle and right AlbumItem views in that
 * order. bindData then passes that list, the model and the item track listener to CellBinder,
 * which binds the row's items to the tiles. initView must run before bindData or setBackGround,
 * since both rely on what it stores.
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
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.CellBinder;
import com.selvanix.music.uikit.LegoViewHolder;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = AlbumCellViewModel.class)
public class AlbumCellViewHolder extends BaseLegoViewHolder {
    /**
     * Holds the three tiles in left, middle, right order, which is the order CellBinder receives
     * them in.
     */
    private List<BaseViewItem> mAlbumList = new ArrayList<>();

	@Override
    public View initView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout rootView = (LinearLayout)inflater.inflate(ComponentLayouts.component_cell_album, parent, false);
        mRootView = rootView;
        AlbumItem item1 = (AlbumItem) rootView.findViewById(ComponentIds.album_left);
        AlbumItem item2 = (AlbumItem) rootView.findViewById(ComponentIds.album_mid);
        AlbumItem item3 = (AlbumItem) rootView.findViewById(ComponentIds.album_right);
        mAlbumList.add(item1);
        mAlbumList.add(item2);
        mAlbumList.add(item3);
        return rootView;
    }

	/**
	 * Set only by initView, so it is null until the row has been inflated.
	 */
	private View mRootView;

	/**
	 * Call only after initView, because mRootView is null before that.
	 */
	public void setBackGround(int color) {
		mRootView.setBackgroundColor(color);
	}

    @Override
    public void bindData(Object object, int position, @Nullable Bundle arguments) {
        // Any object that is not an ICellViewModel is ignored and the tiles keep whatever they
        // showed before.
        if(object instanceof ICellViewModel) {
            ICellViewModel item = (ICellViewModel)object;
            CellBinder.bindCellItemsByModel(position, mAlbumList, item, this.onItemTrackListener);
        }
    }
}
