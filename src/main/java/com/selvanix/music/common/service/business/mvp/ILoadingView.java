/*
 * View contract for a single-result screen: loading, data, success, empty and two network failure
 * states.
 */
package com.selvanix.music.common.service.business.mvp;

import com.selvanix.music.uibase.mvp.IView;

public interface ILoadingView<RESULT> extends IView {

    void showLoading();

    void setData(RESULT data);

    void showSuccess();

    void showNoData();

    void showNetWorkError();

    void showNoNetWork();
}
