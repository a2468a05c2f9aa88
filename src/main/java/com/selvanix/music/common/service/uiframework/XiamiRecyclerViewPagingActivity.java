/*
 * Activity base for paged RecyclerView screens. It wraps itself in a
 * XiamiRecyclerViewPagingUiHelper, lets the helper validate the host and build the presenter,
 * inflates the layout itself, and then has the helper wire the views. The defaults are a shared
 * recycler layout, a vertical LinearLayoutManager and a LegoAdapter, and subclasses may override
 * these and getEmptyView.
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

public abstract class XiamiRecyclerViewPagingActivity extends BasePagingActivity implements IRecyclerViewPagingUiInterface {
    @Override
    protected View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIPagingHelper = new XiamiRecyclerViewPagingUiHelper(this);
        // The helper must run first, since it throws on a zero layout id and creates the
        // presenter. It returns null, so the content view is inflated here.
        mIPagingHelper.onContentViewInit(inflater, container, savedInstanceState);
        return inflaterView(inflater, getContentLayoutId(), container);
    }

    @Override
    protected void onContentViewCreated(View view) {
        // The base class handles the view first; the helper then finds the recycler and state
        // views inside it.
        super.onContentViewCreated(view);
        mIPagingHelper.onContentViewCreated(view);
        View emptyView = getEmptyView();
        if(emptyView != null){
            mIPagingHelper.setEmptyView(emptyView);
        }
    }

    /**
     * The default of null means the helper keeps its own empty view.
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
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public LegoAdapter createRecyclerViewAdapter() {
        return new LegoAdapter();
    }

    @Override
    public void setData(List list) {
        // Replaces every adapter item, while appendData below adds items to the end.
        mIPagingHelper.getRecyclerAdapter().replaceItems(list);
    }

    @Override
    public void appendData(List list) {
        mIPagingHelper.getRecyclerAdapter().appendItems(list);
    }

    public RecyclerView getRecyclerView(){
        // Valid only after onContentViewCreated. The cast holds because the helper's refresh view
        // wraps a RecyclerView.
        return (RecyclerView)mIPagingHelper.getPullToRefreshBaseView().getRefreshableView();
    }
}
