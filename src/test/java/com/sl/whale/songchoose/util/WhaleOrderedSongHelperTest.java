/*
 * Checks that WhaleOrderedSongHelper.saveOrderedSong stores a song, posts a SongChooseEvent, and
 * replaces the row when the same id is ordered again. The test registers itself on EventBus2 so
 * onSongChosen counts down a latch for each save; saveAndWait idles the main looper between short
 * waits so an event delivered there can arrive. Reads go through a worker thread, and the database
 * singleton is cleared by reflection and its file deleted around each case.
 */
package com.sl.whale.songchoose.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvanix.music.eventcenter.EventBus2;
import com.sl.whale.songchoose.db.persistence.WhaleDatabase;
import com.sl.whale.songchoose.db.persistence.WhaleOrderedSong;
import com.sl.whale.songchoose.event.SongChooseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Ordering a song stores it, tells the song lists through the event bus, and lists it newest first. */
@RunWith(RobolectricTestRunner.class)
public class WhaleOrderedSongHelperTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * A new latch is set in saveAndWait before each save, so each event is counted against the
     * save it follows.
     */
    private CountDownLatch saved;

    @Subscribe
    public void onSongChosen(SongChooseEvent event) {
        saved.countDown();
    }

    @Before
    public void setUp() throws Exception {
        resetDatabase();
        RuntimeEnvironment.getApplication().deleteDatabase("jingming.db");
        // Registered before any save so no event is missed; tearDown unregisters it so the bus
        // drops this instance.
        EventBus2.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus2.getInstance().unregister(this);
        resetDatabase();
        worker.shutdownNow();
    }

    private static void resetDatabase() throws Exception {
        Field f = WhaleDatabase.class.getDeclaredField("sINSTANCE");
        f.setAccessible(true);
        WhaleDatabase db = (WhaleDatabase) f.get(null);
        if (db != null) {
            db.close();
        }
        f.set(null, null);
    }

    private void saveAndWait(WhaleOrderedSong song) throws Exception {
        saved = new CountDownLatch(1);
        WhaleOrderedSongHelper.Companion.getInstance().saveOrderedSong(song);
        // There is no time limit; the loop ends only once the event arrives.
        while (!saved.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void orderedSongIsListedAndOrderingAgainUpdatesIt() throws Exception {
        WhaleOrderedSongHelper helper = WhaleOrderedSongHelper.Companion.getInstance();
        saveAndWait(new WhaleOrderedSong(21L, "c", "First", "A", 2L, 0L, 100L));
        saveAndWait(new WhaleOrderedSong(22L, "c", "Second", "B", 4L, 1L, 200L));
        // the same song ordered again is updated in place, not added twice
        saveAndWait(new WhaleOrderedSong(21L, "c", "First again", "A", 3L, 0L, 300L));

        // Run on the worker thread because the helper's read queries the database.
        List<WhaleOrderedSong> songs = worker.submit(() -> helper.getOrderedSongsByPage(0, 10)).get();
        assertEquals(2, songs.size());
        // Time 300 makes the song ordered again the newest.
        assertEquals("First again", songs.get(0).getTitle());
        assertEquals(22L, songs.get(1).getId());
        // toSongResp carries the video count over: 3, from the latest order.
        assertEquals(3L, helper.toSongResp(songs.get(0)).getVideo_count());
    }
}
