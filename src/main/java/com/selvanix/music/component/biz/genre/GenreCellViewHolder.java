/*
 * Builds a row cell of three GenreItem views, left, middle and right, inflated together from one
 * layout and kept in a list. initView fills that list, getCellItemList hands it back, and
 * setOnItemPlayListener gives one play-icon listener to each item. The listener only reaches the
 * items once initView has run.
 */
package com.selvanix.music.component.biz.genre;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvanix.music.component.R;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.OnItemPlayIconClickListener;
import com.selvanix.music.uikit.LegoViewHolder;

import java.util.ArrayList;
import java.util.List;

@LegoViewHolder(bean = GenreCellViewModel.class)
public class GenreCellViewHolder extends BaseLegoViewHolder{
    /**
     * Appended to only in initView; each call adds the three items in left-to-right order.
     */
    private ArrayList<BaseViewItem> itemList = new ArrayList<>();

    @Override
    public View initView(ViewGroup parent) {
        ViewGroup cellView = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_cell_genre, parent, false);

        GenreItem firstItem = cellView.findViewById(R.id.genre_left);
        GenreItem secondItem = cellView.findViewById(R.id.genre_mid);
        GenreItem thirdItem = cellView.findViewById(R.id.genre_right);

        itemList.add(firstItem);
        itemList.add(secondItem);
        itemList.add(thirdItem);

        return cellView;
    }

    @Override
    protected List<BaseViewItem> getCellItemList() {
        return itemList;
    }

    /**
     * The cast holds because only GenreItem views enter the list; passing null clears each item's
     * listener.
     */
    public void setOnItemPlayListener(OnItemPlayIconClickListener onItemPlayClickListener) {
        if(!itemList.isEmpty()){
            for(BaseViewItem baseViewItem : itemList){
                ((GenreItem)baseViewItem).setOnItemPlayListener(onItemPlayClickListener);
            }
        }
    }
}
