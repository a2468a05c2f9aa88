/*
 * Signs in, uploads one fragment that passes and one that fails, then opens the rank route to
 * check the real-time tab's row for that user. The passing upload carries the song's own audio as
 * its voice object. The failing one names an object that was never put. The test waits until the
 * real-time list's second child has been laid out, then reads the name, pass count and pass rate.
 */
package com.sl.whale.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.util.TokenManager;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rank route, signed in, after a passed and a failed fragment: the real-time tab shows the server's rows. */
@RunWith(RobolectricTestRunner.class)
public class SpecialFieldRankActivityTest {

    @Test
    public void rankRouteShowsTheServersRowsWithPassRates() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            ServerSession.signIn(server, "13800000001");
            String token = TokenManager.Companion.getInstance().getToken();
            try (InputStream in = new URL(server.url() + "files/song/1004.wav").openStream()) {
                ServerSession.put(server, "voice", in.readAllBytes());   // a voice sung through the fragment passes
            }
            ServerSession.post(server, "v1/SongFragment/Upload", "usertoken", token, "song_fragment_id", "1004", "pure_voice_object", "voice");
            // "none" names no stored object, so this is the failing fragment.
            ServerSession.post(server, "v1/SongFragment/Upload", "usertoken", token, "song_fragment_id", "1005", "pure_voice_object", "none");

            assertTrue(Navigator.from("expectopatronum://sf_rank").call());
            SpecialFieldRankActivity activity = Robolectric.buildActivity(SpecialFieldRankActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // The pager's first child is taken as the real-time RecyclerView.
            RecyclerView realTime = (RecyclerView) ((ViewPager) activity.findViewById(R.id.sf_rank_viewPager)).getChildAt(0);
            // Child 1 is read as the user's row; waiting for a positive height means it has been
            // measured, not merely attached.
            ServerSession.await(() -> realTime.getChildCount() > 1 && realTime.getChildAt(1).getHeight() > 0);
            View row = realTime.getChildAt(1);
            assertEquals("海边的鲸", ((TextView) row.findViewById(R.id.sf_rank_user_name)).getText().toString());
            assertEquals("1", ((TextView) row.findViewById(R.id.sf_rank_pass_count)).getText().toString());
            // One pass out of two uploads gives 1 / 2 = 50 %.
            assertEquals("50 %", ((TextView) row.findViewById(R.id.sf_rank_pass_rate)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
