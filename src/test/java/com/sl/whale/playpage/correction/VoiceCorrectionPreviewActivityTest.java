/*
 * Sends a recorded take through the two-step upload API and then opens the voice preview screen on
 * it. BeginUpload returns a bucket and object path, and the audio is PUT there directly.
 * FinishUpload, given the song, the 0 to 12000 ms range and the length, returns the wav id that
 * the voiceTrainer route takes. The test waits for the first lyric line, moves the main looper on
 * 3 s to see the next line, then clicks publish and checks that the wave id is passed on in the
 * next intent.
 */
package com.sl.whale.playpage.correction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.util.TokenManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice preview route on a take the server holds: the take plays and the lyric line follows its
 * position; publish hands the take on to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCorrectionPreviewActivityTest {

    @Test
    public void previewPlaysWithTheLyricFollowing() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // a take of the first seeded song (海风, lines from 1 s every 2.5 s) uploaded as the user's
            ServerSession.signIn(server, "13800000002");
            String token = TokenManager.Companion.getInstance().getToken();
            // file_md5 is the key that ties this BeginUpload to the later FinishUpload call.
            JsonObject upload = ServerSession.post(server, "v2/UserUpload/BeginUpload", "usertoken", token,
                    "file_type", "voice", "file_md5", "take").getAsJsonObject();
            // The object URL joins the server's oss path with the Bucket and OssPath from the
            // BeginUpload reply.
            HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "oss/" + upload.get("Bucket").getAsString()
                    + "/" + upload.get("OssPath").getAsString()).openConnection();
            put.setRequestMethod("PUT");
            // setDoOutput lets the connection send a body, which transferTo fills below.
            put.setDoOutput(true);
            try (InputStream in = new URL(server.url() + "files/song/1004.wav").openStream(); OutputStream out = put.getOutputStream()) {
                in.transferTo(out);
            }
            // Reading the response code completes the PUT; 200 means the server accepted the
            // object.
            assertEquals(200, put.getResponseCode());
            // begin_time 0 to end_time 12000 ms covers the first 12 s of the song, matching
            // voice_length_sec 12.
            String waveId = ServerSession.post(server, "v2/WavGen/FinishUpload", "usertoken", token, "file_md5", "take",
                    "song_id", "1004", "begin_time", "0", "end_time", "12000", "voice_length_sec", "12").getAsJsonObject()
                    .get("wav_id").getAsString();

            assertTrue(Navigator.from("expectopatronum://voiceTrainer?waveid=" + waveId + "&success=1").call());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            VoiceCorrectionPreviewActivity activity = Robolectric.buildActivity(VoiceCorrectionPreviewActivity.class, intent).setup().get();
            TextView line = activity.findViewById(R.id.play_video_lyricview);
            // the screen's clock runs at half the real pace while the lyric and the take load
            for (int i = 0; i < 500 && !"海风轻轻吹过".contentEquals(line.getText()); i++) {
                // Each pass sleeps 20 ms of real time but idles only 10 ms of looper time, giving
                // background loading real time to finish; 500 passes allow about 10 s.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // The song's first line starts at 1 s, inside the take's 0..12000 range.
            assertEquals("海风轻轻吹过", line.getText().toString());
            assertEquals("海风", ((TextView) activity.findViewById(R.id.play_video_song_name)).getText().toString());
            // Lines come every 2.5 s, so 3 s more moves from the first line to the second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals("浪花拍打礁石", line.getText().toString());

            activity.findViewById(R.id.publish).performClick();
            // The publish screen is started from the activity, so its intent is read from the
            // activity's shadow.
            Intent publish = shadowOf(activity).getNextStartedActivity();
            assertEquals(waveId, publish.getStringExtra("wave_id"));
        } finally {
            server.stop();
        }
    }
}
