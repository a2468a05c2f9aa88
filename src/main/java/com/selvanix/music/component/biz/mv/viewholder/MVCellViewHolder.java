/*
 * Row holder registered for MVCellViewModel. initView inflates the two-tile row, keeps it as the
 * root, and hands it to a new MVCellViewBinder. bindData forwards the bean, the position and the
 * inherited onItemTrackListener to that binder, so initView must run before any bind.
 */
package com.selvanix.music.component.biz.mv.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.biz.mv.model.MVCellViewModel;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(bean = MVCellViewModel.class)
public class MVCellViewHolder extends BaseLegoViewHolder {

    private View mRootView;

    private MVCellViewBinder mvCellViewBinder;

    @Override
    public View initView(ViewGroup parent) {
        LinearLayout cellLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(ComponentResources.ComponentLayouts.component_cell_mv, parent, false);
        mRootView = cellLayout;
        mvCellViewBinder = new MVCellViewBinder();
        mvCellViewBinder.initView(cellLayout);
        return cellLayout;
    }

    /**
     * This needs mRootView, which is set only in initView.
     */
    public void setBackGround(int themeColor){
        mRootView.setBackgroundColor(themeColor);
    }

    @Override
    public void bindData(Object bean, int position, @Nullable Bundle bundle) {
        // The bundle is not used.
        mvCellViewBinder.bindData(bean, position, onItemTrackListener);
    }
}
