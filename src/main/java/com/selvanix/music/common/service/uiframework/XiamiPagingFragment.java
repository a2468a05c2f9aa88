/*
 * Fragment form of the paging setup. onContentViewInit creates a XiamiPagingUIHelper for this
 * fragment and inflates getContentLayoutId. onContentViewCreated then wires the helper to the
 * inflated view and installs an empty view if the subclass supplies one.
 */
package com.selvanix.music.common.service.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshAdapterViewBase;

public abstract class XiamiPagingFragment<MODEL> extends BasePagingFragment<MODEL> implements IPagingUIInterface {

    @Override
    protected View onContentViewInit(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigning the helper here, before onContentViewCreated, is what lets the base class's
        // forwarding methods work.
        mIPagingHelper = new XiamiPagingUIHelper(this);
        mIPagingHelper.onContentViewInit(layoutInflater, container, savedInstanceState);
        return inflaterView(layoutInflater, getContentLayoutId(), container);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        mIPagingHelper.onContentViewCreated(contentView);

        // The empty view is set only after the helper has wired the content view; a null result
        // from getEmptyView leaves the empty view untouched.
        View emptyView = getEmptyView();
        if(null != emptyView){
            mIPagingHelper.setEmptyView(emptyView);
        }
    }

    protected void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mIPagingHelper.setOnItemClickListener(onItemClickListener);
    }

    protected void setOnLongItemClickListener(AdapterView.OnItemLongClickListener longItemLongClickListener) {
        mIPagingHelper.setOnLongItemClickListener(longItemLongClickListener);
    }

    /**
     * Returns null, so no custom empty view is installed unless a subclass overrides this.
     */
    protected View getEmptyView() {
        return null;
    }

    @Override
    public View createHeadView() {
        return null;
    }

    @Override public int getContentLayoutId() {
        return R.layout.common_paging_layout;
    }
    @Override public int getListViewId() {
        return R.id.refresh_list;
    }
    @Override
    public int getStateViewId() {
        return R.id.layout_state;
    }
    /**
     * Passes through to the helper, so it returns whatever list view the helper set up in
     * onContentViewCreated.
     */
    public PullToRefreshAdapterViewBase getPullToRefreshAdapterView() {
        return mIPagingHelper.getPullToRefreshAdapterView();
    }

}
