package com.sl.whale.feeds.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.feeds.ui.uikit.YoukuVideoView;
import com.sl.whale.home.WhaleHomeActivity;
import com.sl.whale.product.WhaleProductActivity;
import com.sl.whale.user.util.TokenManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's 推荐 feed: its first work plays as its rows arrive; its share button opens the share panel.
 * A published video work's page plays it, its progress following, and again from its start once it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class WhaleFeedsFragmentTest {
    private static ApiServer server;
    private ActivityController<WhaleHomeActivity> homeScreen;
    private WhaleHomeActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openHome() throws Exception {
        // the device's media player (Robolectric's) takes every work as the stand-in's 12 s song
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        ServerSession.signIn(server, "13800000009");
        homeScreen = Robolectric.buildActivity(WhaleHomeActivity.class).setup();
        home = homeScreen.get();
    }

    private static View firstRow(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.feedsRefreshRecycler);
        ServerSession.await(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /**
     * Plays 4.5 s: the song's lines start at 1 s, 3.5 s, 6 s, 8.5 s, so the second one is sung (a
     * tenth of a second of the screen's time at a time: its events come back through a background thread).
     */
    private static void playIntoTheSecondLine() throws Exception {
        play(45);
    }

    private static void play(int tenths) throws Exception {
        for (int i = 0; i < tenths; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstWorkPlaysWithItsLyricAndProgress() throws Exception {
        View row = firstRow(home);
        ProgressBar progress = row.findViewById(R.id.progress_bar);
        playIntoTheSecondLine();

        assertEquals("今天的海风", ((TextView) row.findViewById(R.id.whale_feed_song_name)).getText().toString());
        assertEquals("浪花拍打礁石", ((TextView) row.findViewById(R.id.whale_feed_lyric)).getText().toString());
        assertTrue(progress.getProgress() > 28 && progress.getProgress() < 50);
        YoukuVideoView video = (YoukuVideoView) ((ViewGroup) row.findViewById(R.id.whale_video_container)).getChildAt(0);
        assertNotNull(video.getPlayerContext().getPlayer());
    }

    @Test
    public void shareButtonOpensThePanelWithTheWorksTitle() throws Exception {
        firstRow(home).findViewById(R.id.whale_feed_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) home.getFragmentManager().findFragmentByTag("ShareChoiceDialog");
        assertTrue(panel.getDialog().isShowing());

        panel.getView().findViewById(R.id.whale_share_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(home.getApplication()).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("海边的鲸 唱的 今天的海风|https://"));
    }

    @Test
    public void aWorkLinkThatNamesNoWorkStillOpensTheWorksPage() throws Exception {
        assertTrue(Navigator.from("expectopatronum://videoDetailPage").call());
        Activity page = Robolectric.buildActivity(WhaleProductActivity.class,
                shadowOf(home.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(page.findViewById(R.id.feedsRefreshRecycler).isShown());

        // a link to a work that is gone: its page says there is nothing, not that loading failed
        assertTrue(Navigator.from("expectopatronum://videoDetailPage?article_id=999999").call());
        Activity gone = Robolectric.buildActivity(WhaleProductActivity.class,
                shadowOf(home.getApplication()).getNextStartedActivity()).setup().get();
        StateLayout state = gone.findViewById(R.id.layout_state);
        ServerSession.await(() -> state.getCurrentState() == StateLayout.State.Empty);
    }

    @Test
    public void publishedVideoWorkPlaysWithItsProgress() throws Exception {
        // a video work of 海风 (1004) as the publish page sends it: its take (a WAV as long as the song), then the work
        String token = TokenManager.Companion.getInstance().getToken();
        String key = ServerSession.post(server, "v2/UserUpload/BeginUpload", "usertoken", token, "file_type", "video",
                "file_md5", "take").getAsJsonObject().get("OssPath").getAsString();
        try (InputStream song = new URL(server.url() + "files/song/1004.wav").openStream()) {
            ServerSession.put(server, key, song.readAllBytes());
        }
        String id = ServerSession.post(server, "v2/UserUpload/PublishVideo", "usertoken", token, "song_id", "1004",
                "file_md5_video", "take", "file_md5_cover", "take", "file_md5_frame", "take", "audio_format", "video")
                .getAsJsonObject().get("product_id").getAsString();
        // from the home screen, once its first work plays, to the work's page
        firstRow(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Navigator.from("expectopatronum://videoDetailPage?article_id=" + id).call());
        homeScreen.pause().stop();
        Activity page = Robolectric.buildActivity(WhaleProductActivity.class,
                shadowOf(home.getApplication()).getNextStartedActivity()).setup().get();
        View row = firstRow(page);
        playIntoTheSecondLine();

        int progress = ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress();
        assertTrue(String.valueOf(progress), progress > 28 && progress < 50);

        play(90); // on through its end at 12 s to 1.5 s into its second time
        progress = ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress();
        assertTrue(String.valueOf(progress), progress > 0 && progress < 28);
        assertEquals("海风轻轻吹过", ((TextView) row.findViewById(R.id.whale_feed_lyric)).getText().toString());
    }
}
