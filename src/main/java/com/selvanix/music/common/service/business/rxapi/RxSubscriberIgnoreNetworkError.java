/*
 * RxSubscriber variant whose common error handler is set, through its global handler, to ignore
 * network errors. Only getErrorHandler is overridden, so onError still sets NoNetwork states and
 * still calls networkError.
 */
package com.selvanix.music.common.service.business.rxapi;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.selvanix.music.common.service.business.api.ApiCommonErrorHandler;
import com.selvanix.music.uikit.statelayout.StateLayout;

public abstract class RxSubscriberIgnoreNetworkError<T> extends RxSubscriber<T> {

    public RxSubscriberIgnoreNetworkError() {

    }

    public RxSubscriberIgnoreNetworkError(@NonNull StateLayout stateLayout) {
        super(stateLayout);
    }

    public RxSubscriberIgnoreNetworkError(@NonNull MutableLiveData<StateLayout.State> state) {
        super(state);
    }

    @Override
    @NonNull
    public ApiCommonErrorHandler getErrorHandler() {
        ApiCommonErrorHandler handler = new ApiCommonErrorHandler();
        handler.getApiGlobalErrorHandler().ignoreNetworkError();
        return handler;
    }
}
