/*
 * Cell binder for a layout that holds two headline items. initView finds the left and right
 * HeadlineItem views and records them in that order, and getCellItemList returns that list to the
 * BaseCellViewBinder base. Index 0 is therefore the left item and index 1 the right.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import android.view.View;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.headline.HeadlineItem;
import com.selvanix.music.component.viewbinder.BaseCellViewBinder;
import com.selvanix.music.component.viewbinder.BaseViewItem;

import java.util.ArrayList;
import java.util.List;

public class DualItemViewBinder extends BaseCellViewBinder {
    /**
     * Filled only by initView, which appends; after one call it holds exactly two entries.
     */
    private List<BaseViewItem> items = new ArrayList<>();

    /**
     * Package-private, so only holders in this package can create it, as HeadlineCellViewHolder
     * does.
     */
    DualItemViewBinder() {
        super();
    }

    @Override
    public void initView(View view) {
        HeadlineItem leftItem = (HeadlineItem) view.findViewById(ComponentResources.ComponentIds.insight_cell_item_left);
        HeadlineItem rightItem = (HeadlineItem) view.findViewById(ComponentResources.ComponentIds.insight_cell_item_right);
        items.add(leftItem);
        items.add(rightItem);
    }

    @Override
    public List<BaseViewItem> getCellItemList() {
        return items;
    }
}
