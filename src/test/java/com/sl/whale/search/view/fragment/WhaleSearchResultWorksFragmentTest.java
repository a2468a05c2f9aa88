package com.sl.whale.search.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.product.WhaleProductActivity;
import com.sl.whale.search.view.WhaleSearchEntranceActivity;
import com.sl.whale.search.view.WhaleSearchShowAllBaseActivity;
import com.sl.whale.user.util.TokenManager;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A work tapped among the works found opens that work and plays it. */
@RunWith(RobolectricTestRunner.class)
public class WhaleSearchResultWorksFragmentTest {

    @Test
    public void aTappedWorkOpensAndPlays() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // the works found for 海, newest first: 在路上 (by 海边的鲸), then 今天的海风 (of the song 海风)
            assertTrue(Navigator.from("expectopatronum://searchshowall?key_index=3&click_from_search_more=true&search=海").call());
            Activity found = Robolectric.buildActivity(WhaleSearchShowAllBaseActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ServerSession.await(() -> found.findViewById(R.id.genre_mid) != null);
            found.findViewById(R.id.genre_mid).performClick();
            Activity work = Robolectric.buildActivity(WhaleProductActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
            RecyclerView list = work.findViewById(R.id.feedsRefreshRecycler);
            ServerSession.await(() -> list.getChildCount() > 0);
            // 4.5 s into the song its second line is sung
            for (int i = 0; i < 45; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View shown = list.getChildAt(0);
            assertEquals("今天的海风", ((TextView) shown.findViewById(R.id.whale_feed_song_name)).getText().toString());
            assertEquals("浪花拍打礁石", ((TextView) shown.findViewById(R.id.whale_feed_lyric)).getText().toString());
            work.finish();   // the router opens the next route from the screen on top, as long as it stays
            found.finish();
        } finally {
            server.stop();
        }
    }

    // the works found for 海 fail to load while the server is down; once it is back, a tap on the error page finds them
    @Test
    public void aTapOnTheErrorPageSearchesTheFailedWordAgain() throws Exception {
        ApiServer down = ApiServer.startForApp();
        String url = down.url();
        down.stop();
        System.setProperty(ApiServer.URL_PROPERTY, url);
        ApiServer server = null;
        try {
            assertTrue(Navigator.from("expectopatronum://searchshowall?key_index=3&click_from_search_more=true&search=海").call());
            Activity found = Robolectric.buildActivity(WhaleSearchShowAllBaseActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            StateLayout state = found.findViewById(R.id.layout_state);
            ServerSession.await(() -> state.getCurrentState() == StateLayout.State.Error);
            server = ApiServer.start(new URL(url).getPort());
            state.getErrorLayout().performClick();
            ServerSession.await(() -> found.findViewById(R.id.genre_mid) != null);
            assertEquals("海风", ((TextView) found.findViewById(R.id.genre_mid).findViewById(R.id.title)).getText().toString());
            found.finish();
        } finally {
            System.clearProperty(ApiServer.URL_PROPERTY);
            if (server != null) server.stop();
        }
    }

    // on the search screen's works tab, 的 searched and then 星: the row shows 星河 alone, no work of 的 left over
    @Test
    public void aSecondSearchShowsOnlyItsOwnWorks() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // one more work by 海边的鲸, so 的 finds four: a row of three and one over
            ServerSession.signIn(server, "13800000001");
            String token = TokenManager.Companion.getInstance().getToken();
            String key = ServerSession.post(server, "v2/UserUpload/BeginUpload", "usertoken", token, "file_type", "video",
                    "file_md5", "take").getAsJsonObject().get("OssPath").getAsString();
            ServerSession.put(server, key, new byte[]{1, 2, 3});
            ServerSession.post(server, "v2/UserUpload/PublishVideo", "usertoken", token, "song_id", "1004",
                    "file_md5_video", "take", "file_md5_cover", "take", "file_md5_frame", "take");
            assertTrue(Navigator.from("expectopatronum://search?key_search_tab_index=3").call());
            Activity search = Robolectric.buildActivity(WhaleSearchEntranceActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            for (String[] step : new String[][]{{"的", "海风"}, {"星", "星河"}}) {   // the word, the first work found
                ((EditText) search.findViewById(R.id.edit_search_view)).setText(step[0]);
                search.findViewById(R.id.btn_search_btn).performClick();
                ServerSession.await(() -> search.findViewById(R.id.genre_left) != null && step[1].equals(
                        ((TextView) search.findViewById(R.id.genre_left).findViewById(R.id.title)).getText().toString()));
            }
            View mid = search.findViewById(R.id.genre_mid);
            assertEquals(((TextView) mid.findViewById(R.id.title)).getText() + " shown beside 星河", View.INVISIBLE, mid.getVisibility());
            search.finish();
        } finally {
            server.stop();
        }
    }
}
