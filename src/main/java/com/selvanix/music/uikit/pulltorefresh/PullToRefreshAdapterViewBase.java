/*
 * Adds AbsListView support to the pull-to-refresh base. Every constructor registers this class as
 * the content's scroll listener, and onScroll turns "last item visible" into the base's auto-load
 * hook. The pull readiness checks ask whether the list can still scroll up or down.
 */
package com.selvanix.music.uikit.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull to refresh over a list-like AdapterView; its last item showing loads more with auto load on.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // This runs after super returns because the content view is created inside the base
        // constructor. Setting another OnScrollListener on the list later replaces this one and
        // stops auto load.
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With first 17, visible 3 and total 20, the sum reaches 20 and the hook fires; the total
        // check keeps an empty list out. The hook runs on every scroll callback while the end
        // shows, and startRefresh refuses it during a refresh.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLastItemVisible();
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready when the list cannot scroll further up, that is, when its top is showing.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
