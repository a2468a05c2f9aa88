package com.sl.whale.ktv.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The record screen's song files that fail to download (in a run of its own: the downloader keeps the folder of the
 * first app that used it).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityDownloadTest {

    // 远方's lyric file is missing on the server: the screen shows its error page; once the file is back, a tap on it
    // loads the song again and all its files come down
    @Test
    public void aFailedDownloadShowsTheErrorPageAndATapLoadsAgain() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            Field store = ApiServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Field held = store.getType().getDeclaredField("files");
            held.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, byte[]> files = (Map<String, byte[]>) held.get(store.get(server));
            byte[] lyric;
            synchronized (server) {
                lyric = files.remove("/files/lyric/1007.lrc");
            }
            assertTrue(Navigator.from("expectopatronum://singViewPage").param("article_id", 1007L).call());
            RecordActivity activity = Robolectric.buildActivity(RecordActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            StateLayout state = activity.findViewById(R.id.state_layout);
            ServerSession.await(() -> state.getCurrentState() == StateLayout.State.Error);
            assertEquals("远方", ((TextView) activity.findViewById(R.id.songName)).getText().toString());

            synchronized (server) {
                files.put("/files/lyric/1007.lrc", lyric);
            }
            state.getErrorLayout().performClick();
            TextView tips = activity.findViewById(R.id.tips);
            ServerSession.await(() -> "100%".equals(tips.getText().toString()));
            assertTrue(state.getCurrentState() != StateLayout.State.Error);
            activity.finish();
        } finally {
            server.stop();
        }
    }
}
