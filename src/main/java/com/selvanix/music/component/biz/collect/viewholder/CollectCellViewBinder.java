/*
 * Collects the three CollectItem views of a collect cell into the list that the base binder works
 * over, in the order collect_item_1, collect_item_2, collect_item_3.
 */
package com.selvanix.music.component.biz.collect.viewholder;

import android.view.View;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.collect.CollectItem;
import com.selvanix.music.component.viewbinder.BaseCellViewBinder;
import com.selvanix.music.component.viewbinder.BaseViewItem;

import java.util.ArrayList;
import java.util.List;

public class CollectCellViewBinder extends BaseCellViewBinder {

    private List<BaseViewItem> cellItems = new ArrayList<>();

    /**
     * Package-private, so only classes in this package, such as the holders, can create it.
     */
    CollectCellViewBinder() {
        super();
    }

    @Override
    public void initView(View itemView) {
        // Each call appends three more entries, so initView must run once per binder. An id
        // missing from the layout adds null to the list.
        CollectItem firstCollectItem = itemView.findViewById(ComponentResources.ComponentIds.collect_item_1);
        CollectItem secondCollectItem = itemView.findViewById(ComponentResources.ComponentIds.collect_item_2);
        CollectItem thirdCollectItem = itemView.findViewById(ComponentResources.ComponentIds.collect_item_3);
        cellItems.add(firstCollectItem);
        cellItems.add(secondCollectItem);
        cellItems.add(thirdCollectItem);
    }

    @Override
    public List<BaseViewItem> getCellItemList() {
        return cellItems;
    }
}
