/*
 * View contract PagingPresenter drives: setData and first-page states on page 1, appendData and
 * next-page states on later pages, force-refresh variants when refreshing already shown data,
 * allPagesLoaded at the end, and resetRefreshViewStatus after each successful reply.
 */
package com.selvanix.music.common.service.business.mvp;

import com.selvanix.music.uibase.mvp.IView;

import java.util.List;

public interface IPageDataLoadingView<RESULT> extends IView {

    void showLoading();

    void setData(List<RESULT> data);

    void showSuccess();

    void showNoData();

    void showNetWorkError();

    void showNoNetWork();

    void appendData(List<RESULT> data);

    void showNextPageLoading();

    void showNextPageSuccess();

    void showNextPageNoNetWork();

    void showNextPageNetWorkError();

    void allPagesLoaded();

    void showForceRefreshWithNoData();

    void showForceRefreshWithNoNetWork();

    void showForceRefreshWithNetWorkError();

    void resetRefreshViewStatus();

    void setTotal(int total);
}
