/*
 * Lego view holder for CollectCellViewModel. initView inflates the collect cell and attaches a
 * CollectCellViewBinder to it; bindData forwards each bean to that binder together with the
 * inherited onItemTrackListener.
 */
package com.selvanix.music.component.biz.collect.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.collect.model.CollectCellViewModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = CollectCellViewModel.class)
public class CollectCellViewHolder extends BaseLegoViewHolder {

    private CollectCellViewBinder collectViewBinder;

    @Override
    public View initView(ViewGroup container) {
        // The cast requires the layout root to be a LinearLayout. attachToRoot is false, so the
        // caller attaches the returned view to the container.
        LinearLayout cell = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(ComponentResources.ComponentLayouts.component_cell_collect, container, false);
        collectViewBinder = new CollectCellViewBinder();
        collectViewBinder.initView(cell);
        return cell;
    }

    @Override
    public void bindData(Object bean, int position, @Nullable Bundle payloads) {
        // payloads is ignored, so every bind, including partial updates, goes through the full
        // bindData path.
        collectViewBinder.bindData(bean, position, onItemTrackListener);
    }
}
