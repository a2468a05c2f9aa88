/*
 * Runs the publish screen against a local API server for a signed-in user. The take is merged, a
 * topic is chosen in the topic screen, and publishing is checked against the server's list of
 * works. The take's PCM goes under the app's temp directory and the merged file under its sing
 * directory, so the merge writes where the screen normally does. The topic screen's result is
 * handed back by hand with receiveResult, because the two activities are built separately and
 * Robolectric does not pass results between them.
 */
package com.sl.whale.ktv.publish;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.writeRaw;
import static com.sl.whale.comment.ui.ServerSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.navigator.Navigator;
import com.sl.wh2599ale.R;
import com.sl.whale.api.ApiClient;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.ktv.data.KtvProject;
import com.sl.whale.ktv.data.RecordDetail;
import com.sl.whale.ktv.repo.ApiKTVService;
import com.sl.whale.ktv.topic.view.WhaleTopicSelectActivity;
import com.sl.whale.user.model.User;
import com.sl.whale.user.util.FileManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The publish screen as the edit page opens it with a take: it merges the take, a topic is picked
 * in the topic screen, and publishing lists the work with that topic among the user's works.
 */
@RunWith(RobolectricTestRunner.class)
// as under the start command: the drawee loads (and caches) the cover that publishing uploads
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishActivityTest {

    @Test
    public void publishesTheTakeWithAPickedTopic() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // The returned user supplies the id that the works query at the end asks for.
            User me = ServerSession.signIn(server, "13800000002");
            RecordDetail take = new RecordDetail();
            take.setMVocalPcmPath(writeRaw(new File(FileManager.Companion.getTempDir(), "vocal.pcm"), ramp(44100, 3, 1)).getPath());
            take.setMAccompanyPcmPath(writeRaw(new File(FileManager.Companion.getTempDir(), "accompany.pcm"), ramp(88200, -10000, 2)).getPath());
            // The merged file does not exist yet; the merge creates it, and its length is checked
            // once the tip hides.
            take.setMMergedFilePath(new File(FileManager.Companion.getSingDir(), "final.mp3").getPath());
            take.setMRecorderSampleRate(44100);
            KtvProject project = new KtvProject();
            project.setSongDetail(ApiClient.getInstance().create(ApiKTVService.class).getSongDetail(1004, 0).blockingFirst().result);
            project.setRecordDetail(take);

            assertTrue(Navigator.from("expectopatronum://publish").putExtra("data", project).call());
            PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // mergeTip turning GONE marks the end of the merge, so the file length is only checked
            // after it.
            await(() -> publish.findViewById(R.id.mergeTip).getVisibility() == View.GONE);
            assertTrue(new File(take.getMMergedFilePath()).length() > 0);

            // the topic screen: its first recommended topic is picked and comes back
            publish.findViewById(R.id.topicLayout).performClick();
            // The topic screen is started for a result. The captured request is kept so that its
            // result can be delivered back against the same intent.
            ShadowActivity.IntentForResult forTopic = shadowOf(publish).getNextStartedActivityForResult();
            WhaleTopicSelectActivity topics = Robolectric.buildActivity(WhaleTopicSelectActivity.class, forTopic.intent).setup().get();
            RecyclerView list = topics.findViewById(R.id.recommendTopicContainer).findViewById(R.id.recycleView);
            await(() -> list.getChildCount() > 0);
            list.getChildAt(0).performClick();
            // Picking a topic finishes the topic screen, and only after that are its result code
            // and intent read off the shadow.
            await(topics::isFinishing);
            shadowOf(publish).receiveResult(forTopic.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
            EditText desc = publish.findViewById(R.id.desc);
            // The topic arrives in the description as a hashtag with a trailing space. The server
            // later returns the appended text as message and the topic as a separate object.
            assertEquals("#夏日海边 ", desc.getText().toString());
            desc.append("海边唱歌");

            // the cover the screen shows is in the image cache: publishing uploads it from there
            await(() -> ImageLoader.getCachedFile(project.getSongDetail().getCover()) != null);
            publish.findViewById(R.id.finish).performClick();
            // The screen finishing is the sign that publishing is done, and the next started
            // intent then goes to the user's page.
            await(publish::isFinishing);
            // on to the user's page, and the user's works list it first
            assertEquals("userDetailPage", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getHost());
            // Asks the server directly. Index 0 is expected to be the newest work, so it must be
            // the one just published.
            JsonObject work = ServerSession.post(server, "v2/UserVideo/GetList_New", "target_userid", me.getUserid())
                    .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals("海边唱歌", work.get("message").getAsString());
            assertEquals("夏日海边", work.getAsJsonObject("topic").get("title").getAsString());
        } finally {
            server.stop();
        }
    }
}
