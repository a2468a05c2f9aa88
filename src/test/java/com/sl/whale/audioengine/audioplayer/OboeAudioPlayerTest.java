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

    private static int position(OboeAudioPlayer player) throws Exception {
        Field f = OboeAudioPlayer.class.getDeclaredField("position");
        f.setAccessible(true);
        return f.getInt(player);
    }

    /**
     * Job: the engine plays the file at its real rate, moving the player's position (ms), and
     * tells the completion listener at the end.
     */
    @Test
    public void positionAdvancesWhilePlaying() throws Exception {
        File song = writeWav(tmp.newFile("song.wav"), 44100, 2, new short[2 * 44100 * 12 / 10]);  // 1.2 s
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
        Thread.sleep(150);
        int first = position((OboeAudioPlayer) player);
        Thread.sleep(150);
        int second = position((OboeAudioPlayer) player);

        assertTrue("positions " + first + ", " + second, first > 0 && second > first && second < 1200);
        assertTrue(completed.await(5, TimeUnit.SECONDS));
        assertTrue((System.nanoTime() - started) / 1000000 >= 1150);
        assertSame(player, completedPlayer[0]);
        assertEquals(1200, position((OboeAudioPlayer) player));
        player.release();
    }
}
