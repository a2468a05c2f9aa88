/*
 * Holder for a cell row. initView inflates the headline cell layout and lets a new
 * DualItemViewBinder find the two items in it. bindData then forwards each model, its position and
 * the inherited track listener to that binder.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.headline.SingleHeadlineItem;
import com.selvanix.music.component.biz.headline.model.HeadlineCellModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = HeadlineCellModel.class)
public class HeadlineCellViewHolder extends BaseLegoViewHolder {
    private View mRootView;
    /**
     * A new binder is created on each initView, so its list holds only this view's two items.
     */
    private DualItemViewBinder headlineViewBinder;
    private SingleHeadlineItem layoutInsightLarge;

    @Override
    public View initView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ComponentResources.ComponentLayouts.component_cell_headline, viewGroup, false);
        mRootView = view;
        headlineViewBinder = new DualItemViewBinder();
        headlineViewBinder.initView(view);
        return view;
    }

    /**
     * Needs initView to have run, since mRootView is assigned there.
     */
    public void setBackGround(int color){
        mRootView.setBackgroundColor(color);
    }

    @Override
    public void bindData(Object o, int pos, @Nullable Bundle payload) {
        // The payload is unused; every bind goes through the binder.
        headlineViewBinder.bindData(o, pos, onItemTrackListener);
    }

}
