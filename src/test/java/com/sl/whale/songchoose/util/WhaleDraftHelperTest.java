/*
 * Takes a KtvProject backed by real files through WhaleDraftHelper: toDraft, save, loadDrafts,
 * toProject, a second save and delete. The helper's reactive calls run on one worker thread and
 * are blocked on with blockingFirst, keeping database work off the main thread. As in the database
 * tests, the WhaleDatabase singleton is cleared by reflection and its file deleted around each
 * case. The working files are written into the app cache directory so their copies in the draft
 * folder can be checked byte for byte.
 */
package com.sl.whale.songchoose.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sl.whale.ktv.data.KtvProject;
import com.sl.whale.ktv.data.RecordDetail;
import com.sl.whale.ktv.repo.KTVSongDetailResp;
import com.sl.whale.songchoose.db.persistence.WhaleDatabase;
import com.sl.whale.songchoose.db.persistence.WhaleDraft;
import com.sl.whale.user.util.FileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A recording kept as a draft: saved with its files copied, listed, reopened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class WhaleDraftHelperTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetDatabase();
        app.deleteDatabase("jingming.db");
        // Makes sure the FileManager instance exists before the helper runs.
        FileManager.Companion.getInstance();
    }

    @After
    public void tearDown() throws Exception {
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

    /**
     * Writes the text as UTF-8 into the cache directory, replacing any earlier file of that name.
     */
    private File file(String name, String text) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void draftIsSavedListedReopenedAndDeleted() throws Exception {
        KtvProject project = new KtvProject();
        KTVSongDetailResp song = new KTVSongDetailResp();
        song.setId(42L);
        song.setTitle("海风");
        project.setSongDetail(song);
        RecordDetail record = new RecordDetail();
        record.setMVocalPcmPath(file("vocal.pcm", "vocal pcm").getPath());
        record.setMAccompanyPcmPath(file("accompany.pcm", "accompany pcm").getPath());
        record.setMVocalEncodePath(file("vocal.aac", "vocal aac").getPath());
        record.setMRecorderSampleRate(44100);
        // Effect type 13 is checked again after reopening to show the audio effect survives the
        // round trip.
        record.getMAudioEffect().setEffectType(13);
        project.setRecordDetail(record);

        final WhaleDraftHelper helper = WhaleDraftHelper.Companion.getInstance();
        // The draft's id, fixed here, is reused in the copied file names and by the reopened
        // project.
        final WhaleDraft draft = helper.toDraft(project);
        // get() waits for the save to finish, so the listing below sees it.
        worker.submit(() -> helper.save(draft).blockingFirst()).get();

        List<WhaleDraft> drafts = worker.submit(() -> helper.loadDrafts().blockingFirst()).get();
        assertEquals(1, drafts.size());
        WhaleDraft stored = drafts.get(0);
        // the working files were copied into the draft folder under the draft's id
        File vocal = new File(stored.getMVocalPcmPath());
        // The copy is named by kind and draft id inside the draft folder, as in vocal_ followed by
        // the id and .pcm.
        assertEquals(new File(FileManager.Companion.getDraftDir(), "vocal_" + draft.getId() + ".pcm"), vocal);
        // The copy holds the original file's bytes.
        assertArrayEquals("vocal pcm".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(vocal.toPath()));
        assertTrue(new File(stored.getMAccompanyPcmPath()).isFile());

        // reopened, the project keeps the draft's id, so saving again updates the same row
        KtvProject reopened = helper.toProject(stored);
        assertEquals(draft.getId(), reopened.getMFromDraftId());
        assertEquals("海风", reopened.getSongDetail().getTitle());
        assertEquals(13, reopened.getRecordDetail().getMAudioEffect().getEffectType());
        // again carries the reopened draft's id, so this save updates the stored row instead of
        // adding one.
        final WhaleDraft again = helper.toDraft(reopened);
        worker.submit(() -> helper.save(again).blockingFirst()).get();
        assertEquals(1, worker.submit(() -> helper.loadDrafts().blockingFirst()).get().size());

        // The block returns null so it counts as a Callable, letting get() wait for the delete to
        // finish.
        worker.submit(() -> { helper.delete(again); return null; }).get();
        assertEquals(0, worker.submit(() -> helper.loadDrafts().blockingFirst()).get().size());
    }
}
