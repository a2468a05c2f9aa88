/*
 * Signs in as a user who does not follow user 1003 and opens 1003's page through the shared open
 * helper. The test waits for the shown fan count of one, clicks the follow button, and polls the
 * server until it reports two fans. Only then does it check that the page shows two.
 */
package com.sl.whale.user.view;

import static org.junit.Assert.assertEquals;
import static com.sl.whale.user.view.WhaleNewUserActivityTest.open;
import static com.sl.whale.user.view.WhaleNewUserActivityTest.text;

import apiserver.ApiServer;

import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following from the user page: the server and the shown fan count both go up. */
@RunWith(RobolectricTestRunner.class)
public class WhaleNewUserActivityFollowTest {

    @Test
    public void followRaisesServerAndShownFans() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ServerSession.signIn(server, "13800000002");   // 小夜曲, who does not follow 晨光合唱 (1003, one fan)
            WhaleNewUserActivity activity = open("1003");
            // Waiting for the first count makes sure the page loaded before the click, so the
            // click acts on a filled header.
            ServerSession.await(() -> "1".equals(text(activity, R.id.fansCount)));
            activity.findViewById(R.id.followStatus).performClick();
            // Polling the server, not the view, makes sure the follow reached it before the view
            // is checked. The lambda cannot throw checked exceptions, so failures are wrapped in
            // AssertionError.
            ServerSession.await(() -> {
                try {
                    return ServerSession.post(server, "v2/UserLogin/GetUserInfo", "target_userid", "1003")
                            .getAsJsonObject().get("concern_fans_count").getAsInt() == 2;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals("2", text(activity, R.id.fansCount));
        } finally {
            // The finally block stops the server even when an assertion fails.
            server.stop();
        }
    }
}
