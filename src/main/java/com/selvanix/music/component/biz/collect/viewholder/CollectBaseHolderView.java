/*
 * Adapter holder that inflates the collect cell layout through its base class and creates a
 * CollectCellViewBinder in initView. bindData passes the stored click listener to the binder on
 * each call, so the listener must be set before binding or the binder receives null.
 */
package com.selvanix.music.component.biz.collect.viewholder;

import android.content.Context;
import android.view.View;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

public class CollectBaseHolderView extends BaseHolderView {

    private CollectCellViewBinder collectViewBinder;
    private OnCellItemTrackListener onItemClickListener;

    public CollectBaseHolderView(Context context) {
        super(context, ComponentResources.ComponentLayouts.component_cell_collect);
    }

    @Override
    public void initView(View itemView) {
        collectViewBinder = new CollectCellViewBinder();
        collectViewBinder.initView(itemView);
    }

    public void setCellItemClickListener(OnCellItemTrackListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void bindData(IAdapterData data, int position) {
        collectViewBinder.bindData(data, position, onItemClickListener);
    }
}
