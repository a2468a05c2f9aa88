/*
 * Tests the challenge game's recording path against a server shared by the class. Before each
 * test, it signs in through the app's own login service. singTheFirstSong opens the challenge
 * route, records every game state in order, and presses the first song card. One test sings a
 * prepared WAV file, uploads it, and checks both the detector's answer and the stored bytes. The
 * other records silence and gets the retry scene.
 */
package com.sl.whale.game.scene.recording.presentation;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.writeWav;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sl.wh2599ale.R;
import com.selvanix.music.navigator.Navigator;
import com.sl.whale.TheApplication;
import com.sl.whale.api.ApiClient;
import com.sl.whale.api.BaseResp;
import com.sl.whale.game.base.GameViewModel;
import com.sl.whale.game.challengemode.ChallengeModeGameActivity;
import com.sl.whale.login.model.resp.RegisterOrLoginResp;
import com.sl.whale.login.repository.ApiRegisterAndLoginRxService;
import com.sl.whale.uploader.resp.VocalDetectorResp;
import com.sl.whale.user.util.TokenManager;
import com.sl.whale.user.util.UserManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/**
 * The game's recording job: a song picked on the challenge screen (opened by its route) is sung
 * (the recorder writes the take), "complete" uploads it, and the vocal detector's answer from the
 * API server stand-in reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class RecordingFragmentTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    /**
     * Signing in here goes through the app's Retrofit-style Rx service instead of ServerSession.
     * blockingFirst makes each request finish before the next one starts.
     */
    @Before
    public void setUp() throws Exception {
        ApiRegisterAndLoginRxService login = ApiClient.getInstance().create(ApiRegisterAndLoginRxService.class);
        String phone = "13912345678";
        login.getMessageCode("ep_platform", phone, "1").blockingFirst();
        BaseResp<RegisterOrLoginResp> user = login.registerOrLogin(phone, server.smsCode(phone)).blockingFirst();
        TokenManager.Companion.getInstance().setToken(user.result.getToken());
        UserManager.getInstance().setUser(user.result);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The game is left, so the next case's route opens from the app, not from it. */
    @After
    public void leave() {
        game.finish();
    }

    /**
     * Unlike ServerSession.await, this loop simply returns after 30 s without failing. The checks
     * that follow it decide the outcome. Each round advances the looper by 50 ms and sleeps 20 ms.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private ChallengeModeGameActivity game;
    private RecordingFragment recording;
    private GameViewModel model;
    /**
     * JUnit builds a new instance for each test, so this list holds one test's states only, in the
     * order the LiveData emitted them.
     */
    private final List<Integer> states = new ArrayList<>();

    /** Opens the challenge route and starts singing the song chooser's first card. */
    private void singTheFirstSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Microphone and storage permissions are granted before the route opens, so the recording
        // scene can start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the route of a special field at level 1 of 2 (its values arrive as text)
        assertTrue(Navigator.from("expectopatronum://challenge?game_label_id=ac&currentLevel=1&totalLevel=2").call());
        game = Robolectric.buildActivity(ChallengeModeGameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        recording = (RecordingFragment) game.getSupportFragmentManager().findFragmentByTag("recording");
        model = recording.getMGameViewModel();
        // LiveData passes its current value on registration, so the list may begin with states
        // from before this test's actions. That is why the test below slices from the first 200.
        model.getStateLiveData().observeForever(states::add);

        // the song chooser's first card (loaded from the server): sing it
        RecyclerView songs = game.findViewById(R.id.recycler_view);
        await(() -> songs.getChildCount() > 0);
        assertTrue(songs.getChildCount() > 0);
        // the song chooser is the scene shown (no other over it), below the top bar and the level row
        assertTrue(songs.isShown() && game.findViewById(R.id.songChooseContainer).getHeight() > 0);
        assertFalse(game.findViewById(R.id.passContainer).isShown());
        // Pressing the first card's button starts the recording, and the method returns once
        // STATE_RECORDING has been seen.
        songs.getChildAt(0).findViewById(R.id.btn).performClick();
        await(() -> states.contains(GameViewModel.STATE_RECORDING));
    }

    @Test
    public void aSungTakeIsUploadedAndTheDetectorsAnswerReachesTheGame() throws Exception {
        // The system property points the audio engine at a temporary WAV file. It is cleared in
        // the finally block, so the silent test gets no input.
        System.setProperty("audioengine.mic", writeWav(File.createTempFile("mic", ".wav"), 16000, 1, ramp(16000 * 12, 0, 7)).getPath());
        try {
            singTheFirstSong();
            // sung through the fragment (5 s)
            await(() -> recording.getMRecordingViewModel().getDuration2() >= 5000);
        } finally {
            System.clearProperty("audioengine.mic");
        }
        recording.getView().findViewById(R.id.complete).performClick();
        // If STATE_SONG_CHOOSE never follows the recording, lastIndexOf returns -1 and the wait
        // runs to its deadline.
        await(() -> states.lastIndexOf(GameViewModel.STATE_SONG_CHOOSE) > states.indexOf(GameViewModel.STATE_RECORDING));
        // counting in, recording, uploading, passed; the answer's song pass, then the next song
        assertEquals(Arrays.asList(200, 210, 300, 310, 601, 100), states.subList(states.indexOf(200), states.size()));

        VocalDetectorResp answer = model.getVocalDetectorResp();
        assertNotNull(answer);
        assertEquals(1, (int) answer.getAsrPass());
        // the take the recorder wrote is what the server holds
        byte[] take = Files.readAllBytes(new File(recording.getMRecordingViewModel().getRecordingFilePath()).toPath());
        StringBuilder md5 = new StringBuilder();
        // This turns the MD5 of the file into lowercase hex, two digits per byte, which is the
        // name the take is stored under in pure_voice/.
        for (byte b : MessageDigest.getInstance("MD5").digest(take)) md5.append(String.format("%02x", b));
        // Reading the object back and comparing it byte for byte shows the upload sent the file
        // exactly as the recorder wrote it.
        try (InputStream in = new URL(server.url() + "oss/whale/pure_voice/" + md5).openStream()) {
            assertArrayEquals(take, in.readAllBytes());
        }
    }

    @Test
    public void aSilentTakeGetsTheRetryScene() throws Exception {
        singTheFirstSong();
        // a second of silence (no microphone): nothing sounds, so the server scores 0
        await(() -> recording.getMRecordingViewModel().getDuration2() >= 1000);
        recording.getView().findViewById(R.id.complete).performClick();
        // The wait ends only once the failed-upload state has appeared. The score and the tip are
        // checked after that.
        await(() -> states.contains(GameViewModel.STATE_UPLOADING_FAILED));
        assertEquals(0, (int) model.getVocalDetectorResp().getAsrScore());
        TextView tip = game.findViewById(R.id.failed_result);
        assertTrue(tip.isShown());
        assertEquals("不好意思没听清，你可以再唱一遍嘛？贴着我耳朵的那种", tip.getText().toString());
    }
}
