/*
 * Base presenter for single-result screens that turns a request error into a view state:
 * handleError asks MtopApiErrorStateConverter for a state code, then shows either the no-network
 * or the network-error view, and only while a view is bound.
 */
package com.selvanix.music.common.service.business.mvp;

import com.ali.music.api.core.net.MtopError;
import com.selvanix.music.common.service.business.api.MtopApiErrorStateConverter;
import com.selvanix.music.uibase.mvp.BasePresenter2;

public abstract class LoadingPresenter<V extends ILoadingView> extends BasePresenter2<V> {

    protected void handleError(MtopError error) {
        // state 1: no network
        if (MtopApiErrorStateConverter.convert(error) == 1) {
            if (isViewBind()) {
                getBindView().showNoNetWork();
            }
        } else {
            if (isViewBind()) {
                getBindView().showNetWorkError();
            }
        }
    }
}
