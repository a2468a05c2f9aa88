/*
 * Opens the topic detail screen by calling Navigator with a topicDetailPage link, then building
 * the activity from the intent Robolectric recorded. Both cases share one ApiServer for the whole
 * class. The first case waits for the grid to fill by sleeping and idling the main looper, then
 * checks the header texts and that a row's title sits below its cover. The second signs a user in
 * before opening the route and waits for the creator line.
 */
package com.sl.whale.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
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

/**
 * The topic route opened through the app's router against the API stand-in: the header shows the
 * topic and the grid its work, each row's texts below its cover; the creator line, its creator.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private static ApiServer server;
    private TopicDetailActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The screen is left, so the next case's route opens from the app, not from it. */
    @After
    public void leave() {
        activity.finish();
    }

    @Test
    public void topicRouteShowsHeaderAndWorks() throws Exception {
        // the stand-in's first seeded topic (its ids count from 1001: three users, four songs, then topics)
        assertTrue(Navigator.from("expectopatronum://topicDetailPage?topicId=1008").call());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // At most 100 rounds of 50 ms, about 5 s, ending early once the adapter is set and a row
        // is laid out.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("夏日海边", ((TextView) activity.findViewById(R.id.topic_title)).getText().toString());
        // One work, matching the single grid row checked below.
        assertEquals("1个作品", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        View row = grid.getChildAt(0);
        TextView title = row.findViewById(R.id.title);
        assertEquals("海风", title.getText().toString());
        assertEquals("今天的海风", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // The title's top is at or below the cover's bottom within the row.
        assertTrue(title.getTop() >= row.findViewById(R.id.cover).getBottom());
    }

    @Test
    public void creatorLineShowsTheCreatorAsTheViewerFollowsThem() throws Exception {
        // 小夜曲 (1002) follows 海边的鲸 (1001), who started the topic
        ServerSession.signIn(server, "13800000002");
        assertTrue(Navigator.from("expectopatronum://topicDetailPage?topicId=1008").call());
        activity = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView name = activity.findViewById(R.id.topic_name);
        // The creator loads after setup, so the wait is for any text at all.
        ServerSession.await(() -> name.length() > 0);
        assertEquals("海边的鲸", name.getText().toString());
        ImageView follow = activity.findViewById(R.id.follow_status);
        // getCreatedFromResId tells which drawable resource the ImageView was given.
        assertEquals(R.drawable.whale_followed, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }
}
