/*
 * Tests WorkFeedListViewModel against a server shared by the whole class. It signs in, publishes
 * three more works of the seeded song "今天的海风" the way the app does, and then observes the view
 * model's paged list. It checks the first page and the next page load, then toggles the thumb-up
 * on the first item. The server's thumb-up state is read back from the recommended listing
 * requested with the same token.
 */
package com.sl.whale.feeds.list;

import android.arch.paging.PagedList;

import com.sl.whale.TheApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.feeds.model.FeedVO;
import com.sl.whale.user.util.TokenManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class WorkFeedListViewModelTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The token is the one ServerSession.signIn stored, so this must only be called after signing
     * in.
     */
    private static String token() {
        return TokenManager.Companion.getInstance().getToken();
    }

    /** Publishes a work the way the app does: upload its file to the storage, then publish. */
    private static void publish(long songId, String name) throws Exception {
        // The value sent as the md5 is the name's hashCode in hex, not a digest of the uploaded
        // bytes. Each single-character name here gives a different value. The same value names the
        // video, cover and frame files.
        String md5 = Integer.toHexString(name.hashCode());
        String key = ServerSession.post(server, "v2/UserUpload/BeginUpload", "usertoken", token(),
                "file_type", "video", "file_md5", md5).getAsJsonObject().get("OssPath").getAsString();
        // This upload matches ServerSession.put but checks the status with assertEquals, so a
        // failure shows the actual code.
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "oss/whale/" + key).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(200, put.getResponseCode());
        // PublishVideo refers to the upload only through the md5 values, which is why they must
        // match the one given to BeginUpload.
        ServerSession.post(server, "v2/UserUpload/PublishVideo", "usertoken", token(), "song_id", String.valueOf(songId),
                "user_video_name", name, "file_md5_video", md5, "file_md5_cover", md5, "file_md5_frame", md5);
    }

    /**
     * This works like ServerSession.workId but returns the whole entry and sends the token, so
     * isThumbup describes the signed-in user.
     */
    private static JsonObject recommended(String name) throws Exception {
        for (JsonElement w : ServerSession.post(server, "api/v1/recommend/solo", "usertoken", token(),
                "page_num", "1", "page_size", "50").getAsJsonArray()) {
            if (name.equals(w.getAsJsonObject().get("user_video_name").getAsString())) {
                return w.getAsJsonObject();
            }
        }
        throw new AssertionError(name);
    }

    /** The recommended feed: pages of five works loaded in turn; a thumb-up given and taken back. */
    @Test
    public void feedPagesLoadAndThumbUpToggles() throws Exception {
        ServerSession.signIn(server, "13800000001");
        // The new works take the song id of the existing work, so all of them belong to one song.
        long songId = recommended("今天的海风").get("song_id").getAsLong();
        for (String name : new String[]{"一", "二", "三"}) {
            publish(songId, name);
        }

        WorkFeedListViewModel vm = new WorkFeedListViewModel();
        // A one-element array lets the observer lambda store the latest list, which a local
        // variable could not do.
        PagedList<?>[] list = new PagedList<?>[1];
        // observeForever needs no lifecycle owner, so the list updates without any screen.
        vm.getPagingHelper().pagedList.observeForever(p -> list[0] = p);
        vm.loadFirstPage();
        ServerSession.await(() -> list[0] != null && list[0].size() == 5);
        FeedVO first = (FeedVO) list[0].get(0);
        assertEquals("the most thumbed-up work leads", "今天的海风", first.getTitle());
        assertEquals(recommended("今天的海风").get("id").getAsString(), first.getTag());
        // getVisible is false before the thumb-up and becomes true after it. The test uses it as
        // the item's thumbed-up flag.
        assertFalse(first.getVisible());

        // Touching index 4, the last item of the first page, asks the list to load the next page.
        // A size of 7 means that page brought two more works.
        list[0].loadAround(4);
        ServerSession.await(() -> list[0].size() == 7);

        vm.toggleThumbup(first);
        ServerSession.await(first::getVisible);
        JsonObject work = recommended("今天的海风");
        assertTrue(work.get("isThumbup").getAsBoolean());
        // The count is 3 after the user's thumb-up and 2 once it is taken back, so the work
        // already had 2 thumb-ups.
        assertEquals(3, work.get("thumbupCount").getAsInt());

        vm.toggleThumbup(first);
        ServerSession.await(() -> !first.getVisible());
        assertEquals(2, recommended("今天的海风").get("thumbupCount").getAsInt());
    }
}
