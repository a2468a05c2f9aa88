/*
 * Runs SongStudioMergerController on raw PCM files written with PcmFiles. It checks the merged
 * output sample by sample, or checks the error code when an input is missing. The listener reports
 * through a latch. The first test waits up to 10 s on it. The second reads the error right after
 * startMerge returns, so that failure must be reported before startMerge returns.
 */
package com.sl.whale.audioengine.preview;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.read;
import static com.sl.whale.audioengine.PcmFiles.writeRaw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SongStudioMergerControllerTest {
    private static final int RATE = 48000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static class Listener implements SongStudioMergerController.OnMergeListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Stays 0 unless onError runs, which is how success is told apart from failure.
         */
        int error;

        @Override
        public void onError(int type) {
            error = type;
            done.countDown();
        }

        @Override
        public void onCompletion() {
            done.countDown();
        }

        @Override
        public void onUpdateProgress(int progress) {
        }
    }

    /**
     * Job: the recorded vocal (mono PCM) and accompaniment (stereo PCM) are merged with the
     * volumes and the vocal moved 50 ms later into one stereo file whose samples are the sums.
     */
    @Test
    public void mergesVocalAndAccompanimentWithOffset() throws Exception {
        // 2 * 48000 * 3 / 10 = 28800 samples, or 14400 stereo frames. Step 2 keeps every value
        // even, so halving it is exact.
        short[] accompany = ramp(2 * RATE * 3 / 10, -10000, 2);  // 0.3 s stereo, even samples
        // 12000 mono samples.
        short[] vocal = ramp(RATE / 4, 3, 1);                     // 0.25 s mono
        File vocalPcm = writeRaw(tmp.newFile("vocal.pcm"), vocal);
        File accompanyPcm = writeRaw(tmp.newFile("accompany.pcm"), accompany);
        File merged = new File(tmp.getRoot(), "final.mp3");
        // 50 ms at 48 kHz is 2400 frames.
        int offset = RATE * 50 / 1000;

        // With these arguments the expected output halves the accompaniment, leaves the vocal
        // unscaled and delays the vocal by 50 ms.
        SongStudioMergerController controller = new SongStudioMergerController(6, 0.5f, 1.0f, 50);
        assertTrue(controller.setDataSource(vocalPcm.getPath(), accompanyPcm.getPath(), merged.getPath(), RATE));
        Listener listener = new Listener();
        controller.startMerge(listener);
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        controller.destroy();

        assertEquals(0, listener.error);
        short[] out = read(merged, 44);
        // The output is as long as the longer track: max(14400, 12000 + 2400) = 14400 frames, or
        // 28800 samples.
        int frames = Math.max(accompany.length / 2, vocal.length + offset);
        assertEquals(2 * frames, out.length);
        for (int i = 0; i < frames; i++) {
            // The mono vocal sample is added to both channels. It is zero before the offset and
            // after the vocal ends. For example, frame 2400 gets vocal[0] = 3.
            int v = i >= offset && i - offset < vocal.length ? vocal[i - offset] : 0;
            for (int c = 0; c < 2; c++) {
                // Frame 0 gets accompaniment -10000 and -9998, halved to -5000 and -4999, with no
                // vocal added.
                int a = 2 * i + c < accompany.length ? accompany[2 * i + c] / 2 : 0;
                assertEquals("frame " + i, a + v, out[2 * i + c]);
            }
        }
    }

    /**
     * A vocal file that is not there leaves the merger unprepared: -2 and no output.
     */
    @Test
    public void missingVocalReportsError() throws Exception {
        File accompanyPcm = writeRaw(tmp.newFile("accompany.pcm"), new short[RATE]);
        File merged = new File(tmp.getRoot(), "final.mp3");
        SongStudioMergerController controller = new SongStudioMergerController(-1, -1f, -1f, 0);
        // The result of setDataSource is not asserted here. The vocal path names a file that was
        // never written.
        controller.setDataSource(new File(tmp.getRoot(), "vocal.pcm").getPath(), accompanyPcm.getPath(),
                merged.getPath(), RATE);
        Listener listener = new Listener();
        controller.startMerge(listener);

        // Checked without awaiting the latch, so the error has already been delivered when
        // startMerge returns.
        assertEquals(-2, listener.error);
        assertFalse(merged.exists());
        controller.destroy();
    }
}
