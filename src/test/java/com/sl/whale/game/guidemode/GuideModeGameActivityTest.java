/*
 * Opens the guide route, builds the activity from the intent it started, and waits until the song
 * list has rows loaded from the server. It then checks that the list is shown and that its
 * container has a height. The server runs only during this test and is stopped in the finally
 * block even if a check fails.
 */
package com.sl.whale.game.guidemode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide route shows its first scene, the server's song cards, below the top bar and the level row. */
@RunWith(RobolectricTestRunner.class)
public class GuideModeGameActivityTest {

    @Test
    public void guideRouteShowsTheSongCards() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            assertTrue(Navigator.from("expectopatronum://guide").call());
            GuideModeGameActivity guide = Robolectric.buildActivity(GuideModeGameActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            RecyclerView cards = guide.findViewById(R.id.recycler_view);
            ServerSession.await(() -> cards.getChildCount() > 0);
            // A positive height holds only after layout, which setup() runs and the await loop's
            // idling continues.
            assertTrue(cards.isShown() && guide.findViewById(R.id.miniSongChooseContainer).getHeight() > 0);
        } finally {
            server.stop();
        }
    }
}
