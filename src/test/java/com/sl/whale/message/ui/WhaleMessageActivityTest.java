/*
 * Runs the message screen against a local ApiServer. Two other accounts comment on a work owned by
 * the account that signs in last, and the message route is opened through Navigator on tab 1. The
 * comment tab's list is then checked for both comments, newest first, with each name above its
 * content. The activity is built from the intent Navigator started, and the list fills
 * asynchronously, so ServerSession.await polls until two rows exist. The server is stopped in
 * finally, even when an assertion fails.
 */
package com.sl.whale.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.util.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message route opened on its comment tab shows the comments two other users left on one's work. */
@RunWith(RobolectricTestRunner.class)
public class WhaleMessageActivityTest {

    @Test
    public void messageRouteOpensOnTheAskedTabWithTheServersRows() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // The work id is looked up by the work's title so both comments target it.
            long workId = ServerSession.workId(server, "今天的海风");   // 海边的鲸's work
            comment(server, "13800000002", workId, "唱得真好");
            comment(server, "13800000003", workId, "再来一首");
            // Signing in last makes the work's owner the session whose messages the screen loads.
            ServerSession.signIn(server, "13800000001");

            // call() only starts the activity; the started intent is taken from the shadow
            // application and run through its lifecycle with setup().
            assertTrue(Navigator.from("expectopatronum://message?tab=1").call());
            WhaleMessageActivity activity = Robolectric.buildActivity(WhaleMessageActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ViewPager pager = activity.findViewById(R.id.whale_message_pager);
            assertEquals(1, pager.getCurrentItem());
            // Index 1 is the tab asked for in the route.
            Fragment tab = (Fragment) ((MessagePagerAdapter) pager.getAdapter()).getItem(1);
            RecyclerView rows = tab.getView().findViewById(R.id.refresh_recycler);
            ServerSession.await(() -> rows.getChildCount() == 2);
            View row = rows.getChildAt(0);
            TextView name = row.findViewById(R.id.whale_msg_name);
            // The first row holds the later comment, so newer comments come first, and it shows
            // the name of the account that posted it.
            assertEquals("晨光合唱", name.getText().toString());
            assertEquals("再来一首", ((TextView) row.findViewById(R.id.whale_msg_content)).getText().toString());
            assertEquals("唱得真好", ((TextView) rows.getChildAt(1).findViewById(R.id.whale_msg_content)).getText().toString());
            // The content's top at or below the name's bottom shows the two are stacked rather
            // than side by side.
            assertTrue(row.findViewById(R.id.whale_msg_content).getTop() >= name.getBottom());
        } finally {
            server.stop();
        }
    }

    /**
     * Signs in as the commenter so that the current token is theirs, then posts the comment on the
     * work with that token.
     */
    private static void comment(ApiServer server, String phone, long workId, String text) throws Exception {
        ServerSession.signIn(server, phone);
        ServerSession.post(server, "v2/UserComment/NewAddCommentWithAt", "usertoken",
                TokenManager.Companion.getInstance().getToken(), "product_id", String.valueOf(workId), "content", text);
    }
}
