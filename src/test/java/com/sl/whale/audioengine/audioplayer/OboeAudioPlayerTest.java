/*
 * Plays a generated silent WAV through the player that AudioPlayerFactory returns, and reads its
 * private position field by reflection. Polling helpers wait on that field, and a latch captures
 * the completion callback so the test can check timing, the final position and which player was
 * reported.
 */
package com.sl.whale.audioengine.audioplayer;

import static com.sl.whale.audioengine.PcmFiles.writeWav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OboeAudioPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the private int field named position by reflection, so renaming the field or changing
     * its type breaks this helper.
     */
    private static int position(OboeAudioPlayer player) throws Exception {
        Field f = OboeAudioPlayer.class.getDeclaredField("position");
        f.setAccessible(true);
        return f.getInt(player);
    }

    /** Waits (a busy machine may start the engine's thread late) until the position passes the given one. */
    private static int positionAbove(OboeAudioPlayer player, int previous) throws Exception {
        // 20 s ceiling. On timeout the helper returns the last value it read, without failing.
        long end = System.currentTimeMillis() + 20000;
        int position;
        while ((position = position(player)) <= previous && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return position;
    }

    /**
     * Job: the engine plays the file at its real rate, moving the player's position (ms), and
     * tells the completion listener at the end.
     */
    @Test
    public void positionAdvancesWhilePlaying() throws Exception {
        // 2 * 44100 * 12 / 10 = 105840 zero samples, which is 52920 stereo frames, or 1.2 s at
        // 44100 Hz.
        File song = writeWav(tmp.newFile("song.wav"), 44100, 2, new short[2 * 44100 * 12 / 10]);  // 1.2 s
        // With argument 3 the factory's result must be an OboeAudioPlayer, because the casts below
        // require it.
        IAudioPlayer player = AudioPlayerFactory.create(RuntimeEnvironment.getApplication(), 3);
        final CountDownLatch completed = new CountDownLatch(1);
        final IAudioPlayer[] completedPlayer = new IAudioPlayer[1];
        player.setOnCompletionListener(new IAudioPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IAudioPlayer mp) {
                completedPlayer[0] = mp;
                completed.countDown();
            }
        });
        player.setDataSource(song.getPath());
        player.prepare();
        long started = System.nanoTime();
        player.start();
        // Two successive, increasing positions show that the position keeps moving after start
        // rather than jumping once.
        int first = positionAbove((OboeAudioPlayer) player, 0);
        int second = positionAbove((OboeAudioPlayer) player, first);

        // The position is in ms and must not pass the file's 1200 ms length.
        assertTrue("positions " + first + ", " + second, second <= 1200);
        assertTrue(completed.await(30, TimeUnit.SECONDS));
        // At least 1150 ms must have elapsed since start. This shows playback ran near real rate
        // rather than faster, with 50 ms of slack.
        assertTrue((System.nanoTime() - started) / 1000000 >= 1150);
        assertSame(player, completedPlayer[0]);
        // After completion the position rests at the full length of 1200 ms.
        assertEquals(1200, position((OboeAudioPlayer) player));
        player.release();
    }
}
