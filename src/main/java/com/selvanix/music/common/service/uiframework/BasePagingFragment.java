/*
 * Fragment counterpart of BasePagingActivity. Each IPageDataLoadingView callback is forwarded to
 * mIPagingHelper, which a subclass must assign before any callback arrives, and setTotal does
 * nothing.
 */
package com.selvanix.music.common.service.uiframework;

import com.selvanix.music.common.service.business.mvp.IPageDataLoadingView;

public abstract class BasePagingFragment<MODEL> extends XiamiUiBaseFragment implements IPageDataLoadingView<MODEL>  {

    /**
     * Null until a subclass assigns it, as XiamiPagingFragment does in onContentViewInit; calls
     * before that throw a NullPointerException.
     */
    protected IPagingHelper mIPagingHelper;

    @Override
    public void showLoading() {
        mIPagingHelper.showLoading();
    }

    @Override
    public void showNoData() {
        mIPagingHelper.showNoData();
    }

    @Override
    public void showSuccess() {
        mIPagingHelper.showSuccess();
    }

    @Override
    public void showNetWorkError() {
        mIPagingHelper.showNetWorkError();
    }

    /**
     * A missing network uses the same helper call as a network error, so both reach the same
     * state; in BasePagingHelper that is the NoNetwork state.
     */
    @Override
    public void showNoNetWork() {
        mIPagingHelper.showNetWorkError();
    }

    @Override
    public void showNextPageLoading() {
        mIPagingHelper.showNextPageLoading();
    }

    @Override
    public void allPagesLoaded() {
        mIPagingHelper.allPagesLoaded();
    }

    @Override
    public void showForceRefreshWithNoData() {
        mIPagingHelper.showForceRefreshWithNoData();
    }

    @Override
    public void showForceRefreshWithNoNetWork() {
        mIPagingHelper.showForceRefreshWithNoNetWork();
    }

    @Override
    public void showForceRefreshWithNetWorkError() {
        mIPagingHelper.showForceRefreshWithNetWorkError();
    }

    @Override
    public void setTotal(int total) {
    }

    @Override
    public void showNextPageNoNetWork() {
        mIPagingHelper.showNextPageNoNetWork();
    }

    @Override
    public void showNextPageNetWorkError() {
        mIPagingHelper.showNextPageNetWorkError();
    }

    @Override
    public void showNextPageSuccess() {
        mIPagingHelper.showNextPageSuccess();
    }

    @Override
    public void resetRefreshViewStatus() {
        mIPagingHelper.resetRefreshViewStatus();
    }

    public void setRefreshMode(int modeType) {
        mIPagingHelper.setRefreshMode(modeType);
    }

}
