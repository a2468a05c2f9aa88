/*
 * The open helper sends a user-page deep link through Navigator, takes the intent Robolectric
 * recorded, and builds the activity from it. The text helpers read a TextView's text by id. The
 * test signs in as the page owner and waits for both the header and two work rows. It then checks
 * the header fields, the three tabs, that the works grid sits below the description, and the first
 * work's title.
 */
package com.sl.whale.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshRecyclerView;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user page opened through the app's router against the API stand-in: header, works and the owner's tabs. */
@RunWith(RobolectricTestRunner.class)
public class WhaleNewUserActivityTest {

    static WhaleNewUserActivity open(String targetId) {
        // call() is expected to return true when the link is handled. Robolectric only records the
        // start, so the intent is taken from the application shadow below.
        assertTrue(Navigator.from("expectopatronum://userDetailPage?targetId=" + targetId).call());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and are attached.
        return Robolectric.buildActivity(WhaleNewUserActivity.class, intent).setup().get();
    }

    static String text(WhaleNewUserActivity activity, int id) {
        // Searching from the decor view finds views anywhere in the window, not just in the
        // content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void ownerSeesHeaderWorksAndDraftsTab() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ServerSession.signIn(server, "13800000001");   // 海边的鲸 (1001), two works, two fans
            WhaleNewUserActivity activity = open("1001");
            ViewPager pager = activity.findViewById(R.id.viewpager);
            // The grid is the inner RecyclerView of the pull-to-refresh list on the pager's first
            // page.
            RecyclerView grid = ((PullToRefreshRecyclerView) pager.getChildAt(0).findViewById(R.id.refresh_recycler)).getRefreshableView();
            // Both conditions are needed, since the header and the works list load separately.
            ServerSession.await(() -> grid.getChildCount() == 2 && text(activity, R.id.nickname).length() > 0);
            assertEquals("海边的鲸", text(activity, R.id.nickname));
            assertEquals("101001", text(activity, R.id.id));
            assertEquals("唱给大海听", text(activity, R.id.desc));
            assertEquals("2", text(activity, R.id.fansCount));
            assertEquals(3, pager.getAdapter().getCount());   // works, drafts, likes
            View desc = activity.findViewById(R.id.desc);
            int[] descAt = new int[2];
            int[] gridAt = new int[2];
            desc.getLocationOnScreen(descAt);
            grid.getLocationOnScreen(gridAt);
            // The grid's top is at or below the description's bottom edge, so the two do not
            // overlap on screen.
            assertTrue(gridAt[1] >= descAt[1] + desc.getHeight());
            assertEquals("在路上", text(grid.getChildAt(0), R.id.title));
        } finally {
            server.stop();
        }
    }
}
