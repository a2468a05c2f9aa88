package com.selvanix.music.common.service.paging;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import com.selvanix.music.common.service.paging.loadmore.FooterState;
import com.selvanix.music.uikit.statelayout.StateLayout;

/**
 * Bundle of streams and actions for one submitted request; a new Listing is built per request, so
 * retry and refresh act only on that request's data source.
 */
public class Listing {

    /**
     * Current PagedList.
     */
    public LiveData<PagedList> pagedList;

    /**
     * Observes load state updates of the current PagedList.
     */
    public LiveData<StateLayout.State> loadState;

    /**
     * Observes {@link LoadMoreFooter} load state updates of load more.
     */
    public LiveData<FooterState> footerState;

    /**
     * Retries any failed requests.
     */
    public Runnable retry;

    /**
     * Refreshes the PagedList by invalidating the current data source.
     */
    public Runnable refresh;
}
