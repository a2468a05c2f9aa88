/*
 * Fragment base for paged RecyclerView screens, built the same way as
 * XiamiRecyclerViewPagingActivity. It creates a XiamiRecyclerViewPagingUiHelper around itself,
 * lets the helper check the host and create the presenter, inflates the layout itself because the
 * helper returns null, and then has the helper wire the views. Subclasses can override the layout,
 * view ids, layout manager, adapter and empty view.
 */
package com.selvanix.music.common.service.uiframework;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uikit.lego.LegoAdapter;

import java.util.List;

public abstract class XiamiRecyclerViewPagingFragment extends BasePagingFragment implements IRecyclerViewPagingUiInterface {
    @Override
    protected View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIPagingHelper = new XiamiRecyclerViewPagingUiHelper(this);
        // This must come before inflation: the helper rejects a zero layout id and builds the
        // presenter that the refresh callbacks use later.
        mIPagingHelper.onContentViewInit(inflater, container, savedInstanceState);
        return inflaterView(inflater, getContentLayoutId(), container);
    }

    @Override
    protected void onContentViewCreated(View view) {
        // The base class handles the view before the helper searches it for the recycler and state
        // views.
        super.onContentViewCreated(view);
        mIPagingHelper.onContentViewCreated(view);
        View emptyView = getEmptyView();
        if(emptyView != null){
            mIPagingHelper.setEmptyView(emptyView);
        }
    }

    /**
     * Returning null leaves the helper's empty view unchanged.
     */
    protected View getEmptyView(){
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.common_recycler_paing_layout;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.refresh_recycler;
    }

    @Override
    public int getStateViewId() {
        return R.id.layout_state;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Built from the fragment's context rather than from an Activity instance.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public LegoAdapter createRecyclerViewAdapter() {
        return new LegoAdapter();
    }

    @Override
    public void setData(List list) {
        // Replaces the adapter's items, while appendData adds items after the current ones.
        mIPagingHelper.getRecyclerAdapter().replaceItems(list);
    }

    @Override
    public void appendData(List list) {
        mIPagingHelper.getRecyclerAdapter().appendItems(list);
    }

    public RecyclerView getRecyclerView(){
        // Works only once onContentViewCreated has set the helper's refresh view.
        return (RecyclerView)mIPagingHelper.getPullToRefreshBaseView().getRefreshableView();
    }
}
