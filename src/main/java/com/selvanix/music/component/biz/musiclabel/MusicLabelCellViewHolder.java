/*
 * Builds a row of three music-label items for a music-label cell. initView inflates the row, finds
 * the left, middle and right items and keeps them in that order in itemList. Unlike the live-room
 * holders, it overrides no bindData and instead exposes the items through getCellItemList for the
 * base class to use.
 */
package com.selvanix.music.component.biz.musiclabel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.uikit.LegoViewHolder;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = MusicLabelCellViewModel.class)
public class MusicLabelCellViewHolder extends BaseLegoViewHolder {
    private float mDisplayUnit = ComponentSizes.createThreeColumnSizeParam().width / 105f;
    /**
     * Appended to on every initView call and never cleared.
     */
    private ArrayList<BaseViewItem> itemList = new ArrayList<>();

    @Override
    public View initView(ViewGroup viewGroup) {
        // The inflated root is cast to LinearLayout, so the layout's root must be one, or this
        // throws ClassCastException.
        ViewGroup parent = (LinearLayout) LayoutInflater.from(viewGroup.getContext())
                .inflate(ComponentResources.ComponentLayouts.component_cell_music_label, viewGroup, false);
        MusicLabelItem subSheetCardView0 = (MusicLabelItem) parent.findViewById(ComponentResources.ComponentIds.genre_left);
        MusicLabelItem subSheetCardView1 = (MusicLabelItem) parent.findViewById(ComponentResources.ComponentIds.genre_mid);
        MusicLabelItem subSheetCardView2 = (MusicLabelItem) parent.findViewById(ComponentResources.ComponentIds.genre_right);
        itemList.add(subSheetCardView0);
        itemList.add(subSheetCardView1);
        itemList.add(subSheetCardView2);
        return parent;
    }

    @Override
    protected List<BaseViewItem> getCellItemList() {
        return itemList;
    }

}
