/*
 * Implements the state-display half of IPagingHelper over a StateLayout and a pull-to-refresh
 * view. First-load callbacks switch the StateLayout between Loading, Empty, INIT and NoNetwork.
 * Next-page and forced-refresh callbacks only complete or fail the pull-to-refresh view.
 * Subclasses supply that view through getPullToRefreshBaseView. They must call initStateLayout
 * before any state method, because those methods use mStateLayout directly.
 */
package com.selvanix.music.common.service.uiframework;

import android.view.View;

import com.selvanix.music.common.service.business.mvp.IPageDataLoadingView;
import com.selvanix.music.common.service.business.mvp.PagingPresenter;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshBase;
import com.selvanix.music.uikit.statelayout.StateLayout;

public abstract class BasePagingHelper<MODEL> implements IPagingHelper {

    /**
     * Starts at 3, which innerSetRefreshMode maps to BOTH.
     */
    protected int mRefreshMode = 3;
    protected PagingPresenter<MODEL, ? extends IPageDataLoadingView<MODEL>> mPagingPresenter;
    private StateLayout mStateLayout;
    /**
     * Shows the loading state when run; removeDelayShowLoading cancels it while it is still queued
     * on the state layout.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            innerShowLoading();
        }
    };

    /**
     * Throws IllegalArgumentException for a null layout, because every state method dereferences
     * it. Taps on Error, WifiOnly or NoNetwork reload the first page, and are ignored while no
     * presenter is set.
     */
    protected void initStateLayout(StateLayout stateLayout) {
        mStateLayout = stateLayout;
        if (null == mStateLayout) {
            throw new IllegalArgumentException("stateview id 需要通过getStateViewId()提供");
        }
        mStateLayout.setOnClickStateLayoutListener(new StateLayout.OnClickStateLayoutListener() {
            @Override
            public void onClick(StateLayout.State state) {
                switch (state) {
                    case Error:
                    case WifiOnly:
                    case NoNetwork:
                        if (null != mPagingPresenter) {
                            mPagingPresenter.loadFirstPage();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public StateLayout getStateLayout() {
        return mStateLayout;
    }

    @Override
    public void showLoading() {
        innerShowLoading();
    }

    private void innerShowLoading() {
        mStateLayout.changeState(StateLayout.State.Loading);
    }

    @Override
    public void setEmptyView(View emptyView) {
        mStateLayout.setEmptyLayout(emptyView);
    }

    @Override
    public void setRefreshMode(int modeInt) {
        mRefreshMode = modeInt;
        innerSetRefreshMode();
    }

    @Override
    public void showNoData() {
        // Cancels any queued loading runnable first, so it cannot later replace the Empty state
        // with Loading.
        removeDelayShowLoading();
        mStateLayout.changeState(StateLayout.State.Empty);
        getPullToRefreshBaseView().onRefreshComplete();
    }

    protected void innerSetRefreshMode() {
        // Maps 0 to DISABLED, 1 to PULL_FROM_START, 2 to PULL_FROM_END and 3 to BOTH; any other
        // value, such as 5, keeps the DISABLED default. A null pull-to-refresh view skips the
        // update, and the stored mode is applied on a later call.
        PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.DISABLED;
        if (mRefreshMode == 0) {
            mode = PullToRefreshBase.Mode.DISABLED;
        } else if (mRefreshMode == 1) {
            mode = PullToRefreshBase.Mode.PULL_FROM_START;
        } else if (mRefreshMode == 2) {
            mode = PullToRefreshBase.Mode.PULL_FROM_END;
        } else if (mRefreshMode == 3) {
            mode = PullToRefreshBase.Mode.BOTH;
        }
        if (null != getPullToRefreshBaseView()) {
            getPullToRefreshBaseView().setMode(mode);
        }
    }

    private void removeDelayShowLoading() {
        mStateLayout.removeCallbacks(mRunnable);
    }

    @Override
    public void resetRefreshViewStatus() {
        // Re-enables loading more, undoing allPagesLoaded.
        getPullToRefreshBaseView().setHasMore(true);
    }

    @Override
    public void showSuccess() {
        removeDelayShowLoading();
        // On success, shows the INIT state and completes any pending refresh on the
        // pull-to-refresh view.
        mStateLayout.changeState(StateLayout.State.INIT);
        getPullToRefreshBaseView().onRefreshComplete();
    }

    @Override
    public void showNetWorkError() {
        removeDelayShowLoading();
        mStateLayout.changeState(StateLayout.State.NoNetwork);
    }

    @Override
    public void showNextPageLoading() {

    }

    /**
     * Next-page failures, with or without a network, both mark the pull-to-refresh load as failed.
     */
    @Override
    public void showNextPageNoNetWork() {
        getPullToRefreshBaseView().onRefreshFailed();
    }

    @Override
    public void showNextPageNetWorkError() {
        getPullToRefreshBaseView().onRefreshFailed();
    }

    @Override
    public void showNextPageSuccess() {
        getPullToRefreshBaseView().onRefreshComplete();
    }

    @Override
    public void allPagesLoaded() {
        getPullToRefreshBaseView().setHasMore(false);
    }

    @Override
    public void showForceRefreshWithNoData() {
        getPullToRefreshBaseView().onRefreshComplete();
    }

    @Override
    public void showForceRefreshWithNoNetWork() {
        getPullToRefreshBaseView().onRefreshFailed();
    }

    @Override
    public void showForceRefreshWithNetWorkError() {
        getPullToRefreshBaseView().onRefreshFailed();
    }
}
