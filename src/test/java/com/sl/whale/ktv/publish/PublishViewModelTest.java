/*
 * Tests PublishViewModel without its screen. The user signs in through the local server's SMS
 * login, a song cover is prefetched into the image pipeline's disk cache, and the view model's
 * live data is wired to itself in the order the publish screen uses. Each observer starts the next
 * step, so a single startMerge call runs the merge, two cover uploads, the work upload and the
 * publish call. The recorded step list proves that order. get() reads the server's JSON envelope,
 * and await() pumps the main looper until a condition holds.
 */
package com.sl.whale.ktv.publish;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.writeRaw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sl.whale.TheApplication;
import com.sl.whale.ktv.data.KtvProject;
import com.sl.whale.ktv.data.RecordDetail;
import com.sl.whale.ktv.repo.KTVSongDetailResp;
import com.sl.whale.uploader.UploadStage;
import com.sl.whale.user.model.User;
import com.sl.whale.user.util.TokenManager;
import com.sl.whale.user.util.UserManager;
import com.selvanix.music.image.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The publish view model's steps as the publish screen chains them: merge, uploads, publish call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class PublishViewModelTest {
    /**
     * Shared by the PCM ramps and the recorder sample rate.
     */
    private static final int RATE = 44100;
    private static final String PHONE = "13800000001";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ApiServer server;
    private Application app;
    private String token;
    private String userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = ApiServer.startForApp();
        // Initialized before the case prefetches the cover through Fresco's image pipeline.
        ImageLoader.initialize(app);
        // signed in by SMS code, as the login screen leaves the app
        get("v2/UserSms/Sms?phone=" + PHONE);
        // The SMS request above must come first, because this login sends the code the server
        // issued for that phone.
        JsonObject me = get("v2/UserLogin/MessageLogin?phone=" + PHONE + "&messagecode=" + server.smsCode(PHONE));
        token = me.get("token").getAsString();
        userId = me.get("userid").getAsString();
        User user = new User();
        user.setUserid(userId);
        // The user and token are placed in the app's managers so the view model's requests are
        // made as this user.
        UserManager.Companion.getInstance().setUser(user);
        TokenManager.Companion.getInstance().setToken(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject get(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            JsonObject envelope = JsonParser.parseReader(in).getAsJsonObject();
            // Any status other than "0" fails with the whole envelope as the message; otherwise
            // only the result object is returned.
            assertEquals(envelope.toString(), "0", envelope.get("status").getAsString());
            return envelope.getAsJsonObject("result");
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 30 s. Each round idles the main looper so posted live-data updates run,
        // then sleeps 10 ms so background work can advance. The final assert checks the condition
        // once more, so a timeout fails as a plain assertion.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Job: the recorded vocal and accompaniment are merged, the cover, first frame and merged work
     * are uploaded one after another, and the publish call makes the work the user's newest.
     */
    @Test
    public void mergesUploadsAndPublishesInOrder() throws Exception {
        // The song is whatever the server recommends first. Its id, title and cover URL are copied
        // into the song detail.
        JsonObject songJson = get("api/v1/recommend/song?page_num=1&page_size=1").getAsJsonArray("data").get(0).getAsJsonObject();
        KTVSongDetailResp song = new KTVSongDetailResp();
        song.setId(songJson.get("id").getAsLong());
        song.setTitle(songJson.get("title").getAsString());
        song.setCover(songJson.get("cover_url").getAsString());
        // the cover is in the image cache, as the screens that showed it leave it
        DataSource<Void> prefetch = Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(song.getCover())), null);
        await(prefetch::isFinished);
        // The failure cause is used as the message, so a failed download shows why it failed.
        assertTrue(String.valueOf(prefetch.getFailureCause()), !prefetch.hasFailed());

        RecordDetail record = new RecordDetail();
        record.setMVocalPcmPath(writeRaw(tmp.newFile("vocal.pcm"), ramp(RATE / 2, 3, 1)).getPath());
        record.setMAccompanyPcmPath(writeRaw(tmp.newFile("accompany.pcm"), ramp(RATE, -10000, 2)).getPath());
        // Only a path here; the merge creates the file and the work upload later reads it.
        record.setMMergedFilePath(new File(tmp.getRoot(), "final.mp3").getPath());
        record.setMRecorderSampleRate(RATE);
        KtvProject project = new KtvProject();
        project.setSongDetail(song);
        project.setRecordDetail(record);

        final PublishViewModel viewModel = new PublishViewModel(project, false, "", 0);
        final List<String> steps = new ArrayList<>();
        // the publish screen's chain: merged -> cover -> first frame -> work -> publish
        viewModel.getProgressLiveData().observeForever(progress -> {
            // Only progress 101 starts the first cover upload; every other progress value is
            // ignored, so the chain stalls unless the merge reports exactly 101.
            if (progress != null && progress == 101) {
                steps.add("merged");
                viewModel.uploadCover(song.getCover(), UploadStage.getCoverStage());
            }
        });
        // The message carries the upload stage that has just finished. The cover stage leads to
        // the second cover stage, and that stage leads to uploading the merged file; any other
        // message is ignored.
        viewModel.getMessageLiveData().observeForever(stage -> {
            if (UploadStage.getCoverStage().equals(stage)) {
                steps.add("cover");
                viewModel.uploadCover(song.getCover(), UploadStage.getSecondCoverStage());
            } else if (UploadStage.getSecondCoverStage().equals(stage)) {
                steps.add("frame");
                viewModel.uploadVideo(record.getMMergedFilePath());
            }
        });
        // Any emission counts as the work being uploaded, and it starts the publish call with the
        // song id and the message checked on the server below.
        viewModel.getUploadSuccessLiveData().observeForever(done -> {
            steps.add("work");
            viewModel.publish("第一次发布", song.getId(), false, "");
        });
        // The emitted value goes into the step text, so the expected list also proves that
        // publishing reported true.
        viewModel.getPublishFinishedLiveData().observeForever(done -> steps.add("published " + done));

        viewModel.startMerge();
        // Five entries means every step fired; if the chain stalls, await fails after 30 s.
        await(() -> steps.size() == 5);

        assertEquals("[merged, cover, frame, work, published true]", steps.toString());
        // The token is URL-encoded because it is sent in the query string.
        JsonObject work = get("v2/UserVideo/GetList_New?target_userid=" + userId + "&usertoken=" + URLEncoder.encode(token, "UTF-8"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("第一次发布", work.get("message").getAsString());
        assertEquals(song.getId(), work.get("song_id").getAsLong());
        assertEquals(0, work.get("isPrivate").getAsLong());
    }
}
