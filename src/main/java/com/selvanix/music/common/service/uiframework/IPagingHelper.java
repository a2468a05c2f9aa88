/*
 * Contract for the object that paging screens delegate to. It builds and wires the content view
 * through onContentViewInit and onContentViewCreated. It exposes the list, adapter, state layout
 * and pull-to-refresh views it manages. It also receives the loading, empty, success, error and
 * next-page callbacks that BasePagingActivity and BasePagingFragment forward.
 */
package com.selvanix.music.common.service.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.lego.LegoAdapter;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshAdapterViewBase;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshBase;
import com.selvanix.music.uikit.statelayout.StateLayout;

public interface IPagingHelper {
    void setEmptyView(View view);

    /**
     * The int selects a pull-to-refresh mode; BasePagingHelper reads 0 as disabled, 1 as pull from
     * start, 2 as pull from end and 3 as both.
     */
    void setRefreshMode(int modeInt);

    void resetRefreshViewStatus();
    void showLoading();
    void showNoData();
    void showSuccess();
    void showNetWorkError();
    void showNextPageLoading();
    void showNextPageNoNetWork();
    void showNextPageNetWorkError();
    void showNextPageSuccess();
    void allPagesLoaded();
    void showForceRefreshWithNoData();
    void showForceRefreshWithNoNetWork();
    void showForceRefreshWithNetWorkError();

    PullToRefreshAdapterViewBase getPullToRefreshAdapterView();
    PullToRefreshBase getPullToRefreshBaseView();
    StateLayout getStateLayout();
    BaseHolderViewAdapter getBaseHolderViewAdapter();
    LegoAdapter getRecyclerAdapter();
    void onContentViewCreated(View contentView);
    View onContentViewInit(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState);
    void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener);
    void setOnLongItemClickListener(AdapterView.OnItemLongClickListener longItemLongClickListener);
}
