/*
 * Opens the show-all search screen through its route with a section index, the from-search-more
 * flag and a search word, then checks what each section shows. One ApiServer is started for the
 * whole class and shared by both tests. open builds the activity from the intent Navigator started
 * and keeps it in screen, so leave can finish it after each test.
 */
package com.sl.whale.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen's 查看更多 route: its section index and flag arrive as text and pick the full list; a search that finds nothing says so. */
@RunWith(RobolectricTestRunner.class)
public class WhaleSearchShowAllBaseActivityTest {
    private static ApiServer server;
    private Activity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Activity open(int index, String search) {
        // The index and flag travel as plain query text in the route.
        assertTrue(Navigator.from("expectopatronum://searchshowall?key_index=" + index + "&click_from_search_more=true&search=" + search).call());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return screen = Robolectric.buildActivity(WhaleSearchShowAllBaseActivity.class, intent).setup().get();
    }

    @After
    public void leave() {
        screen.finish();   // the router opens the next route from the screen on top, as long as it stays
    }

    @Test
    public void moreUnderTopicsListsTheTopicsFound() throws Exception {
        Activity activity = open(4, "海");
        // The topic row only appears after the server replies, so the test waits for its view to
        // exist.
        ServerSession.await(() -> activity.findViewById(R.id.topic_name) != null);
        assertEquals("夏日海边", ((TextView) activity.findViewById(R.id.topic_name)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        StateLayout state = open(1, "zzq无此词").findViewById(R.id.layout_state);
        // The empty layout counts only once it is attached to the StateLayout, not merely created.
        ServerSession.await(() -> state.getEmptyLayout() != null && state.getEmptyLayout().getParent() == state);
        assertEquals("暂无内容", ((TextView) state.getEmptyLayout()).getText().toString());
    }
}
