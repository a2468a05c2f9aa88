/*
 * Implements DataSource.Factory so the paging library can create a fresh PagingDataSource for the
 * same request and callback whenever the previous one is invalidated. Each new source is also
 * published on sourceLiveData. PagingHelper switches over that LiveData to expose the current
 * source's states and to reach the source for retry and refresh.
 */
package com.selvanix.music.common.service.paging;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;

import com.selvanix.music.ktx.core.BaseViewModel;
import com.selvanix.music.uibase.mvp.LifecycleAwarePresenter;

public class PagingDataSourceFactory<Request, Response, PO> implements DataSource.Factory<Integer, PO> {

    /**
     * Updated with postValue, so a new source reaches observers later on the main thread, and
     * getValue can briefly still return the previous one.
     */
    public final MutableLiveData<PagingDataSource<Request, Response, PO>> sourceLiveData = new MutableLiveData<PagingDataSource<Request, Response, PO>>();

    private final Request mRequest;

    private BaseViewModel mBaseViewModel;
    private LifecycleAwarePresenter mPresenter;
    private PagingDataSource.PagingLoadCallback<Request, Response, PO> mCallback;

    public PagingDataSourceFactory(BaseViewModel baseViewModel, Request requestFlowUseCase,
                                   PagingDataSource.PagingLoadCallback<Request, Response, PO> callback) {
        mBaseViewModel = baseViewModel;
        mRequest = requestFlowUseCase;
        mCallback = callback;
    }

    public PagingDataSourceFactory(LifecycleAwarePresenter presenter, Request requestFlowUseCase,
                                   PagingDataSource.PagingLoadCallback<Request, Response, PO> callback) {
        mPresenter = presenter;
        mRequest = requestFlowUseCase;
        mCallback = callback;
    }

    @Override
    public PagingDataSource<Request, Response, PO> create() {
        // A presenter, when one was given, takes precedence over the view model.
        PagingDataSource<Request, Response, PO> source = createDataSource();
        sourceLiveData.postValue(source);
        return source;
    }

    private PagingDataSource<Request, Response, PO> createDataSource() {
        return (mPresenter != null)
                ? new PagingDataSource<Request, Response, PO>(mPresenter, mRequest, mCallback)
                : new PagingDataSource<Request, Response, PO>(mBaseViewModel, mRequest, mCallback);
    }

}
