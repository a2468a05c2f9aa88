/*
 * Builds a row of three region tiles for a list cell. initView inflates the row layout, finds the
 * left, middle and right RegionItem views, and keeps them in a list. getCellItemList hands that
 * list back to the base holder in the same order.
 */
package com.selvanix.music.component.biz.region;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.uikit.LegoViewHolder;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = RegionCellViewModel.class)
public class RegionCellViewHolder extends BaseLegoViewHolder{


    private ArrayList<BaseViewItem> itemList = new ArrayList<>();

    @Override
    public View initView(ViewGroup parent) {
        // The cast needs the layout's root to be a LinearLayout, and each findViewById result
        // below to be a RegionItem, or a ClassCastException is thrown.
        ViewGroup rootView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(ComponentResources.ComponentLayouts.component_cell_region, parent, false);
        RegionItem regionItem1 = (RegionItem) rootView.findViewById(ComponentResources.ComponentIds.genre_left);
        RegionItem regionItem2 = (RegionItem) rootView.findViewById(ComponentResources.ComponentIds.genre_mid);
        RegionItem regionItem3 = (RegionItem) rootView.findViewById(ComponentResources.ComponentIds.genre_right);
        itemList.add(regionItem1);
        itemList.add(regionItem2);
        itemList.add(regionItem3);
        return rootView;
    }

    @Override
    protected List<BaseViewItem> getCellItemList() {
        return itemList;
    }
}
