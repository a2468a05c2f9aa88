/*
 * Exercises WhaleDatabase's two DAOs and its migration from a hand-built version-2 file. Every DAO
 * call runs on one worker thread through onWorker, which blocks the test until the call returns,
 * because Room rejects queries on the main thread. Around each test the singleton held in the
 * private static sINSTANCE is closed and cleared by reflection, and the database file is deleted,
 * so every case opens a fresh database through WhaleDatabase.Companion.getInstance. The migration
 * case writes the old tables with raw SQL, stamps version 2 and lets getInstance upgrade the file.
 */
package com.sl.whale.songchoose.db.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The local store of ordered songs and drafts (Room refuses queries on the main thread). */
@RunWith(RobolectricTestRunner.class)
public class WhaleDatabaseTest {
    /**
     * One thread, so submitted jobs run one at a time in the order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Closed first so no open instance still holds the file while it is deleted.
        resetSingleton();
        // Deleted after the reset, so the next getInstance creates the file anew.
        context.deleteDatabase("jingming.db");
    }

    @After
    public void tearDown() throws Exception {
        resetSingleton();
        // shutdownNow interrupts a job still running after a failed test.
        worker.shutdownNow();
    }

    private static void resetSingleton() throws Exception {
        // Reflection because the field is private; the test depends on it keeping the name
        // sINSTANCE.
        Field f = WhaleDatabase.class.getDeclaredField("sINSTANCE");
        f.setAccessible(true);
        WhaleDatabase db = (WhaleDatabase) f.get(null);
        if (db != null) {
            db.close();
        }
        // Cleared so the next getInstance builds a new instance over the current file.
        f.set(null, null);
    }

    private <T> T onWorker(Callable<T> job) throws Exception {
        // get() blocks until the job finishes and rethrows any failure wrapped in an
        // ExecutionException.
        return worker.submit(job).get();
    }

    /**
     * Every field except id and time is fixed, so two drafts built with the same id and time are
     * equal.
     */
    private static WhaleDraft draft(long id, long time) {
        return new WhaleDraft(id, 7L, "cover", "song " + id, true, 1, 1000L, 0L, 1000L, "/m.aac",
                "/acc.wav", "/org.wav", "/l.lrc", "/acc.pcm", "/v.pcm", "/v.aac", 44100, 2,
                0.5f, 0.8f, 30L, "trace", "bucket", "refer", time);
    }

    @Test
    public void orderedSongIsListedAndDraftIsSavedListedAndDeleted() throws Exception {
        WhaleDatabase db = WhaleDatabase.Companion.getInstance(context);
        List<WhaleOrderedSong> songs = onWorker(() -> {
            db.orderedSongDao().insert(new WhaleOrderedSong(11L, "c1", "Old", "A", 3L, 0L, 100L));
            db.orderedSongDao().insert(new WhaleOrderedSong(12L, "c2", "New", "B", 5L, 1L, 200L));
            // Page 0 with room for 10 holds both rows.
            return db.orderedSongDao().getOrderedSongByPage(0, 10);
        });
        assertEquals(2, songs.size());
        // The row with the larger time, 200, comes first.
        assertEquals("New", songs.get(0).getTitle());
        assertEquals(1L, songs.get(0).getBeautify_flag());

        List<WhaleDraft> drafts = onWorker(() -> {
            db.whaleDraftDao().insert(draft(1L, 10L));
            db.whaleDraftDao().insert(draft(2L, 20L));
            return db.whaleDraftDao().getDraftByPage(0, 100);
        });
        assertEquals(2, drafts.size());
        // equals compares the whole draft, so every field survived the round trip.
        assertEquals(draft(2L, 20L), drafts.get(0));

        // Delete matches by id: the time here is 0, not the stored 20, yet one row goes.
        int deleted = onWorker(() -> db.whaleDraftDao().delete(draft(2L, 0L)));
        assertEquals(1, deleted);
        List<WhaleDraft> left = onWorker(() -> db.whaleDraftDao().getAll());
        assertEquals(1, left.size());
        assertEquals(1L, left.get(0).getId());
        // An id with no row gives null.
        assertNull(onWorker(() -> db.whaleDraftDao().getDraftById(2L)));
    }

    /** An update rewrites the row matched by id; paging skips by offset, newest first. */
    @Test
    public void updateRewritesByIdAndPagesSkipByOffset() throws Exception {
        WhaleDatabase db = WhaleDatabase.Companion.getInstance(context);
        List<WhaleDraft> page = onWorker(() -> {
            for (long i = 1; i <= 3; i++) {
                // Ids 1 to 3 get times 10, 20 and 30.
                db.whaleDraftDao().insert(draft(i, i * 10));
            }
            // Time 40 makes draft 1 the newest once it is updated.
            WhaleDraft changed = draft(1L, 40L);
            changed.setSongName("renamed");
            assertEquals(1, db.whaleDraftDao().update(changed));
            // No row has id 9, so the update reports 0 rows changed.
            assertEquals(0, db.whaleDraftDao().update(draft(9L, 1L)));
            // Newest first the order is 1 (40), 3 (30), 2 (20); skipping one row and taking two
            // gives 3, then 2.
            return db.whaleDraftDao().getDraftByPage(1, 2);
        });
        assertEquals(2, page.size());
        assertEquals(3L, page.get(0).getId());
        assertEquals(2L, page.get(1).getId());
        WhaleDraft first = onWorker(() -> db.whaleDraftDao().getDraftByPage(0, 1).get(0));
        assertEquals("renamed", first.getSongName());
    }

    /** A version-2 database opens at version 4 with its drafts kept and the new columns empty. */
    @Test
    public void version2DatabaseMigratesKeepingDrafts() throws Exception {
        // Opened with plain SQLite rather than Room, so the file holds only the version-2 schema
        // written below.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("jingming.db"), null);
        old.execSQL("CREATE TABLE `orderedsong` (`id` INTEGER NOT NULL, `cover_url` TEXT NOT NULL, "
                + "`title` TEXT NOT NULL, `artist` TEXT NOT NULL, `video_count` INTEGER NOT NULL, "
                + "`beautify_flag` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The draft table lacks the refer, trace id and bucket fields that the current version
        // reads.
        old.execSQL("CREATE TABLE `draft` (`id` INTEGER NOT NULL, `songId` INTEGER NOT NULL, "
                + "`songCover` TEXT NOT NULL, `songName` TEXT NOT NULL, `mHeadSet` INTEGER NOT NULL, "
                + "`mSingMode` INTEGER NOT NULL, `mPureVoiceTime` INTEGER NOT NULL, "
                + "`mPureVoiceBeginTime` INTEGER NOT NULL, `mPureVoiceEndTime` INTEGER NOT NULL, "
                + "`mMergedFilePath` TEXT NOT NULL, `mAccompanyPath` TEXT NOT NULL, `mOriginPath` TEXT NOT NULL, "
                + "`mLyricPath` TEXT NOT NULL, `mAccompanyPcmPath` TEXT NOT NULL, `mVocalPcmPath` TEXT NOT NULL, "
                + "`mVocalEncodePath` TEXT NOT NULL, `mRecorderSampleRate` INTEGER NOT NULL, "
                + "`effectType` INTEGER NOT NULL, `accompanyVolume` REAL NOT NULL, `vocalVolume` REAL NOT NULL, "
                + "`vocalOffset` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every NOT NULL column needs a value or the insert fails: text columns hold their own
        // names, integer columns 1.
        ContentValues v = new ContentValues();
        String[] text = {"songCover", "songName", "mMergedFilePath", "mAccompanyPath", "mOriginPath",
                "mLyricPath", "mAccompanyPcmPath", "mVocalPcmPath", "mVocalEncodePath"};
        for (String c : text) {
            v.put(c, c);
        }
        String[] ints = {"songId", "mHeadSet", "mSingMode", "mPureVoiceTime", "mPureVoiceBeginTime",
                "mPureVoiceEndTime", "mRecorderSampleRate", "effectType", "vocalOffset", "time"};
        for (String c : ints) {
            v.put(c, 1);
        }
        v.put("id", 5L);
        v.put("accompanyVolume", 0.5f);
        v.put("vocalVolume", 0.5f);
        old.insert("draft", null, v);
        // Stamping version 2 makes Room run its migrations when the file is next opened.
        old.setVersion(2);
        old.close();

        // This first getInstance opens the file and migrates it.
        WhaleDatabase db = WhaleDatabase.Companion.getInstance(context);
        WhaleDraft kept = onWorker(() -> db.whaleDraftDao().getDraftById(5L));
        assertEquals("songName", kept.getSongName());
        // Fields added by the migration read back as empty strings.
        assertEquals("", kept.getRefer());
        assertEquals("", kept.getTraceID());
        assertEquals("", kept.getBucket());
    }
}
