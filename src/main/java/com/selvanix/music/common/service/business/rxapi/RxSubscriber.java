/*
 * Base Observer for API streams that maps results and failures onto a loading-state view. onNext
 * resets the view to INIT and calls success. onError first runs the common API error handler, then
 * sets NoNetwork or Error on a StateLayout and on a LiveData of states, and finally calls
 * networkError or unknownError. Subclasses supply the view through a constructor or by overriding
 * getStateLayout, and they can replace or disable the error handler. It also acts as an
 * MtopBaseApi.Callback, keeping the last api passed to update.
 */
package com.selvanix.music.common.service.business.rxapi;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.api.core.net.MtopError;
import com.selvanix.flow.async.MajorAsync;
import com.selvanix.music.analytics.TrackLogBuilder;
import com.selvanix.music.common.service.business.api.ApiCommonErrorHandler;
import com.selvanix.music.common.service.business.api.ApiErrorHandlerHelper;
import com.selvanix.music.common.service.commoninterface.utils.UserProxyServiceUtil;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.selvanix.music.util.ProcessUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxSubscriber<T> implements MtopBaseApi.Callback, Observer<T> {

    private MtopBaseApi mApi;

    /**
     * Receives only error states, through postValue, which LiveData accepts from any thread;
     * onNext never posts to it.
     */
    private MutableLiveData<StateLayout.State> state;

    private StateLayout stateLayout;

    public RxSubscriber() {

    }

    public RxSubscriber(@NonNull StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    public RxSubscriber(@NonNull MutableLiveData<StateLayout.State> state) {
        this.state = state;
    }

    public boolean isHandleCommonErrorEnable() {
        return true;
    }

    @Override
    public void update(MtopBaseApi api) {
        this.mApi = api;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * For example, an MtopError with code -2 gives NoNetwork and networkError(), while code 500,
     * or any exception that is not an MtopError, gives Error and unknownError(e). The common
     * handler runs before these steps, not instead of them.
     */
    @Override
    public void onError(Throwable e) {
        if (isHandleCommonErrorEnable()) {
            new ApiErrorHandlerHelper(e).performError(getErrorHandler());
        }

        if (e instanceof MtopError) {
            if (isNetworkError(((MtopError) e).getCode())) {
                if (innerStateLayout() != null) {
                    innerStateLayout().changeState(StateLayout.State.NoNetwork);
                }
                if (state != null) {
                    state.postValue(StateLayout.State.NoNetwork);
                }
                networkError();
            }else {
                if (innerStateLayout() != null) {
                    innerStateLayout().changeState(StateLayout.State.Error);
                }
                if (state != null) {
                    state.postValue(StateLayout.State.Error);
                }
                unknownError(e);
            }
        }else {
            if (innerStateLayout() != null) {
                innerStateLayout().changeState(StateLayout.State.Error);
            }
            if (state != null) {
                state.postValue(StateLayout.State.Error);
            }
            unknownError(e);
        }
    }

    @NonNull
    public ApiCommonErrorHandler getErrorHandler() {
        return new ApiCommonErrorHandler();
    }

    /**
     * Runs for each item, so a multi-item stream resets the layout to INIT every time; an empty
     * stream that just completes never calls success and never changes state.
     */
    @Override
    public void onNext(T data) {
        if (innerStateLayout() != null) {
            innerStateLayout().changeState(StateLayout.State.INIT);
        }
        success(data);
    }

    // error codes -4 to -1 are treated as network failures
    private boolean isNetworkError(int code) {
        switch (code) {
            case -4:
            case -3:
            case -2:
            case -1:
                return true;
        }

        return false;
    }

    /**
     * An override of getStateLayout wins over the constructor's StateLayout, and it is asked again
     * on every use.
     */
    private StateLayout innerStateLayout() {
        return getStateLayout() != null ? getStateLayout() : stateLayout;
    }

    protected StateLayout getStateLayout() {
        return null;
    }

    protected abstract void success(T data);

    protected void networkError() {

    }

    protected void unknownError(Throwable e) {

    }

    /**
     * On the MajorAsync executor, logs the request input and the output: the original response for
     * an MtopError, e.toString() for other errors, or null when e is null. Any throwable raised
     * while building that text is logged as error=... instead.
     */
    private void trackMtopApi(final MtopBaseApi baseApi, final Throwable e) {
        if (baseApi == null) {
            return;
        }

        MajorAsync.execute(new Runnable() {
            @Override
            public void run() {
                String logs = null;
                try {
                    String input = baseApi.getApiCall().getInputRequest();
                    String output = e != null ? e instanceof MtopError ? ((MtopError) e).getOriginResponse() : e.toString() : null;
                    logs = "input=" + input + "\n" + "output=" + output;
                }catch (Throwable s) {
                    logs = "error=" + s.toString();
                }

                new TrackLogBuilder()
                        .put("tag_api", "RxSubscriber", "trackMtopApi")
                        .put("user_id", UserProxyServiceUtil.getService().getUserId())
                        .put("logger", logs != null ? logs : "")
                        .put("is_main_trhead", ProcessUtil.isMainThread())
                        .put("thread_id", Thread.currentThread().getId())
                        .put("process_id", android.os.Process.myPid())
                        .commit();
            }
        });
    }
}
