/*
 * Starts the home activity against an ApiServer started for the app, switches to the second bottom
 * tab, and reads the song lists in its ViewPager once they have rows, waiting through
 * ServerSession.await. Tapping the first hot song must start an activity through a singViewPage
 * link carrying the song's id as article_id. The server is stopped in finally so a failed
 * assertion does not leave it running.
 */
package com.sl.whale.songchoose.view;

import static com.sl.whale.comment.ui.ServerSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.sl.wh2599ale.R;
import com.selvanix.music.uikit.lego.LegoListAdapter;
import com.sl.whale.home.WhaleHomeActivity;
import com.sl.whale.songchoose.model.resp.WhaleSongResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's middle tab: 热门 and 推荐 list the server's songs, and a song opens the record screen. */
@RunWith(RobolectricTestRunner.class)
public class SongPickContainerFragmentTest {

    @Test
    public void hotAndRecommendListTheServersSongs() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            WhaleHomeActivity home = Robolectric.buildActivity(WhaleHomeActivity.class).setup().get();
            android.support.design.widget.TabLayout tabs = home.findViewById(R.id.home_bottom_layout);
            ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
            ViewPager lists = home.findViewById(com.sl.whale.R.id.viewPager);
            // Page 0 of the pager is the hot list.
            RecyclerView hot = songs(lists, 0);
            // 海风 has the most works, so it leads the hot list; the recommended list keeps the server's order (远方 last)
            assertEquals("海风", ((TextView) hot.getChildAt(0).findViewById(R.id.title1)).getText().toString());
            // Selecting page 1 lets the pager build the recommended list before it is read.
            lists.setCurrentItem(1);
            RecyclerView recommended = songs(lists, 1);
            // Reads the fourth item straight from the adapter's data, not from a laid-out row.
            assertEquals("远方", ((WhaleSongResp) ((LegoListAdapter) recommended.getAdapter()).getRealItem(3)).getTitle());

            hot.getChildAt(0).performClick();
            // Robolectric records the started intent rather than launching the activity.
            Intent sing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("singViewPage", sing.getData().getHost());
            assertEquals(1004L, sing.getLongExtra("article_id", 0));
        } finally {
            server.stop();
        }
    }

    private static RecyclerView songs(ViewPager lists, int page) throws InterruptedException {
        RecyclerView list = ((FragmentPagerAdapter) lists.getAdapter()).getItem(page).getView().findViewById(R.id.recycleView);
        // Rows appear only after the server's songs have arrived.
        await(() -> list.getChildCount() > 0);
        return list;
    }
}
