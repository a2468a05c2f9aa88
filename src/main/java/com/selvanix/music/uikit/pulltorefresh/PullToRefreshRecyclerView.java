/*
 * Uses a RecyclerView as the content. A RecyclerView scroll listener added at creation calls the
 * auto-load hook when a downward scroll leaves the list unable to scroll further. Pull readiness
 * asks whether the content can still scroll up or down.
 */
package com.selvanix.music.uikit.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh over a RecyclerView; its end showing loads more with auto load on.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 means the content scrolled toward its end, so upward scrolls and
                // callbacks with dy 0 never load more.
                if (dy > 0 && isReadyForPullEnd()) {
                    onLastItemVisible();
                }
            }
        });
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Ready for a pull up only when nothing more lies below; with content shorter than the
        // view, both checks are true.
        return !getRefreshableView().canScrollVertically(1);
    }
}
