/*
 * Collects the two MVItem tiles of a two-column row so the base binder can bind them. initView
 * adds the left tile and then the right tile to the list. getCellItemList returns that same
 * internal list, not a copy.
 */
package com.selvanix.music.component.biz.mv.viewholder;

import android.view.View;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.mv.MVItem;
import com.selvanix.music.component.viewbinder.BaseCellViewBinder;
import com.selvanix.music.component.viewbinder.BaseViewItem;

import java.util.ArrayList;
import java.util.List;

public class MVCellViewBinder extends BaseCellViewBinder {

    private List<BaseViewItem> items = new ArrayList<>();

    @Override
    public void initView(View cellLayout) {
        MVItem mvCell1 = (MVItem) cellLayout.findViewById(ComponentResources.ComponentIds.mv_cell_item_left);
        MVItem mvCell2 = (MVItem) cellLayout.findViewById(ComponentResources.ComponentIds.mv_cell_item_right);
        items.add(mvCell1);
        items.add(mvCell2);
    }

    @Override
    public List<BaseViewItem> getCellItemList() {
        return items;
    }
}
