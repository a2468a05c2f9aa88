package com.sl.whale.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The topic route opened through the app's router against the API stand-in: the header shows the
 * topic and the grid its work, each row's texts below its cover.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void topicRouteShowsHeaderAndWorks() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // the stand-in's first seeded topic (its ids count from 1001: three users, four songs, then topics)
            assertTrue(Navigator.from("expectopatronum://topicDetailPage?topicId=1008").call());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("夏日海边", ((TextView) activity.findViewById(R.id.topic_title)).getText().toString());
            assertEquals("1个作品", ((TextView) activity.findViewById(R.id.count)).getText().toString());
            View row = grid.getChildAt(0);
            TextView title = row.findViewById(R.id.title);
            assertEquals("海风", title.getText().toString());
            assertEquals("今天的海风", ((TextView) row.findViewById(R.id.content)).getText().toString());
            assertTrue(title.getTop() >= row.findViewById(R.id.cover).getBottom());
        } finally {
            server.stop();
        }
    }
}
