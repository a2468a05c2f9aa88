/*
 * Drives the vocal edit page end to end under Robolectric against a local API server that each
 * case starts and stops in a finally block. Each case builds a take with take() and opens it with
 * open(), which routes the navigator and then builds the started activity from the captured
 * intent. It then follows the intents the page starts next: to the publish screen, the user's
 * drafts tab or the background picker. drafts() counts the saved drafts so a case can compare them
 * before and after publishing. All cases read one application queue of started activities, so each
 * getNextStartedActivity call must come right after the click that starts that screen.
 */
package com.sl.whale.ktv.edit;

import static com.sl.whale.audioengine.PcmFiles.ramp;
import static com.sl.whale.audioengine.PcmFiles.writeRaw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sl.wh2599ale.R;
import com.sl.whale.ktv.data.KtvProject;
import com.sl.whale.ktv.data.RecordDetail;
import com.sl.whale.ktv.publish.PublishActivity;
import com.sl.whale.ktv.publish.PublishType;
import com.sl.whale.ktv.publish.pickbg.PickBgActivity;
import com.sl.whale.ktv.repo.KTVSongDetailResp;
import com.sl.whale.api.ApiClient;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.ktv.KtvEvent;
import com.sl.whale.ktv.repo.ApiKTVService;
import com.sl.whale.songchoose.util.WhaleDraftHelper;
import com.sl.whale.user.view.WhaleNewUserActivity;
import com.selvanix.music.uikit.pulltorefresh.PullToRefreshRecyclerView;
import com.selvanix.music.uikit.statelayout.StateLayout;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.navigator.Navigator;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import io.reactivex.schedulers.Schedulers;

/** The edit page opened as the record screen opens it after a take, its effect grid, next on to publish, and back to a draft (none once published). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the drawee caches the cover that publishing uploads
public class VocalEditActivityTest {
    /**
     * A fresh folder per case, so the PCM, encoded vocal and lyric files that take() creates never
     * collide between cases, and JUnit removes them afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void takeOpensEditNextHandsItToPublishBackKeepsADraft() throws Exception {
        // Each case owns its server and stops it in finally, so a failing assertion never leaves a
        // server running into the next case.
        ApiServer server = ApiServer.startForApp();
        try {
            KtvProject project = take();
            RecordDetail take = project.getRecordDetail();
            VocalEditActivity edit = open(project);
            assertEquals("海风", ((TextView) edit.findViewById(R.id.songName)).getText().toString());
            // the panel's effect grid: press 录音室 (effect 13)
            RecyclerView effects = edit.findViewById(R.id.effectList);
            // Child index 2 is taken to be the studio cell, and the label assertion below checks
            // that. A reordered grid fails there rather than silently clicking the wrong effect.
            TextView studio = effects.getChildAt(2).findViewById(R.id.desc);
            assertEquals("录音室", studio.getText().toString());
            effects.getChildAt(2).performClick();

            edit.findViewById(R.id.next).performClick();
            // Robolectric only records the started intent, so the intent is resolved through the
            // package manager to learn which activity it targets.
            Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PublishActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(publish, 0).activityInfo.name);
            // The default of -1 makes a missing extra fail the comparison instead of matching
            // ordinal 0.
            assertEquals(PublishType.NORMAL.ordinal(), publish.getIntExtra("type", -1));
            KtvProject handed = (KtvProject) publish.getSerializableExtra("data");
            // assertSame rather than assertEquals: publish must receive the very RecordDetail the
            // edit page was given, so the effect chosen above is seen on it in the next line.
            assertSame(take, handed.getRecordDetail());
            assertEquals(13, handed.getRecordDetail().getMAudioEffect().getEffectType());

            // back from the publish screen and the edit page: the take is kept as a draft
            ServerSession.signIn(server, "13800000001");   // 海边的鲸 (1001)
            // The sign-in above comes first so the kept draft belongs to that user. The drafts tab
            // below waits for exactly one row, so this must be the case's only saved take.
            edit.onBackPressed();
            // the owner's drafts tab lists it; a press opens it on the edit page again
            assertTrue(Navigator.from("expectopatronum://userDetailPage?targetId=1001").call());
            WhaleNewUserActivity user = Robolectric.buildActivity(WhaleNewUserActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ViewPager pager = user.findViewById(R.id.viewpager);
            // Page 1 of the user's pager holds the drafts list, which fills asynchronously.
            pager.setCurrentItem(1);
            // The list is looked up again on every poll, because the tab's page may not exist yet
            // when setCurrentItem returns. The poll ends once the list shows exactly one row.
            ServerSession.await(() -> {
                View list = pager.findViewById(R.id.recycleView);
                return list != null && ((PullToRefreshRecyclerView) list).getRefreshableView().getChildCount() == 1;
            });
            RecyclerView drafts = ((PullToRefreshRecyclerView) pager.findViewById(R.id.recycleView)).getRefreshableView();
            // The press goes to the row's genre_left view. The reopened intent must target the
            // edit route and carry the same song.
            drafts.getChildAt(0).findViewById(R.id.genre_left).performClick();
            Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("edit", reopened.getData().getHost());
            assertEquals("海风", ((KtvProject) reopened.getSerializableExtra("data")).getSongDetail().getTitle());
        } finally {
            server.stop();
        }
    }

    @Test
    public void backAfterPublishingKeepsNoDraft() throws Exception {
        ApiServer server = ApiServer.startForApp();
        try {
            // Signing in first makes drafts() count this user's drafts both before the take and
            // after back; the case passes only if the count is unchanged.
            ServerSession.signIn(server, "13800000001");
            int drafts = drafts();
            KtvProject project = take();
            // Replaces the bare song with the server's detail for 1004 so that a cover URL exists
            // to upload. blockingFirst waits for the response on this thread.
            project.setSongDetail(ApiClient.getInstance().create(ApiKTVService.class).getSongDetail(1004, 0).blockingFirst().result);
            // The merged path points at an existing empty file in the temp folder.
            project.getRecordDetail().setMMergedFilePath(tmp.newFile("work.mp3").getPath());
            VocalEditActivity edit = open(project);
            edit.findViewById(R.id.next).performClick();
            PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // Publishing is pressed only after both conditions hold: the merge has finished (its
            // tip is hidden) and the cover is in the image cache that the upload reads.
            ServerSession.await(() -> publish.findViewById(R.id.mergeTip).getVisibility() == View.GONE
                    && ImageLoader.getCachedFile(project.getSongDetail().getCover()) != null);
            // Registered just around the publish click, so the main-thread subscriber hears the
            // KtvEvent that publishing posts.
            Published published = new Published();
            EventBus2.getInstance().register(published);
            publish.findViewById(R.id.finish).performClick();
            // back on the edit page as the screens hear of the work (a task at a time: the publisher still sends the take's vocal)
            for (int i = 0; i < 5000 && !published.heard; i++, Thread.sleep(2)) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            EventBus2.getInstance().unregister(published);
            edit.onBackPressed();
            // Waits until back has removed the take's vocal PCM, then compares the counts: a kept
            // draft would raise drafts() above the count read before the take.
            ServerSession.await(() -> !new File(project.getRecordDetail().getMVocalPcmPath()).exists());
            assertEquals(drafts, drafts());
        } finally {
            server.stop();
        }
    }

    // offline, the user presses 换背景; the backgrounds fail to load and a tap on 完成 leaves the picker open
    @Test
    public void finishWithNoBackgroundsKeepsThePickerOpen() throws Exception {
        ApiServer server = ApiServer.startForApp();
        VocalEditActivity edit = open(take());
        // The server is stopped, but its address is still used below, so the picker's requests go
        // to a port where nothing listens.
        server.stop();
        // The app's server URL property is pointed at the stopped address, so the background
        // request fails instead of being answered.
        System.setProperty(ApiServer.URL_PROPERTY, server.url());   // offline: nothing answers there now
        edit.findViewById(R.id.pick_bg).performClick();
        PickBgActivity pick = Robolectric.buildActivity(PickBgActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        try {
            StateLayout state = pick.findViewById(R.id.state_layout);
            // The Error state means the background list failed to load. 完成 is pressed only after
            // that, so the click sees an empty list.
            ServerSession.await(() -> state.getCurrentState() == StateLayout.State.Error);
            pick.findViewById(R.id.finish).performClick();
            // With no background loaded, pressing finish leaves the picker running.
            assertFalse(pick.isFinishing());
        } finally {
            server.stop();   // the app's address goes with it
            pick.finish();   // the screens are left, so the next case's route opens from the app
            edit.finish();
        }
    }

    /** A finished take: the vocal and accompaniment PCM the recorder leaves, its encoded vocal and the song's lyric. */
    private KtvProject take() throws Exception {
        // Song 1004 with the title that the edit and draft checks compare against.
        KTVSongDetailResp song = new KTVSongDetailResp();
        song.setId(1004);
        song.setTitle("海风");
        RecordDetail take = new RecordDetail();
        // The vocal and accompaniment are raw PCM written from PcmFiles.ramp. The encoded vocal
        // and the lyric are left as empty files.
        take.setMVocalPcmPath(writeRaw(tmp.newFile("vocal.pcm"), ramp(44100, 3, 1)).getPath());
        take.setMAccompanyPcmPath(writeRaw(tmp.newFile("accompany.pcm"), ramp(44100, -10000, 2)).getPath());
        take.setMVocalEncodePath(tmp.newFile("vocal.aac").getPath());
        take.setMLyricPath(tmp.newFile("song.lrc").getPath());
        // The recorder rate is set to the same 44100 passed to the vocal ramp.
        take.setMRecorderSampleRate(44100);
        KtvProject project = new KtvProject();
        project.setSongDetail(song);
        project.setRecordDetail(take);
        return project;
    }

    /** Hears that a work was published, as the screens do. */
    public static class Published {
        /**
         * volatile, so a write from the subscriber's thread is seen by the polling loop that reads
         * it.
         */
        volatile boolean heard;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMain(KtvEvent event) {
            heard = true;
        }
    }

    /** The drafts kept (read off the main thread, as the drafts tab reads them). */
    private static int drafts() {
        // subscribeOn(io) moves the load off the calling thread, and blockingFirst waits for the
        // first list emitted and returns its size.
        return WhaleDraftHelper.Companion.getInstance().loadDrafts().subscribeOn(Schedulers.io()).blockingFirst().size();
    }

    /** Opens the edit page as the record screen does after a take. */
    private static VocalEditActivity open(KtvProject project) {
        // go() must report that the route was handled. The started intent is then captured and the
        // activity is built and taken through setup (create, start, resume).
        assertTrue(Navigator.to("expectopatronum://edit").putExtra("data", project).go());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VocalEditActivity.class, intent).setup().get();
    }
}
