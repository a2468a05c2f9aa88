/*
 * Loads a list page by page into an IPageDataLoadingView. loadFirstPage, forceRefresh and
 * loadNextPage all go through loadData, which shows the matching loading state, marks a request in
 * flight and calls the subclass's load. executePagingRequest runs a request with the subscriber
 * wrapped by a BasePagingSubscriber, which converts each reply to a PagingEntity and hands it to
 * innerHandleSuccessData. That method chooses setData or appendData, advances mPage and decides
 * whether more pages remain. mIsLoading is shared across these steps, so a new load is ignored
 * until the current one succeeds or errors.
 */
package com.selvanix.music.common.service.business.mvp;

import android.support.annotation.NonNull;

import com.selvanix.music.common.service.business.rxapi.RxApi;
import com.selvanix.music.common.service.business.rxapi.RxSubscriber;
import com.selvanix.music.uibase.mvp.BasePresenter;
import com.selvanix.music.util.ListUtil;

import io.reactivex.Observable;

import java.util.List;

public abstract class PagingPresenter<PO, V extends IPageDataLoadingView<PO>> extends BasePresenter<V> {

    private static final int FIRST_PAGE = 1;
    /**
     * Next page to request; starts at 1 and rises by one after a non-empty first page or after any
     * later page.
     */
    private int mPage = FIRST_PAGE;
    /**
     * True until the first page comes back with data or empty; chooses first-load views over
     * force-refresh views.
     */
    private boolean mIsFirstLoading = true;
    /**
     * Set in loadData and cleared on success or in onError; while true, all three load entry
     * points do nothing.
     */
    private boolean mIsLoading = false;
    /**
     * Reset to true on each success and set false once the page just loaded reaches totalPages.
     */
    private boolean mHasNext = true;
    /**
     * Records whether load() went through executePagingRequest during the latest loadData call.
     */
    private boolean mIsCallPagingRequest = false;

    public PagingPresenter() {
        super();
    }

    public PagingPresenter(V view) {
        super(view);
    }

    /**
     * The body is empty, so calling it changes no paging state or view binding here.
     */
    @Deprecated
    public void unbindView() {
        //do nothing
    }

    /**
     * 加载第一页数据，拉取服务端数据
     */
    public void loadFirstPage() {
        // Marking first loading here brings the full loading view and the first-load error and
        // empty states, unlike forceRefresh.
        if (!mIsLoading) {
            mIsFirstLoading = true;
            loadFirstPage(false);
        }
    }

    /**
     * 强制服务端拉取第一页数据
     */
    public void forceRefresh() {
        // Leaves mIsFirstLoading as it is, so once data has been shown no loading view appears and
        // the force-refresh error or empty views are used.
        loadFirstPage(true);
    }

    private void loadFirstPage(boolean isForceRefresh) {
        if (!mIsLoading) {
            // Going back to page 1 makes the reply replace the list via setData instead of
            // appending.
            mPage = FIRST_PAGE;
            loadData(isForceRefresh, mPage);
        }
    }

    /**
     * 分页加载，拉取服务端数据
     */
    public void loadNextPage() {
        if (!mIsLoading) {
            // mPage already points past the last loaded page, e.g. 2 after page 1 succeeded;
            // mHasNext is not checked here.
            loadData(false, mPage);
        }
    }

    public boolean hasNext() {
        return mHasNext;
    }

    /**
     * Subclass fetch hook, called from loadData with mIsLoading already true.
     */
    protected abstract void load(boolean isForceRefresh, int page);

    /**
     * Inner class so its callbacks can read and clear the presenter's mPage, mIsLoading and
     * mIsFirstLoading.
     */
    public abstract class BasePagingSubscriber<T> {
        /**
         * 将Mtop返回的数据结构转换为PagingEntity
         */
        protected abstract PagingEntity<PO> transformPagingEntity(T t);

        /**
         * Override this on the paging subscriber; the wrapped RxSubscriber forwards its own check
         * to it.
         */
        public boolean isHandleCommonErrorEnable() {
            return true;
        }

        private RxSubscriber<T> rxSubscriber = new RxSubscriber<T>() {
            @Override
            public boolean isHandleCommonErrorEnable() {
                return BasePagingSubscriber.this.isHandleCommonErrorEnable();
            }

            @Override
            protected void success(T t) {
                final PagingEntity<PO> pagingEntity = transformPagingEntity(t);
                // A null entity clears mIsLoading so later loads are not blocked.
                if (pagingEntity != null) {
                    innerHandleSuccessData(pagingEntity.dataList, pagingEntity.totalPages);
                } else {
                    mIsLoading = false;
                    if (isViewActive()) {
                        getBindView().resetRefreshViewStatus();
                    }
                }
            }

            @Override
            protected void networkError() {
                if (isViewActive()) {
                    IPageDataLoadingView<PO> view = getBindView();

                    // mPage only advances on success, so page 1 or below means a first load or
                    // refresh failed; e.g. a failing page 3 leaves mPage at 3 and shows the
                    // next-page error.
                    if (mPage <= FIRST_PAGE) {
                        if (mIsFirstLoading) {
                            view.showNetWorkError();
                        } else {
                            view.showForceRefreshWithNetWorkError();
                        }
                    } else {
                        view.showNextPageNetWorkError();
                    }
                }
            }

            @Override
            protected void unknownError(Throwable throwable) {
                // A ViewNotBindException is rethrown wrapped in a RuntimeException; any other
                // throwable is only printed.
                if (throwable instanceof ViewNotBindException) {
                    throw new RuntimeException(throwable);
                }

                throwable.printStackTrace();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Cleared after the base handling, so a failed request does not leave every load
                // entry point blocked.
                mIsLoading = false;
            }
        };

        RxSubscriber<T> get() {
            return rxSubscriber;
        }
    }

    public <PARAM> void executePagingRequest(@NonNull Observable<PARAM> observable, @NonNull BasePagingSubscriber<PARAM> paramBasePagingSubscriber) {
        // Flags that load() used this path, then runs the observable through RxApi with this
        // presenter and the wrapped subscriber.
        mIsCallPagingRequest = true;
        RxApi.execute(this, observable, paramBasePagingSubscriber.get());
    }

    private void loadData(boolean isForceRefresh, int page) {
        // With no active view nothing is requested and mIsLoading stays false.
        if (!isViewActive()) {
            return;
        }

        // Page 1 shows the full loading view only on a first load; a refresh of data already shown
        // shows none; later pages show the next-page loading view.
        if (page == FIRST_PAGE) {
            if (mIsFirstLoading) {
                getBindView().showLoading();
            }
        } else {
            getBindView().showNextPageLoading();
        }

        mIsLoading = true;
        // Cleared before load() so that executePagingRequest can set it during this call.
        mIsCallPagingRequest = false;
        load(isForceRefresh, page);

        if (!mIsCallPagingRequest) {

        }
    }

    /**
     * 处理成功数据.
     */
    private void innerHandleSuccessData(List<PO> dataList, final int totalPage) {
        // With no active view there is nothing to render into, so this throws instead of updating
        // any state.
        if (!isViewActive()) {
            throw new ViewNotBindException("view not bind");
        }

        mHasNext = true;

        getBindView().resetRefreshViewStatus();
        // Captured before mPage++ so the end check uses the page just loaded: page 2 with
        // totalPages 2 gives 2 >= 2, so allPagesLoaded fires while mPage becomes 3.
        final int currentPage = mPage;
        mIsLoading = false;

        if (mPage <= FIRST_PAGE) {
            // An empty first page leaves mPage at 1, so the next loadNextPage asks for page 1
            // again.
            if (ListUtil.isEmpty(dataList)) {
                if (mIsFirstLoading) {
                    mIsFirstLoading = false;
                    getBindView().showNoData();
                } else {
                    getBindView().showForceRefreshWithNoData();
                }
            } else {
                mIsFirstLoading = false;
                getBindView().setData(dataList);
                getBindView().showSuccess();
                mPage++;
            }
        } else {
            // Later pages are appended even when empty, and mPage still advances.
            getBindView().appendData(dataList);
            getBindView().showNextPageSuccess();
            mPage++;
        }

        // 判断是否全部加载完毕
        if (currentPage >= totalPage) {
            // With totalPages 0, an empty page 1 gives 1 >= 0 and also ends paging.
            mHasNext = false;
            getBindView().allPagesLoaded();
        }
    }

    /**
     * 输出总数
     */
    protected void setTotal(int total) {
        // Same view check as innerHandleSuccessData; the count is passed to the view unchanged.
        if (!isViewActive()) {
            throw new ViewNotBindException("view not bind");
        }

        getBindView().setTotal(total);
    }
}
