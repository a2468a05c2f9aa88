/*
 * Lets a host veto a pull-triggered refresh before it starts; the built-in implementation vetoes
 * both pull directions whenever NetworkUtil reports no network.
 */
package com.selvanix.music.uikit.pulltorefresh;

import com.selvanix.music.util.NetworkUtil;

/**
 * Asked before a pull starts a refresh; returning true keeps the refresh from starting.
 */
public interface OnInterceptPullRefreshListener {

    /**
     * fromStart is true for a pull down at the start and false for a load-more at the end.
     */
    boolean onPullBeforeRefresh(PullToRefreshBase<?> refreshView, boolean fromStart);

    /**
     * Keeps a pull from loading while there is no network.
     */
    class DefaultInterceptListener implements OnInterceptPullRefreshListener {
        @Override
        public boolean onPullBeforeRefresh(PullToRefreshBase<?> refreshView, boolean fromStart) {
            return NetworkUtil.isNoNetwork();
        }
    }
}
