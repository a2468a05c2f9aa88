/*
 * Loads pages of PO items keyed by page number, starting at page 1 and only ever appending. Each
 * load asks the PagingLoadCallback for an Observable of the raw response, converts it to a
 * PagingEntity and hands the items and the next page key to the paging library's callback.
 * Progress is published on two LiveData: loadState for the first page and footerState for later
 * pages. A failed load stores a Runnable that repeats it with the same arguments, and
 * retryAllFailed runs that stored action on the IO executor.
 */
package com.selvanix.music.common.service.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PageKeyedDataSource;
import android.support.annotation.NonNull;

import com.selvanix.music.common.service.business.rxapi.RxSubscriber;
import com.selvanix.music.common.service.paging.loadmore.FooterState;
import com.selvanix.music.ktx.core.BaseViewModel;
import com.selvanix.music.uibase.mvp.LifecycleAwarePresenter;
import com.selvanix.music.uikit.statelayout.StateLayout;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PagingDataSource<Request, Response, PO> extends PageKeyedDataSource<Integer, PO> {

    /**
     * Implemented by PagingHelper; the page index is 1 for the first load and afterwards whatever
     * nextPage the previous transform returned.
     */
    interface PagingLoadCallback<Request, Response, PO> {

        Observable<Response> createObservable(Request request, int pageIndex, int pageSize);

        PagingEntity<PO> doTransformInBackground(Response response);

    }

    private BaseViewModel mBaseViewModel;
    private LifecycleAwarePresenter mPresenter;
    private Request mRequest;
    private PagingLoadCallback<Request, Response, PO> mPagingLoadCallback;

    /**
     * Holds the last failed load, or null after a success or once retryAllFailed has taken it.
     */
    public Runnable retry;

    /**
     * Values are posted because loads run on the IO executor, not the main thread.
     */
    public MutableLiveData<StateLayout.State> loadState = new MutableLiveData<StateLayout.State>();
    public MutableLiveData<FooterState> footerState = new MutableLiveData<FooterState>();

    public PagingDataSource(BaseViewModel baseViewModel, Request request, PagingLoadCallback<Request, Response, PO> callback) {
        mBaseViewModel = baseViewModel;
        mRequest = request;
        mPagingLoadCallback = callback;
    }

    public PagingDataSource(LifecycleAwarePresenter presenter, Request request, PagingLoadCallback<Request, Response, PO> callback) {
        mPresenter = presenter;
        mRequest = request;
        mPagingLoadCallback = callback;
    }

    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params,
                           @NonNull PageKeyedDataSource.LoadCallback<Integer, PO> callback) {
        // ignored, since we only ever append to our initial load
    }

    public void retryAllFailed() {
        Runnable prevRetry = retry;
        // Cleared before running, so a second call cannot repeat the same attempt; a new failure
        // stores a fresh runnable.
        retry = null;
        if (prevRetry != null) {
            PagingExecutor.getIOThreadExecutor().execute(prevRetry);
        }
    }

    @Override
    public void loadInitial(@NonNull final PageKeyedDataSource.LoadInitialParams<Integer> params,
                            @NonNull final PageKeyedDataSource.LoadInitialCallback<Integer, PO> callback) {
        loadState.postValue(StateLayout.State.Loading);
        // Without a callback, the first load fails at once, but a retry is still stored, so
        // retryAllFailed reruns this same branch.
        if (mPagingLoadCallback == null) {
            loadState.postValue(StateLayout.State.Error);
            retry = new Runnable() {
                @Override
                public void run() {
                    loadInitial(params, callback);
                }
            };
        } else {
            RxSubscriber<Response> subscriber = new RxSubscriber<Response>() {
                @Override
                protected void success(Response response) {
                    PagingEntity<PO> pagingEntity = mPagingLoadCallback.doTransformInBackground(response);
                    // A null list is treated as empty.
                    List<PO> itemList = pagingEntity.dataList == null ? new ArrayList<PO>() : pagingEntity.dataList;
                    Integer nextPage = pagingEntity.nextPage;
                    retry = null;
                    if (itemList.isEmpty()) {
                        // An empty first page passes null as the next key, so the library asks for
                        // no more pages and the screen shows Empty; the previous key 1 is never
                        // used, since loadBefore does nothing.
                        callback.onResult(itemList, 1, null);
                        loadState.postValue(StateLayout.State.Empty);
                    } else {
                        // For a non-empty page, nextPage drives the next loadAfter;
                        // PagingEntity.END_PAGE, which is null, stops paging here.
                        callback.onResult(itemList, 1, nextPage);
                        loadState.postValue(StateLayout.State.INIT);
                    }
                    // After the first page, whatever its size, the footer starts hidden.
                    footerState.postValue(FooterState.LOADED);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Stored after the subscriber's base error handling; the runnable reloads page
                    // 1 with the original params and callback.
                    retry = new Runnable() {
                        @Override
                        public void run() {
                            loadInitial(params, callback);
                        }
                    };
                }

                @Override
                protected void unknownError(Throwable e) {
                    // RxSubscriber chooses between this and networkError; this path shows the
                    // generic error state.
                    loadState.postValue(StateLayout.State.Error);
                }

                @Override
                protected void networkError() {
                    loadState.postValue(StateLayout.State.NoNetwork);
                }
            };
            // Trampoline schedulers add no thread switch of their own: subscription happens on the
            // loading thread, and results are handled wherever the observable emits.
            mPagingLoadCallback.createObservable(mRequest, 1, params.requestedLoadSize)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void loadAfter(@NonNull final PageKeyedDataSource.LoadParams<Integer> params,
                          @NonNull final PageKeyedDataSource.LoadCallback<Integer, PO> callback) {
        // Shows the footer as loading before the request is made.
        footerState.postValue(FooterState.LOADING);
        if (mPagingLoadCallback == null) {
            footerState.postValue(FooterState.FAIL);
            retry = new Runnable() {
                @Override
                public void run() {
                    loadAfter(params, callback);
                }
            };
        } else {
            RxSubscriber<Response> subscriber = new RxSubscriber<Response>() {
                @Override
                protected void success(Response response) {
                    PagingEntity<PO> pagingEntity = mPagingLoadCallback.doTransformInBackground(response);
                    List<PO> itemList = pagingEntity.dataList == null ? new ArrayList<PO>() : pagingEntity.dataList;
                    Integer nextPage = pagingEntity.nextPage;
                    retry = null;
                    // An empty page ends paging by passing null as the next key; both branches
                    // leave the footer hidden.
                    if (itemList.isEmpty()) {
                        callback.onResult(itemList, null);
                        footerState.postValue(FooterState.LOADED);
                    } else {
                        callback.onResult(itemList, nextPage);
                        footerState.postValue(FooterState.LOADED);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Retrying repeats this exact page, using the stored params.key.
                    retry = new Runnable() {
                        @Override
                        public void run() {
                            loadAfter(params, callback);
                        }
                    };
                }

                @Override
                protected void unknownError(Throwable e) {
                    // The error text travels with the FAIL state for the footer to show.
                    footerState.postValue(FooterState.FAIL.error("未知错误"));
                }

                @Override
                protected void networkError() {
                    footerState.postValue(FooterState.FAIL.error("无网"));
                }
            };

            // params.key is the nextPage returned for the previous page, for example 2 after page
            // 1 if the transform gave 2.
            mPagingLoadCallback.createObservable(mRequest, params.key.intValue(), params.requestedLoadSize)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(subscriber);
        }
    }

}
