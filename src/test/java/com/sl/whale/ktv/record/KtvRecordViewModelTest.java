/*
 * Checks that the record screen's view models prepare a song. KtvRecordViewModel loads the song
 * detail, and an observer on its status hands that detail to AccompanyViewModel, which downloads
 * the lyric, the accompaniment and the original. A second observer parses the lyric path into the
 * model. setMRecordViewModel links the two view models, so the download results land in the record
 * model. The case pumps the main looper until the status reaches 20 and both paths are set.
 */
package com.sl.whale.ktv.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.sl.whale.TheApplication;
import com.sl.whale.ktv.record.accompany.AccompanyViewModel;
import com.sl.whale.ktv.repo.KTVSongDetailResp;
import com.sl.whale.lyric.LyricParser;
import com.selvanix.music.uikit.statelayout.StateLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The record screen's view models preparing a song, as the screen wires them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class KtvRecordViewModelTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the first recommended song straight from the server's JSON, not through the app's
     * client.
     */
    private long firstSongId() throws Exception {
        URL url = new URL(server.url() + "api/v1/recommend/song?page_num=1&page_size=1");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("result")
                    .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        }
    }

    /**
     * The getters can throw before the paths are assigned. That counts as not set yet, so await
     * keeps polling instead of failing.
     */
    private static boolean pathsSet(KtvRecordViewModel record) {
        try {
            return record.getAccompanyPath() != null && record.getOriginPath() != null;
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (the downloads and requests run on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Job: the song detail comes from the API, status 0 starts the lyric, accompaniment and
     * original downloads, the downloaded lyric is parsed into the model and the status reaches 20
     * (ready to sing) once all three are in.
     */
    @Test
    public void preparesSongFromDetailToReady() throws Exception {
        long songId = firstSongId();
        final KtvRecordViewModel record = new KtvRecordViewModel();
        final AccompanyViewModel download = new AccompanyViewModel();
        download.setMRecordViewModel(record);
        // The loaded detail's id is later checked against the id set here.
        record.setSongStartTime(songId);
        // the screen's observers: status 0 starts the downloads, a lyric path is parsed
        record.getRecordingStatusLiveData().observeForever(status -> {
            // Only status 0 starts the downloads, using the detail already held in the live data.
            if (status != null && status == 0) {
                download.downloadAll(record.getSongDetailLiveData().getValue());
            }
        });
        final LyricParser parser = new LyricParser();
        record.getLyricPathLiveData().observeForever(path -> {
            KTVSongDetailResp detail = record.getSongDetailLiveData().getValue();
            // The detail's lyric start line is cast to int for the parser. The model is set only
            // when parsing succeeds, so a failed parse makes the line-count check below fail.
            if (parser.parseFile(path, (int) detail.getLyricStartline())) {
                record.setLrcModel(parser.getModel());
            }
        });
        // Built on the application context, because loadSongDetail takes a StateLayout.
        StateLayout stateLayout = new StateLayout(app);

        record.loadSongDetail(stateLayout);
        // the progress of both files can reach 100 before the second one's finish call sets its path
        await(() -> Integer.valueOf(20).equals(record.getRecordingStatusLiveData().getValue()) && pathsSet(record));

        KTVSongDetailResp detail = record.getSongDetailLiveData().getValue();
        assertEquals(songId, detail.getId());
        assertEquals(detail, record.getKtvProject().getSongDetail());
        // The combined download progress must end at 100.
        assertEquals(Integer.valueOf(100), download.getProgress().getValue());
        // The downloaded lyric must parse into four lines.
        assertEquals(4, record.getLrcModel().getLines().size());
        File accompany = new File(record.getAccompanyPath());
        File origin = new File(record.getOriginPath());
        // The accompaniment must hold more than 44 bytes, and the original must have exactly the
        // same length.
        assertTrue(accompany.length() > 44);
        assertEquals(accompany.length(), origin.length());
    }
}
