/*
 * Drives the search screen's view models against a live ApiServer whose address is published
 * through a system property, so every view model built afterwards talks to it. Each test waits on
 * LiveData through await, which idles Robolectric's main looper between polls. It waits on the
 * search history, which is written off the main thread, by polling SearchHistory until the stored
 * list matches. The history file is deleted before each test so saved keywords never carry over
 * between cases. Result tabs are checked by keeping each PagedListViewModel's paged list observed
 * so it loads, then reading its first page.
 */
package com.sl.whale.search.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;
import android.os.Looper;

import com.selvanix.music.common.service.paging.PagedListViewModel;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.sl.whale.init.BaseApplication;
import com.sl.whale.search.history.SearchHistory;
import com.sl.whale.search.model.WhaleSearchTitleModel;
import com.sl.whale.search.model.WhaleSearchWorksCellModel;
import com.sl.whale.search.model.WhaleTagModel;
import com.sl.whale.search.model.resp.WhaleAssociaiteItemResp;
import com.sl.whale.search.model.resp.WhaleSearchSongResp;
import com.sl.whale.search.model.resp.WhaleSearchTopicResp;
import com.sl.whale.search.model.resp.WhaleSearchUserResp;
import com.sl.whale.user.util.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/**
 * The search screen's view models against the API server stand-in: hot words with the stored
 * history, suggestions while typing, and each result tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchViewModelsTest {
    /**
     * Replaced in setUp before any view model is built; historyShowsEvenWhenHotWordsFail relies on
     * a view model keeping the URL it was constructed with.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        // Runs after failing tests too, so each test's server is released.
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server each test: searches count towards the hot words.
        server = ApiServer.start(0);
        System.setProperty(ApiServer.URL_PROPERTY, server.url());
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).startAppStatusInit();
        com.selvanix.music.util.ContextHolder.init(app);
        com.selvanix.music.storage.internal.ContextHolder.getInstance().setContext(app);
        // At once: clearHistory() deletes on an io thread, which may come after the test's own save.
        FileManager.Companion.getInstance().deleteCache("history");
    }

    /** Runs the main looper until the live data holds a value that passes, or fails after 20 s. */
    private static <T> T await(LiveData<T> live, Check<T> check) throws InterruptedException {
        // A 20 s deadline; each round idles the main looper so work posted there, such as setValue
        // calls, runs before the value is read.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = live.getValue();
            // A null value never passes, so a check never sees null; a check of b -> true accepts
            // the first value that arrives.
            if (value != null && check.ok(value)) {
                return value;
            }
            // The sleep gives network and io threads time before the next idle.
            Thread.sleep(20);
        }
        // The last value, possibly null, goes into the message to show what was there instead.
        throw new AssertionError("no value came: " + live.getValue());
    }

    /**
     * Decides whether a non-null value is the one await is waiting for.
     */
    interface Check<T> {
        boolean ok(T value);
    }

    /**
     * Keeps the tags' order, so the result can be compared with assertEquals against an expected
     * list.
     */
    private static List<String> names(List<WhaleTagModel> tags) {
        List<String> out = new ArrayList<>();
        for (WhaleTagModel tag : tags) {
            out.add(tag.getName());
        }
        return out;
    }

    /** Waits until the stored history (written on an io thread) holds the keywords. */
    private static void awaitStoredHistory(List<String> keywords) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Each round builds a new SearchHistory and reloads from storage, so it sees what the io
        // thread has written so far; equals needs the same keywords in the same order.
        while (!SearchHistory.Factory.create().loadHistory().equals(keywords)) {
            // Fails on the first round past the deadline while the stored list still differs.
            assertTrue("history not stored", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void hotWordsComeWithTheStoredHistory() throws Exception {
        // History is written through one view model and awaited, so the second model has to read
        // it from storage, not from memory.
        SearchTagViewModel searched = new SearchTagViewModel();
        searched.addHistoryKeyword("远方");
        searched.addHistoryKeyword("星河");
        searched.saveHistory();
        // Newest first: 星河 was added last.
        awaitStoredHistory(Arrays.asList("星河", "远方"));

        // Passed to the load so the test can check the layout's state after a successful response.
        StateLayout stateLayout = new StateLayout(RuntimeEnvironment.getApplication());
        SearchTagViewModel model = new SearchTagViewModel();
        model.loadHotSearch(stateLayout);
        SearchTagViewModel.SearchTagBundle bundle = await(model.getTagBundleLiveData(), b -> true);

        // The server ranks its keywords by how often they were searched.
        assertEquals(Arrays.asList("海风", "星河", "晨光合唱"), names(bundle.getHotSearch()));
        assertEquals(Arrays.asList("星河", "远方"), names(bundle.getHistory()));
        assertEquals(StateLayout.State.INIT, stateLayout.getCurrentState());
    }

    @Test
    public void historyShowsEvenWhenHotWordsFail() throws Exception {
        SearchTagViewModel searched = new SearchTagViewModel();
        searched.addHistoryKeyword("海风");
        searched.saveHistory();
        awaitStoredHistory(Arrays.asList("海风"));

        // A server that is gone: the hot words request fails.
        ApiServer gone = ApiServer.start(0);
        // The working URL is kept so it can be put back once the model has been built with the
        // dead one.
        String url = System.getProperty(ApiServer.URL_PROPERTY);
        // Stopped before use, so its URL has nothing listening.
        gone.stop();
        System.setProperty(ApiServer.URL_PROPERTY, gone.url());
        SearchTagViewModel model;
        // The finally puts the live URL back even if construction throws, so later steps and tests
        // still reach the working server.
        try {
            model = new SearchTagViewModel();
        } finally {
            System.setProperty(ApiServer.URL_PROPERTY, url);
        }
        model.loadHotSearch(new StateLayout(RuntimeEnvironment.getApplication()));
        SearchTagViewModel.SearchTagBundle bundle = await(model.getTagBundleLiveData(), b -> true);

        // Failed hot words arrive as null, not an empty list, while the history is still delivered
        // in the same bundle.
        assertNull(bundle.getHotSearch());
        assertEquals(Arrays.asList("海风"), names(bundle.getHistory()));
    }

    @Test
    public void historyMovesARepeatToTheFrontAndShowsEight() throws Exception {
        SearchTagViewModel model = new SearchTagViewModel();
        // Nine keywords with k1 first, so k9 is the newest.
        for (int i = 1; i <= 9; i++) {
            model.addHistoryKeyword("k" + i);
        }
        // Adding k3 again moves it to the front rather than adding a second copy.
        model.addHistoryKeyword("k3");
        // Waits for the list headed by k3, the state after the repeat, not an earlier value.
        List<WhaleTagModel> shown = await(model.getTagListLiveData(), l -> l.get(0).getName().equals("k3"));

        // Only eight show: k3, then k9 down to k4, then k2; k1, the oldest, is left out.
        assertEquals(Arrays.asList("k3", "k9", "k8", "k7", "k6", "k5", "k4", "k2"), names(shown));
        // All nine are kept and saved, the repeat only once.
        model.saveHistory();
        awaitStoredHistory(Arrays.asList("k3", "k9", "k8", "k7", "k6", "k5", "k4", "k2"));
    }

    @Test
    public void suggestionsFollowTheTypedWord() throws Exception {
        WhaleAssociateViewModel model = new WhaleAssociateViewModel();
        model.loadAssociates("海");
        List<WhaleAssociaiteItemResp> items = await(model.getAssociateResults(), l -> true);

        List<String> words = new ArrayList<>();
        for (WhaleAssociaiteItemResp item : items) {
            words.add(item.getKeyword());
        }
        assertEquals(Arrays.asList("海风", "海边的鲸", "夏日海边"), words);
        // INIT here follows a non-empty result.
        assertEquals(StateLayout.State.INIT, model.getStateLiveData().getValue());

        // A word that matches nothing leaves the list as it was and shows the empty state.
        model.loadAssociates("没有这个词");
        // Waits on the state rather than the list, because the list keeps its previous value.
        await(model.getStateLiveData(), s -> s == StateLayout.State.Empty);
        assertEquals(3, model.getAssociateResults().getValue().size());
    }

    /** Submits the query the tab's way and waits for its first page. */
    private static PagedList load(PagedListViewModel<String, ?, Object> model, Runnable search) throws Exception {
        // A no-op observer keeps the paged list LiveData active; an inactive LiveData does not
        // start loading and await would time out.
        Observer<PagedList> keep = list -> { };
        model.getPagingHelper().pagedList.observeForever(keep);
        // The query is sent only after observing starts, so the first page lands in the observed
        // list.
        search.run();
        // An empty list can arrive first, so the wait is for the first non-empty page.
        return await(model.getPagingHelper().pagedList, list -> !list.isEmpty());
    }

    @Test
    public void eachResultTabLoadsItsResults() throws Exception {
        SearchComplexViewModel complex = new SearchComplexViewModel();
        // The complex tab mixes every kind of result into one list.
        PagedList all = load(complex, () -> complex.search("海"));
        // One title row heads each kind of result; only the first is marked first.
        WhaleSearchTitleModel songsTitle = (WhaleSearchTitleModel) all.get(0);
        assertEquals("歌曲结果", songsTitle.getTitle());
        assertTrue(songsTitle.isFirst());
        // The title's link opens the song tab, key_index=1, for the same keyword.
        assertTrue(songsTitle.getUrl().endsWith("key_index=1&click_from_search_more=true&search=海"));
        assertEquals("海风", ((WhaleSearchSongResp) all.get(1)).getTitle());
        assertEquals("用户结果", ((WhaleSearchTitleModel) all.get(2)).getTitle());
        assertFalse(((WhaleSearchTitleModel) all.get(2)).isFirst());
        assertEquals("海边的鲸", ((WhaleSearchUserResp) all.get(3)).getName());
        assertEquals("作品结果", ((WhaleSearchTitleModel) all.get(4)).getTitle());
        // Works come as one cell model holding rows, not one entry per work.
        assertTrue(all.get(5) instanceof WhaleSearchWorksCellModel);
        assertEquals("话题结果", ((WhaleSearchTitleModel) all.get(6)).getTitle());
        assertEquals("夏日海边", ((WhaleSearchTopicResp) all.get(7)).getTopic_name());
        // Eight entries in all: four title rows, each followed by one result.
        assertEquals(8, all.size());

        SearchSongViewModel songs = new SearchSongViewModel();
        PagedList songPage = load(songs, () -> songs.search("星"));
        assertEquals("歌曲结果", ((WhaleSearchTitleModel) songPage.get(0)).getTitle());
        assertEquals("星河", ((WhaleSearchSongResp) songPage.get(1)).getTitle());

        SearchUserViewModel users = new SearchUserViewModel();
        // Set before loading so the first page is built without a title row.
        users.setSearched(true);
        PagedList userPage = load(users, () -> users.search("小夜曲"));
        // Opened from "show all": no title row.
        assertEquals("小夜曲", ((WhaleSearchUserResp) userPage.get(0)).getName());

        SearchWorksViewModel works = new SearchWorksViewModel();
        PagedList workPage = load(works, () -> works.search("海风"));
        assertEquals("作品结果", ((WhaleSearchTitleModel) workPage.get(0)).getTitle());
        WhaleSearchWorksCellModel cell = (WhaleSearchWorksCellModel) workPage.get(1);
        assertEquals(1, cell.getRowList().size());

        SearchTopicViewModel topics = new SearchTopicViewModel();
        PagedList topicPage = load(topics, () -> topics.search("夜"));
        assertEquals("话题结果", ((WhaleSearchTitleModel) topicPage.get(0)).getTitle());
        assertEquals("夜晚练歌房", ((WhaleSearchTopicResp) topicPage.get(1)).getTopic_name());
    }
}
