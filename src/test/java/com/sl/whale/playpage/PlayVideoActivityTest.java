/*
 * Uploads a sung fragment as a production, opens it through the production_play route and checks
 * that the lyric view follows playback. The voice uploaded is the song's own audio, fetched from
 * the server and put back as the fragment's pure voice object. The upload's achievement id names
 * the production in the route. Once the first lyric line shows, 3 s of looper time moves playback
 * past the next line's start.
 */
package com.sl.whale.playpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.util.TokenManager;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The production route on a game fragment's take: the lyric line follows the take from the fragment's start in the song. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Test
    public void productionPlaysWithTheLyricFollowing() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // user 1002 sings the fragment of 海风 (from its second line, at 3.5 s of the song; the next at 6 s)
            ServerSession.signIn(server, "13800000002");
            // The song's own audio is read from the server, so the upload carries real voice
            // content.
            try (InputStream in = new URL(server.url() + "files/song/1004.wav").openStream()) {
                ServerSession.put(server, "pure_voice/fragment", in.readAllBytes());
            }
            String id = ServerSession.post(server, "v1/SongFragment/Upload", "usertoken", TokenManager.Companion.getInstance().getToken(),
                    "song_fragment_id", "1004", "pure_voice_object", "pure_voice/fragment").getAsJsonObject().get("achievement_id").getAsString();

            // userId is the uploader's, so the page opens that user's take.
            assertTrue(Navigator.from("expectopatronum://production_play?id=" + id + "&userId=1002").call());
            PlayVideoActivity page = Robolectric.buildActivity(PlayVideoActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            TextView line = page.findViewById(R.id.play_video_lyricview);
            // The first line shown is the fragment's starting line, at 3.5 s into the song.
            ServerSession.await(() -> "浪花拍打礁石".contentEquals(line.getText()));
            // Going 3 s on from 3.5 s passes the next line, which starts at 6 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals("我在岸边唱歌", line.getText().toString());
        } finally {
            server.stop();
        }
    }
}
