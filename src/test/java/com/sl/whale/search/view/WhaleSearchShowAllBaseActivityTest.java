package com.sl.whale.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen's 查看更多 route: its section index and flag arrive as text and pick the full list. */
@RunWith(RobolectricTestRunner.class)
public class WhaleSearchShowAllBaseActivityTest {

    @Test
    public void moreUnderTopicsListsTheTopicsFound() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            assertTrue(Navigator.from("expectopatronum://searchshowall?key_index=4&click_from_search_more=true&search=海").call());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(WhaleSearchShowAllBaseActivity.class, intent).setup().get();
            ServerSession.await(() -> activity.findViewById(R.id.topic_name) != null);
            assertEquals("夏日海边", ((TextView) activity.findViewById(R.id.topic_name)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
