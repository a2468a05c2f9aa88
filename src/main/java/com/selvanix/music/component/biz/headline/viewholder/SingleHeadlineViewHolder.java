/*
 * Holder for a single headline card. initView inflates the single-headline layout and keeps its
 * SingleHeadlineItem. bindData casts each non-null model to HeadlineViewModel and has
 * CellBinder.bindSingleItem fill that item, passing the inherited track listener.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.headline.SingleHeadlineItem;
import com.selvanix.music.component.biz.headline.model.HeadlineViewModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.CellBinder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = HeadlineViewModel.class)
public class SingleHeadlineViewHolder extends BaseLegoViewHolder {
    private SingleHeadlineItem insightView;

    @Override
    public View initView(ViewGroup viewGroup) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ComponentResources.ComponentLayouts.component_view_holder_single_headline, viewGroup, false);
        // findViewById returns null if the layout lacks this id, and bindData would then pass that
        // null on to CellBinder.
        insightView = ((SingleHeadlineItem) view.findViewById(ComponentResources.ComponentIds.section_insight_view_large));
        return view;
    }

    @Override
    public void bindData(Object data, int pos, @Nullable Bundle payload) {
        if (null != data) {
            // Null data is skipped, but any other type throws ClassCastException here.
            HeadlineViewModel insightItemModel = (HeadlineViewModel) data;
            CellBinder.bindSingleItem(pos, insightView, insightItemModel, onItemTrackListener);
        }
    }
}
