/*
 * Runs a paged list screen (XiamiPagedListFragment, its PagedListViewModel and paging helper)
 * against FakeServer, which answers pages 1 to 3 of ten rows each and can be switched to fail. The
 * fragment creates RowsViewModel, which asks the server for a page and turns each answer into a
 * PagingEntity with the next page number. The fragment keeps the adapter it is handed. Reading
 * rows through that adapter is what triggers the next page. awaitAnswer makes the test wait for
 * each request to finish and for its result to reach the main thread.
 */
package com.selvanix.music.common.service.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.paging.loadmore.FooterState;
import com.selvanix.music.common.service.paging.loadmore.LoadMoreFooter;
import com.selvanix.music.uikit.statelayout.StateLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

/**
 * A paged list screen: XiamiPagedListFragment, its view model and the paging data source, over a
 * fake server that serves pages of 10 rows (3 pages) and can be told to fail.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListFragmentTest {
    /**
     * Shared by the server's page length and the helper's page size, so one page of answers fills
     * exactly one page of the list.
     */
    private static final int PAGE_SIZE = 10;

    /** Serves page n as rows "n-0".."n-9"; page 3 is the last. */
    public static class FakeServer {
        /**
         * Released once for each request, after it succeeds or fails. awaitAnswer takes one permit
         * per expected answer.
         */
        final Semaphore answered = new Semaphore(0);
        /**
         * Read inside the callable, which may run off the test thread, so volatile makes a change
         * by the test visible there.
         */
        volatile boolean failing;
        /**
         * Page numbers in the order they were requested. Writes are synchronized because requests
         * may run on another thread.
         */
        final List<Integer> asked = new ArrayList<>();

        Observable<List<String>> page(final int pageIndex) {
            // fromCallable defers the work until subscription, so every subscription records its
            // page and is answered anew.
            return Observable.fromCallable(() -> {
                synchronized (asked) {
                    asked.add(pageIndex);
                }
                if (failing) {
                    // The exception reaches the paging code as the observable's error.
                    throw new IllegalStateException("server down");
                }
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < PAGE_SIZE; i++) {
                    rows.add(pageIndex + "-" + i);
                }
                return rows;
            }).doAfterTerminate(new Action() {
                @Override
                public void run() {
                    answered.release();
                }
            });
        }
    }

    /**
     * Static so the view model the fragment creates can reach it. setUp replaces it before every
     * test.
     */
    static FakeServer server;

    public static class RowsViewModel extends PagedListViewModel<String, List<String>, Object> {
        public RowsViewModel() {
            getPagingHelper().setPageSize(PAGE_SIZE);
            // With a distance of 1, reading the last row of a loaded page asks for the next page.
            getPagingHelper().setPrefetchDistance(1);
        }

        @Override
        public Observable<List<String>> onCreateObservable(String param, int page, int pageSize) {
            return server.page(page);
        }

        @Override
        public PagingEntity<Object> doTransformInBackground(List<String> response) {
            // The page number is the first character of the first row: "2-0" gives 2. That holds
            // while pages stay single-digit.
            int page = Integer.parseInt(response.get(0).substring(0, 1));
            // Page 3 returns END_PAGE so no further page is asked for. Otherwise the next page is
            // page + 1, so 1 leads to 2.
            Integer next = page == 3 ? PagingEntity.END_PAGE : Integer.valueOf(page + 1);
            return PagingEntity.create(new ArrayList<Object>(response), next);
        }
    }

    public static class RowsFragment extends XiamiPagedListFragment<String, List<String>, Object> {
        RowsViewModel viewModel;
        PagedListAdapter adapter;

        @Override
        public PagedListViewModel<String, List<String>, Object> onCreateViewModel() {
            viewModel = new RowsViewModel();
            return viewModel;
        }

        @Override
        public void onPagedListAdapterCreated(PagedListAdapter adapter) {
            this.adapter = adapter;
        }
    }

    private RowsFragment fragment;

    @Before
    public void setUp() {
        server = new FakeServer();
        // The activity is resumed first, so commitNow creates the fragment's view at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().get();
        fragment = new RowsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Waits until the server answered once and the answer reached the main thread. */
    private void awaitAnswer() throws InterruptedException {
        // The first idle lets main-thread work start the request. tryAcquire waits up to 30
        // seconds for it to finish. The second idle delivers the result that was posted back to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("server not asked", server.answered.tryAcquire(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StateLayout.State state() {
        return fragment.viewModel.getPagingHelper().loadState.getValue();
    }

    /** Reads row i as a bound row would. */
    private Object read(int i) {
        // Reading a row near the end is what makes the adapter ask for the next page.
        return fragment.adapter.getRealItem(i);
    }

    @Test
    public void firstPageShowsAndNextLoadsAtTheEnd() throws Exception {
        fragment.viewModel.submit("rows");
        awaitAnswer();

        RecyclerView list = fragment.getView().findViewById(R.id.refresh_recycler);
        assertTrue(list.getAdapter() == fragment.adapter);
        // INIT is the load state after a successful first page.
        assertEquals(StateLayout.State.INIT, state());
        assertEquals(PAGE_SIZE, fragment.adapter.getItemCount());
        assertEquals("1-0", read(0));
        assertEquals(1, server.asked.size());

        // Row 9 is the last of page 1, so reading it requests page 2.
        read(PAGE_SIZE - 1);
        awaitAnswer();

        assertEquals(2 * PAGE_SIZE, fragment.adapter.getItemCount());
        // Reading the last row of page 2 asks for page 3.
        assertEquals("2-9", read(2 * PAGE_SIZE - 1));
        awaitAnswer();
        // Row 29 ends page 3, which returned END_PAGE, so no request is made and only the looper
        // is run.
        read(3 * PAGE_SIZE - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 3 says it is the last: reading its end asks for nothing more.
        assertEquals(3 * PAGE_SIZE, fragment.adapter.getItemCount());
        assertEquals(java.util.Arrays.asList(1, 2, 3), server.asked);
    }

    @Test
    public void failedFirstLoadShowsErrorAndTapRetries() throws Exception {
        server.failing = true;
        fragment.viewModel.submit("rows");
        awaitAnswer();

        assertEquals(StateLayout.State.Error, state());
        // A failed first load leaves no rows and no footer.
        assertEquals(0, fragment.adapter.getItemCount());

        server.failing = false;
        // What a tap on the error state does.
        fragment.viewModel.refresh();
        awaitAnswer();

        assertEquals(StateLayout.State.INIT, state());
        assertEquals(PAGE_SIZE, fragment.adapter.getItemCount());
    }

    @Test
    public void failedNextPageShowsFooterAndItsRetryLoadsIt() throws Exception {
        fragment.viewModel.submit("rows");
        awaitAnswer();

        server.failing = true;
        // Page 1 has loaded. Reading its last row asks for page 2, which fails.
        read(PAGE_SIZE - 1);
        awaitAnswer();

        // The list keeps page 1 and ends with the failed footer row.
        assertEquals(PAGE_SIZE + 1, fragment.adapter.getItemCount());
        Object footer = read(PAGE_SIZE);
        assertTrue(footer instanceof LoadMoreFooter);
        assertEquals(FooterState.FAIL, ((LoadMoreFooter) footer).state);

        server.failing = false;
        ((LoadMoreFooter) footer).retry.run();
        awaitAnswer();

        assertEquals(2 * PAGE_SIZE, fragment.adapter.getItemCount());
        assertEquals("2-0", read(PAGE_SIZE));
        // Only the first three requests are compared; any later prefetch is not part of this
        // check.
        assertEquals(java.util.Arrays.asList(1, 2, 2), server.asked.subList(0, 3));
    }
}
