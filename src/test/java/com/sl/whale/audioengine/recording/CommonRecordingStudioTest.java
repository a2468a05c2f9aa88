/*
 * Exercises CommonRecordingStudio end to end with generated WAV inputs. setUp writes a one-second
 * mono ramp as the microphone and a two-second stereo ramp as the accompaniment, and it names the
 * output paths, which exist only after a recording. Every test runs prepare, then startRecording,
 * then waits on the play time or a listener, then calls stopRecord, and finally reads the outputs
 * back to compare them with the inputs. Waits poll with a 20 s ceiling. The audioengine.mic
 * property is set for each test and cleared in tearDown.
 */
package com.sl.whale.audioengine.recording;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.read;
import static com.sl.whale.audioengine.PcmFiles.writeWav;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sl.whale.audioengine.recording.service.MusicSourceFlag;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Recording through the Oboe service and the native engine; the microphone is the file named by
 * the "audioengine.mic" property.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRecordingStudioTest {
    private static final int RATE = 48000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private short[] mic;
    private short[] accompany;
    private File accompanyFile;
    private File accompanyPcm;
    private File vocalPcm;
    private File vocalFile;

    @Before
    public void setUp() throws Exception {
        // 48000 samples: 1, 8, 15, and so on, wrapping at 30000.
        mic = ramp(RATE, 1, 7);                     // 1 s mono
        // 2 * 2 * 48000 = 192000 samples, which is 96000 stereo frames, or 2 s.
        accompany = ramp(2 * 2 * RATE, -20000, 3);  // 2 s stereo
        // Set before any studio is created, so the recording in every test takes this file as its
        // input.
        System.setProperty("audioengine.mic", writeWav(tmp.newFile("mic.wav"), RATE, 1, mic).getPath());
        accompanyFile = writeWav(tmp.newFile("accompany.wav"), RATE, 2, accompany);
        accompanyPcm = new File(tmp.getRoot(), "accompany.pcm");
        vocalPcm = new File(tmp.getRoot(), "vocal.pcm");
        vocalFile = new File(tmp.getRoot(), "vocal.aac");
    }

    @After
    public void tearDown() {
        System.clearProperty("audioengine.mic");
    }

    /**
     * Passes the fixed output paths along with the per-test inputs. start and duration are in ms.
     * A duration of 200 ends the recording on its own, while the other tests pass 0 and stop it by
     * hand.
     */
    private void prepare(CommonRecordingStudio studio, String accompanyPath, String originalPath,
                         CommonRecordingStudio.RecordingStatusCallback callback, long start, long duration)
            throws Exception {
        studio.prepare(RuntimeEnvironment.getApplication(), accompanyPath, originalPath, accompanyPcm.getPath(),
                vocalPcm.getPath(), vocalFile.getPath(), callback, start, duration);
    }

    /** Waits (a busy machine may run the engine late) until the play time reaches the given one. */
    private static void awaitPlayTime(CommonRecordingStudio studio, long mills) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Returns on reaching mills or after 20 s, then asserts, so a stalled engine fails here
        // instead of hanging.
        while (studio.getPlayTimeMills() < mills && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(studio.getPlayTimeMills() >= mills);
    }

    /**
     * Job: start over an accompaniment from 500 ms, record a few hundred ms, stop: the vocal PCM
     * and the vocal file hold the input's samples, the accompaniment PCM what was played from the
     * start offset, and stop returns the vocal's length.
     */
    @Test
    public void recordsTheInputOverTheAccompaniment() throws Exception {
        CommonRecordingStudio studio = new CommonRecordingStudio();
        // Empty original path, no status callback, and playback starting 500 ms into the
        // accompaniment.
        prepare(studio, accompanyFile.getPath(), "", null, 500, 0);
        studio.startRecording();
        // Waiting from a 500 ms start to a play time of 800 ms leaves a few hundred ms recorded.
        // The check below only asks for RATE / 5 = 9600 samples, which is 200 ms.
        awaitPlayTime(studio, 800);
        int vocalMills = studio.stopRecord();

        short[] vocal = read(vocalPcm, 0);
        assertTrue("vocal " + vocal.length, vocal.length >= RATE / 5);
        // stopRecord returns the vocal length in ms, rounded down. For example, 14400 samples give
        // 300.
        assertEquals(vocal.length * 1000L / RATE, vocalMills);
        // past the end of the input file the microphone gives silence, as copyOf pads
        assertArrayEquals(Arrays.copyOf(mic, vocal.length), vocal);
        // The vocal file, read past its 44-byte header, must hold the same samples.
        assertArrayEquals(vocal, read(vocalFile, 44));
        short[] played = read(accompanyPcm, 0);
        // 500 ms at 48 kHz is 24000 frames, which is 48000 interleaved samples into the stereo
        // accompaniment.
        int from = 500 * RATE / 1000 * 2;
        // Two played samples (one stereo frame) per vocal sample, so playback and recording
        // advanced in step.
        assertEquals(vocal.length * 2, played.length);
        assertArrayEquals(Arrays.copyOfRange(accompany, from, from + played.length), played);
    }

    /**
     * The source flag crosses to the engine by ordinal: "original" plays the original song.
     */
    @Test
    public void originalFlagPlaysTheOriginalSong() throws Exception {
        // 96000 samples of a different ramp (5, 16, 27, and so on), so they cannot be mistaken for
        // the accompaniment's samples.
        short[] original = ramp(2 * RATE, 5, 11);
        File originalFile = writeWav(tmp.newFile("original.wav"), RATE, 2, original);
        CommonRecordingStudio studio = new CommonRecordingStudio();
        prepare(studio, accompanyFile.getPath(), originalFile.getPath(), null, 0, 0);
        // Set after prepare and before start.
        studio.setMusicSourceFlag(MusicSourceFlag.original);
        studio.startRecording();
        awaitPlayTime(studio, 100);
        studio.stopRecord();

        short[] played = read(accompanyPcm, 0);
        assertTrue(played.length > 0);
        // Starting at 0 ms, the played PCM is the original song from its first sample.
        assertArrayEquals(Arrays.copyOf(original, played.length), played);
    }

    /**
     * With a duration the status timer stops the recording once the play time reaches the end,
     * and tells the listener once.
     */
    @Test
    public void durationEndsTheRecording() throws Exception {
        final CountDownLatch completed = new CountDownLatch(1);
        // Counts the calls, so a second onCompletion would show up.
        final int[] completions = new int[1];
        CommonRecordingStudio studio = new CommonRecordingStudio();
        studio.setRecordingListener(new CommonRecordingStudio.RecordingListener() {
            @Override
            public void onCompletion() {
                completions[0]++;
                completed.countDown();
            }

            @Override
            public void onError(int rc) {
            }
        });
        // Start 0 and a duration of 200 ms. Here a status callback is given, although it does
        // nothing.
        prepare(studio, accompanyFile.getPath(), "", new CommonRecordingStudio.RecordingStatusCallback() {
            @Override
            public void onRecording(CommonRecordingStudio.RecordingStatus status) {
            }
        }, 0, 200);
        studio.startRecording();
        assertTrue(completed.await(30, TimeUnit.SECONDS));
        // Waits another 150 ms so that a late second onCompletion would be counted before the
        // check.
        Thread.sleep(150);

        assertEquals(1, completions[0]);
        long mills = read(vocalPcm, 0).length * 1000L / RATE;
        // At least the 200 ms duration, and under 3 s.
        assertTrue("recorded " + mills, mills >= 200 && mills < 3000);
        // Calling stopRecord after the duration has already ended the recording still returns the
        // recorded length.
        assertEquals(mills, studio.stopRecord());
    }

    /**
     * An accompaniment that cannot be read fails the preparation: the listener hears -2 and
     * starting records nothing.
     */
    @Test
    public void unreadableAccompanimentReportsError() throws Exception {
        final int[] error = new int[1];
        CommonRecordingStudio studio = new CommonRecordingStudio();
        studio.setRecordingListener(new CommonRecordingStudio.RecordingListener() {
            @Override
            public void onCompletion() {
            }

            @Override
            public void onError(int rc) {
                error[0] = rc;
            }
        });
        // The error is seen only after the main looper is idled, so it arrives through a message
        // posted there.
        prepare(studio, new File(tmp.getRoot(), "missing.wav").getPath(), "", null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2, error[0]);

        studio.startRecording();
        // After a failed prepare, start and stop do nothing: stopRecord returns 0 and no vocal PCM
        // is created.
        assertEquals(0, studio.stopRecord());
        assertFalse(vocalPcm.exists());
    }
}
