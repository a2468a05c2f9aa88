/*
 * Turns submitted requests into paged lists: each new value of submit becomes a Listing with its
 * own data source factory, PagedList LiveData, state streams, and retry and refresh actions. The
 * public pagedList, loadState and footerState switch to the latest Listing, so observers keep one
 * LiveData across requests. Subclasses implement the PagingLoadCallback methods, and the helper
 * passes itself to each factory, so every data source calls back into it for requests and
 * transforms. These Transformations only compute while observed, so retry and refresh do nothing
 * until one of the LiveData has an active observer.
 */
package com.selvanix.music.common.service.paging;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import com.selvanix.music.common.service.paging.loadmore.FooterState;
import com.selvanix.music.ktx.core.BaseViewModel;
import com.selvanix.music.uibase.mvp.LifecycleAwarePresenter;
import com.selvanix.music.uikit.statelayout.StateLayout;

public abstract class PagingHelper<Request, Response, PO>
        implements PagingDataSource.PagingLoadCallback<Request, Response, PO> {

    /**
     * Also used as the first-load size, so the first request asks for 20 items rather than a
     * larger default.
     */
    private static final int DEFAULT_PAGESIZE = 20;

    private BaseViewModel mBaseViewModel;
    private LifecycleAwarePresenter mLifecycleAwarePresenter;
    private int mPageSize = DEFAULT_PAGESIZE;

    /**
     * A negative value means unset; PagedList.Config.Builder then uses the page size as the
     * prefetch distance.
     */
    private int mPrefetchDistance = -1;

    private boolean mIgnoreRequestEquals = false;

    /**
     * Must stay declared above pagingResult and the LiveData built from it: field initialisers run
     * in order, and Transformations would otherwise receive null.
     */
    public MutableLiveData<Request> submit = new MutableLiveData<Request>();

    public PagingHelper(BaseViewModel baseViewModel) {
        mBaseViewModel = baseViewModel;
    }

    public PagingHelper(LifecycleAwarePresenter presenter) {
        mLifecycleAwarePresenter = presenter;
    }

    public void submit(Request request) {
        // Null requests are always posted. Otherwise a request equal to the current value is
        // dropped, so repeating the same query does not rebuild the list; ignoreRequestEquals
        // turns that check off so every submit rebuilds. getValue only reflects posted values that
        // have already been delivered.
        if (mIgnoreRequestEquals || request == null) {
            submit.postValue(request);
        } else if (request == submit.getValue() || request.equals(submit.getValue())) {
            // ignored;
        } else {
            submit.postValue(request);
        }
    }

    /**
     * The size is read when a Listing is built, so only requests submitted after this call use it;
     * the same holds for the prefetch distance.
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setPrefetchDistance(int prefetchDistance) {
        mPrefetchDistance = prefetchDistance;
    }

    public void ignoreRequestEquals() {
        mIgnoreRequestEquals = true;
    }


    /**
     * A new Listing is built for every value that gets through, including null, so each such
     * submit starts paging from page 1 with a new factory.
     */
    public LiveData<Listing> pagingResult = Transformations.map(submit, new Function<Request, Listing>() {
        @Override
        public Listing apply(Request request) {
            return buildPagingListing(request);
        }
    });

    private Listing buildPagingListing(Request request) {

        final PagingDataSourceFactory<Request, Response, PO> sourceFactory = createFactory(request);
        // The initial load hint equals the page size, so loadInitial's requestedLoadSize matches
        // later pages, for example 20 and 20.
        final PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(mPageSize)
                .setInitialLoadSizeHint(mPageSize)
                .setPrefetchDistance(mPrefetchDistance)
                .build();
        // Data source loads run on the IO executor, which is why PagingDataSource posts its
        // LiveData values.
        LiveData<PagedList> pagedListLiveData =
                new LivePagedListBuilder<Integer, PO>(sourceFactory, config)
                        .setBackgroundThreadExecutor(PagingExecutor.getIOThreadExecutor())
                        .build();

        Listing listing = new Listing();
        listing.pagedList = pagedListLiveData;
        // Follows the factory's current source, so after a refresh creates a new source, the state
        // switches to it.
        listing.loadState = Transformations.switchMap(sourceFactory.sourceLiveData, new Function<PagingDataSource<Request, Response, PO>, LiveData<StateLayout.State>>() {
            @Override
            public LiveData<StateLayout.State> apply(PagingDataSource<Request, Response, PO> source) {
                return source.loadState;
            }
        });
        listing.footerState = Transformations.switchMap(sourceFactory.sourceLiveData, new Function<PagingDataSource<Request, Response, PO>, LiveData<FooterState>>() {
            @Override
            public LiveData<FooterState> apply(PagingDataSource<Request, Response, PO> source) {
                return source.footerState;
            }
        });
        // Retry and refresh act on whichever source the factory last published; before the first
        // one arrives, they do nothing.
        listing.retry = new Runnable() {
            @Override
            public void run() {
                PagingDataSource<Request, Response, PO> source = sourceFactory.sourceLiveData.getValue();
                if (source != null) {
                    source.retryAllFailed();
                }
            }
        };
        listing.refresh = new Runnable() {
            @Override
            public void run() {
                PagingDataSource<Request, Response, PO> source = sourceFactory.sourceLiveData.getValue();
                if (source != null) {
                    // Invalidating makes the LivePagedListBuilder ask the factory for a new
                    // source, which reloads from page 1 and publishes itself on sourceLiveData
                    // again.
                    source.invalidate();
                }
            }
        };
        return listing;
    }

    public void retry() {
        // Stays null until pagingResult has an observer and a request has been submitted.
        Listing listing = pagingResult.getValue();
        if (listing != null) {
            listing.retry.run();
        }
    }

    public void refresh() {
        Listing listing = pagingResult.getValue();
        if (listing != null) {
            listing.refresh.run();
        }
    }

    /**
     * Switches to the latest Listing's PagedList and drops the previous request's list.
     */
    public LiveData<PagedList> pagedList = Transformations.switchMap(pagingResult, new Function<Listing, LiveData<PagedList>>() {
        @Override
        public LiveData<PagedList> apply(Listing input) {
            return input.pagedList;
        }
    });

    public LiveData<StateLayout.State> loadState = Transformations.switchMap(pagingResult, new Function<Listing, LiveData<StateLayout.State>>() {
        @Override
        public LiveData<StateLayout.State> apply(Listing listing) {
            return listing.loadState;
        }
    });

    public LiveData<FooterState> footerState = Transformations.switchMap(pagingResult, new Function<Listing, LiveData<FooterState>>() {
        @Override
        public LiveData<FooterState> apply(Listing listing) {
            return listing.footerState;
        }
    });

    private PagingDataSourceFactory<Request, Response, PO> createFactory(Request request) {
        // Same choice as the factory, presenter first and then the view model; this helper is
        // passed as the load callback.
        return (mLifecycleAwarePresenter != null)
                ? new PagingDataSourceFactory<Request, Response, PO>(mLifecycleAwarePresenter, request, this)
                : new PagingDataSourceFactory<Request, Response, PO>(mBaseViewModel, request, this);
    }
}
