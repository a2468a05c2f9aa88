/*
 * Default holder for MVModel. It inflates a layout that contains a SingleMVItem and passes binding
 * to CellBinder.bindSingleItem along with the position and the inherited onItemTrackListener.
 */
package com.selvanix.music.component.biz.mv.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.mv.SingleMVItem;
import com.selvanix.music.component.biz.mv.model.MVModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.CellBinder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = MVModel.class)
public class SingleMVHolderView extends BaseLegoViewHolder {

    private SingleMVItem mvCardLarge;

    @Override
    public View initView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                ComponentResources.ComponentLayouts.component_view_holder_single_mv, parent, false);
        // The card is found once here and reused on every bind.
        mvCardLarge = (SingleMVItem) view.findViewById(ComponentResources.ComponentIds.mv_card_large);
        return view;
    }

    @Override
    public void bindData(Object bean, int position, @Nullable Bundle bundle) {
        // A null bean skips binding entirely, so the card keeps its earlier content.
        if (bean != null) {
            // The bean is cast to BaseModel, so a bean of any other type throws
            // ClassCastException.
            CellBinder.bindSingleItem(position, mvCardLarge, (BaseModel) bean, onItemTrackListener);
        }

    }
}
