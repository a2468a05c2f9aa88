package com.sl.whale.ktv.edit;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.writeRaw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sl.wh2599ale.R;
import com.sl.whale.ktv.data.KtvProject;
import com.sl.whale.ktv.data.RecordDetail;
import com.sl.whale.ktv.publish.PublishActivity;
import com.sl.whale.ktv.publish.PublishType;
import com.sl.whale.ktv.repo.KTVSongDetailResp;
import com.selvanix.music.navigator.Navigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The edit page opened as the record screen opens it after a take, its effect grid, and next on to publish. */
@RunWith(RobolectricTestRunner.class)
public class VocalEditActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void takeOpensEditAndNextHandsProjectToPublish() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // a finished take: the vocal and accompaniment PCM the recorder leaves
            KTVSongDetailResp song = new KTVSongDetailResp();
            song.setId(1004);
            song.setTitle("海风");
            RecordDetail take = new RecordDetail();
            take.setMVocalPcmPath(writeRaw(tmp.newFile("vocal.pcm"), ramp(44100, 3, 1)).getPath());
            take.setMAccompanyPcmPath(writeRaw(tmp.newFile("accompany.pcm"), ramp(44100, -10000, 2)).getPath());
            take.setMRecorderSampleRate(44100);
            KtvProject project = new KtvProject();
            project.setSongDetail(song);
            project.setRecordDetail(take);

            assertTrue(Navigator.to("expectopatronum://edit").putExtra("data", project).go());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            VocalEditActivity edit = Robolectric.buildActivity(VocalEditActivity.class, intent).setup().get();
            assertEquals("海风", ((TextView) edit.findViewById(R.id.songName)).getText().toString());
            // the panel's effect grid: press 录音室 (effect 13)
            RecyclerView effects = edit.findViewById(R.id.effectList);
            TextView studio = effects.getChildAt(2).findViewById(R.id.desc);
            assertEquals("录音室", studio.getText().toString());
            effects.getChildAt(2).performClick();

            edit.findViewById(R.id.next).performClick();
            Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PublishActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(publish, 0).activityInfo.name);
            assertEquals(PublishType.NORMAL.ordinal(), publish.getIntExtra("type", -1));
            KtvProject handed = (KtvProject) publish.getSerializableExtra("data");
            assertSame(take, handed.getRecordDetail());
            assertEquals(13, handed.getRecordDetail().getMAudioEffect().getEffectType());
        } finally {
            server.stop();
        }
    }
}
