/*
 * Presenter base for data-loading pages: onInitDataBeforeInflate starts a load through onLoad, and
 * the delegate calls the same onLoad again for a retry. Subclasses build an Observable and pass it
 * to execute along with a BaseDataLoadingSubscriber. Its inner RxSubscriber converts a result with
 * transform and reports success, network error or unknown error to the bound view. Every report is
 * skipped once the view is no longer active.
 */
package com.selvanix.music.common.service.uiframework.dataloading;

import android.support.annotation.NonNull;

import com.selvanix.music.common.service.business.rxapi.RxApi;
import com.selvanix.music.common.service.business.rxapi.RxSubscriber;
import com.selvanix.music.uibase.mvp.BasePresenter;
import com.selvanix.music.util.logtrack.LogTrack;

import io.reactivex.Observable;

public abstract class BaseDataLoadingPresenter<DATA,V extends IDataLoadingView<DATA>> extends BasePresenter<V> {
    private static final String TAG = "DataLoadingPage";

    public BaseDataLoadingPresenter() {
    }

    public BaseDataLoadingPresenter(V bindingView) {
        super(bindingView);
    }

    @Override
    protected void onInitDataBeforeInflate() {
        super.onInitDataBeforeInflate();
        LogTrack.infoWithTag(TAG,"BaseDataLoadingPresenter: onInitDataBeforeInflate. Start Load data from server");
        // The load starts before the view is inflated.
        onLoad();
    }



    protected <PARAM> void execute(@NonNull Observable<PARAM> observable,@NonNull BaseDataLoadingSubscriber<PARAM> subscriber) {
        // Only the wrapped RxSubscriber goes to RxApi; the outer subscriber object just supplies
        // transform.
        RxApi.execute(this, observable, subscriber.get());
    }



    protected abstract void onLoad();

    /**
     * 必须要实现的部分
     * 进行数据类型的转换
     */
    public abstract class BaseDataLoadingSubscriber<T> {

        /**
         * An inner, non-static class, so it can reach the presenter's isViewActive and
         * getBindView.
         */
        private RxSubscriber<T> mRxSubscriber = new RxSubscriber<T>() {
            @Override
            protected void success(T data) {
                // Results that arrive after the view is inactive are dropped, and transform is not
                // called for them.
                if(isViewActive()){
                    LogTrack.infoWithTag(TAG,"BaseDataLoadingPresenter: onSuccess from server");
                    getBindView().onSuccessLoad(transform(data));
                }
            }

            @Override
            protected void networkError() {
                // The parent's default error handling runs before the view is told.
                super.networkError();
                if(isViewActive()){
                    LogTrack.infoWithTag(TAG,"BaseDataLoadingPresenter: networkError");
                    getBindView().onNetworkError();
                }
            }

            @Override
            protected void unknownError(Throwable e) {
                super.unknownError(e);
                if(isViewActive()){
                    LogTrack.infoWithTag(TAG,"BaseDataLoadingPresenter: unknownError " + e.toString());
                    getBindView().onUnknownError();
                }
            }
        };

        public RxSubscriber<T> get() {
            return mRxSubscriber;
        }

        /**
         * Converts the response type T to the page's DATA; it is called only on success while the
         * view is active.
         */
        protected abstract DATA transform(T data);
    }
}
