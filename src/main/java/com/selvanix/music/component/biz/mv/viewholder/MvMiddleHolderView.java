/*
 * Wraps a MvMiddleCellHolder in a BaseHolderView for adapters built on IAdapterData. The
 * constructor creates the holder and adds its inflated root as a child, so the holder is ready
 * before any bind. bindData forwards with a null bundle, and the two setters pass listeners
 * straight to the wrapped holder.
 */
package com.selvanix.music.component.biz.mv.viewholder;

import android.content.Context;
import android.view.View;

import com.selvanix.music.component.viewbinder.OnCellItemTrackListener;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.IAdapterData;

public class MvMiddleHolderView extends BaseHolderView {

    private MvMiddleCellHolder mMvMiddleCellHolder;

    public MvMiddleHolderView(Context context) {
        super(context);
        mMvMiddleCellHolder = new MvMiddleCellHolder();
        addView(mMvMiddleCellHolder.initView(this));
    }

    /**
     * Left empty because the constructor already builds and attaches the view.
     */
    @Override
    public void initView(View cellLayout) {

    }

    @Override
    public void bindData(IAdapterData bean, int position) {
       mMvMiddleCellHolder.bindData(bean, position, null);
    }

    public void setCellItemClickListener(OnCellItemTrackListener cellItemTrackListener) {
        mMvMiddleCellHolder.setCellItemClickListener(cellItemTrackListener);
    }

    public void setIOnClickMore(MvMiddleCellHolder.IOnClickMore IOnClickMore) {
        mMvMiddleCellHolder.setIOnClickMore(IOnClickMore);
    }
}
