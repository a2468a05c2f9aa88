/*
 * Looks up the three artist item views of a cell row, keeps them in left, middle, right order for
 * the base binder, and passes one play-icon listener to each of them.
 */
package com.selvanix.music.component.biz.artist;

import android.view.View;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.viewbinder.BaseCellViewBinder;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.OnItemPlayIconClickListener;

import java.util.ArrayList;
import java.util.List;

class ArtistCellViewBinder extends BaseCellViewBinder {

    /**
     * Filled by initView and empty until then, so any earlier call to setOnItemPlayListener does
     * nothing.
     */
    private List<BaseViewItem> items = new ArrayList<>();

    @Override
    public void initView(View parent) {
        ArtistItem item1 = (ArtistItem) parent.findViewById(ComponentIds.artist_left);
        ArtistItem item2 = (ArtistItem) parent.findViewById(ComponentIds.artist_mid);
        ArtistItem item3 = (ArtistItem) parent.findViewById(ComponentIds.artist_right);
        // The adding order fixes each item's index in getCellItemList: left is 0, middle is 1 and
        // right is 2.
        items.add(item1);
        items.add(item2);
        items.add(item3);
    }

    @Override
    public List<BaseViewItem> getCellItemList() {
        return items;
    }

    public void setOnItemPlayListener(OnItemPlayIconClickListener listener) {
        if (!items.isEmpty()) {
            for (BaseViewItem baseViewItem : items) {
                ArtistItem item = (ArtistItem)baseViewItem;
                item.setOnItemPlayListener(listener);
            }
        }
    }
}
