/*
 * Contract a paging screen fills in to supply its presenter, adapter, layout manager and the view
 * ids of its list and state layout.
 */
package com.selvanix.music.common.service.paging;

import android.support.v7.widget.RecyclerView;

import com.selvanix.music.uibase.mvp.IView;

public interface IPagingUI<Request, Response, PO, V extends IView> {

    PagingPresenter<Request, Response, PO, V> createPresenter();

    PagedListAdapter createPagedListAdapter();

    RecyclerView.LayoutManager createLayoutManager();

    int getRecyclerViewId();

    int getStateViewId();
}
