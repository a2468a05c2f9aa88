package com.selvanix.music.common.service.paging;

import android.support.v7.widget.RecyclerView;

/**
 * PagedList UI To be implement.
 *
 * @param <Request>  Request Params.
 * @param <Response> Server Response Data Type
 * @param <PO>       DataSource Entity Type
 */
public interface IPagedListUI<Request, Response, PO> {

    /**
     * Create the paging ViewModel.
     *
     * @return The instance of paging activity ViewModel{@link PagedListViewModel}.
     */
    PagedListViewModel<Request, Response, PO> onCreateViewModel();

    /**
     * Create {@link RecyclerView.LayoutManager}.
     *
     * @return The instance of {@link RecyclerView.LayoutManager}.
     */
    RecyclerView.LayoutManager onCreateLayoutManager();

    /**
     * Get RecyclerView view's resource id.
     *
     * @return {@link RecyclerView}'s view resource id
     */
    int getRecyclerViewId();

    /**
     * If you want to support {@link SwipeRefreshLayout}, pls return it's view resource Id.
     *
     * @return {@link SwipeRefreshLayout}'s view id
     */
    int getSwipeRefreshLayoutId();

    /**
     * If you want to use {@link StateLayout}, pls return it's view resource Id.
     *
     * @return {@link StateLayout}'s view id
     */
    int getStateViewId();

    /**
     * If support swipe down to refresh, return true, otherwise return false.
     *
     * @return whether support swipe down to refresh.
     */
    boolean onEnableSwipeRefresh();

    /**
     * On refresh logic.
     */
    void onRefresh();

    /**
     * Return the instance of {@link PagedListAdapter}.
     *
     * @return {@link PagedListAdapter}.
     */
    PagedListAdapter onCreatePagedListAdapter();
}
