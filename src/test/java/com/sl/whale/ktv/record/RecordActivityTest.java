/*
 * Runs the record screen through a whole take. A WAV file on disk is named as the audio engine's
 * microphone through a system property, the sing route opens RecordActivity for song 1004, and the
 * main looper is advanced in real time until the screen finishes itself. The developer menu's 领唱
 * screen is then opened and its sing button is toggled on and off. The property is cleared and the
 * server stopped in finally, so no later case records from this file.
 */
package com.sl.whale.ktv.record;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.writeWav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.DemoActivity;
import com.sl.whale.demo.LeadSingActivity;
import com.sl.whale.user.util.FileManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record screen opened as a song row opens it: the song downloads and a take from the microphone is sung to the end; 领唱 then sings along to its original. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void singsATakeToTheEndThenLeadSingsAlongToItsOriginal() throws Exception {
        ApiServer server = ApiServer.startForApp();
        // Created in the system temp directory rather than a JUnit TemporaryFolder, and this case
        // does not delete it.
        File mic = writeWav(File.createTempFile("mic", ".wav"), 16000, 1, ramp(16000 * 12, 0, 7));
        // Set before the screen is built, so the recording reads this file; it is cleared in
        // finally.
        System.setProperty("audioengine.mic", mic.getPath());
        try {
            // Both permissions are granted up front so the screen can record without asking.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // the stand-in's first song ("海风"; ids count from 1001 with three users)
            assertTrue(Navigator.from("expectopatronum://singViewPage").param("article_id", 1004L).call());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
            // Up to 600 rounds, each sleeping 50 ms and then advancing the looper 50 ms (about 30
            // s in all). The loop ends early once the screen finishes after the take.
            for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals("海风", ((TextView) activity.findViewById(R.id.songName)).getText().toString());
            // the take is written and handed on to the edit page
            assertTrue(activity.isFinishing());
            // The encoded vocal is written under a fixed name in the app's sing directory.
            assertTrue(new File(FileManager.Companion.getSingDir(), "vocal.aac").length() > 0);
            assertEquals("edit", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getHost());

            // the developer menu's 领唱: 跟唱 plays the song's original the screen downloaded while it records
            assertTrue(Navigator.from("expectopatronum://develop_page").call());
            DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ArrayList<View> lead = new ArrayList<>();
            // The menu entry is found by its text, by searching the demo's whole decor view.
            demo.getWindow().getDecorView().findViewsWithText(lead, "领唱", View.FIND_VIEWS_WITH_TEXT);
            lead.get(0).performClick();
            LeadSingActivity leadSing = Robolectric.buildActivity(LeadSingActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
            // The sing button is taken as the first child of the content view.
            TextView sing = (TextView) ((ViewGroup) leadSing.findViewById(android.R.id.content)).getChildAt(0);
            sing.performClick();
            // The 停止 label shows that singing is running. The second click stops it, so nothing
            // keeps playing after the case.
            assertEquals("停止", sing.getText().toString());
            sing.performClick();
        } finally {
            System.clearProperty("audioengine.mic");
            server.stop();
        }
    }
}
