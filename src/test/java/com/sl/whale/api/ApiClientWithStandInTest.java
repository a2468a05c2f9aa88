/*
 * Drives the app's own ApiClient against a local ApiServer that is started fresh for each test.
 * Each service call is made blocking with blockingFirst, so every step reads exactly one response.
 * The order of steps matters. Login comes first, and the token and user are stored in TokenManager
 * and UserManager before any other call. The follow, upload and publish calls then run under that
 * session. The final asserts expect the follow list and the work list of that same user to show
 * what was stored.
 */
package com.sl.whale.api;

import static org.junit.Assert.assertEquals;

import apiserver.ApiServer;
import com.sl.whale.init.BaseApplication;
import com.sl.whale.ktv.repo.ApiPublishService;
import com.sl.whale.login.model.resp.RegisterOrLoginResp;
import com.sl.whale.login.repository.ApiRegisterAndLoginRxService;
import com.sl.whale.uploader.repository.ApiUploadFileService;
import com.sl.whale.uploader.resp.UploadInfoResp;
import com.sl.whale.user.model.resp.UserFollowerResp;
import com.sl.whale.user.model.resp.WorkListResp;
import com.sl.whale.user.repository.ApiUserFollowService;
import com.sl.whale.user.repository.ApiUserHomeInfoRxService;
import com.sl.whale.user.util.TokenManager;
import com.sl.whale.user.util.UserManager;
import com.sl.whale.work.model.resp.UserWorkResp;
import com.sl.whale.work.repository.ApiWorkFeedService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Through the app's own ApiClient, the API server stand-in stores a login, a follow and a published work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiClientWithStandInTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).startAppStatusInit();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        server = ApiServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginFollowAndPublishedWorkAreStoredAndListedBack() throws Exception {
        ApiClient api = ApiClient.getInstance();
        ApiRegisterAndLoginRxService login = api.create(ApiRegisterAndLoginRxService.class);
        String phone = "13912345678";
        // Status "0" marks success in these responses. The SMS code is requested first, and
        // registerOrLogin then passes the code the server reports for this phone through smsCode.
        assertEquals("0", login.getMessageCode("ep_platform", phone, "1").blockingFirst().status);
        BaseResp<RegisterOrLoginResp> user = login.registerOrLogin(phone, server.smsCode(phone)).blockingFirst();
        assertEquals("0", user.status);
        // The session is stored before any later call. The token goes through TokenManager's
        // Companion instance.
        TokenManager.Companion.getInstance().setToken(user.result.getToken());
        UserManager.getInstance().setUser(user.result);
        // The user id arrives as a string. getFollowUsers needs it parsed to an int, while
        // getWorksList takes it as is.
        String me = user.result.getUserid();

        // The first work on page 1 of the feed (10 per page) supplies both an author to follow and
        // the song_id to publish under.
        UserWorkResp seen = api.create(ApiWorkFeedService.class).loadWorkFeed(1, 10).blockingFirst().result.get(0);
        ApiUserFollowService follows = api.create(ApiUserFollowService.class);
        assertEquals("0", follows.followUser(seen.getUser_id(), 1).blockingFirst().status);
        // Offset 0, up to 10 entries. Exactly one entry is expected, since the new user has
        // followed only this author.
        List<UserFollowerResp> followed = follows.getFollowUsers(Integer.parseInt(me), 0, 10).blockingFirst().result;
        assertEquals(1, followed.size());
        assertEquals(seen.getUser_id(), followed.get(0).getFollowedUserId());

        HashMap<String, Object> params = new HashMap<>();
        // Each file type goes through the same two steps. beginUpload returns a bucket and an
        // object path for that type and MD5, and then the bytes are PUT there. publish itself only
        // receives the MD5s, under file_md5_<type>.
        for (String type : new String[]{"video", "cover", "frame"}) {
            // The content differs per type, so the three MD5s differ.
            byte[] bytes = (type + " of my take").getBytes(StandardCharsets.UTF_8);
            String md5 = md5(bytes);
            UploadInfoResp info = api.create(ApiUploadFileService.class).beginUpload(type, md5).blockingFirst().result;
            // The storage base URL comes from the whale.oss.url system property. The object URL is
            // base/bucket/ossPath.
            put(System.getProperty("whale.oss.url") + "/" + info.getBucket() + "/" + info.getOssPath(), bytes);
            params.put("file_md5_" + type, md5);
        }
        params.put("song_id", seen.getSong_id());
        params.put("is_private", 0);
        params.put("comment", "first take");
        params.put("user_video_name", "My take");
        // The returned product_id is the id that the user's work list must report below.
        long workId = api.create(ApiPublishService.class).publish(params).blockingFirst().result.getProduct_id();

        // Offset 0, up to 18 works.
        WorkListResp mine = api.create(ApiUserHomeInfoRxService.class).getWorksList(me, 0, 18).blockingFirst().result;
        // A total of 1 means the work just published is this user's only work.
        assertEquals(1, mine.getRecordsTotal());
        assertEquals(workId, mine.getWorks().get(0).getId());
        assertEquals("My take", mine.getWorks().get(0).getUser_video_name());
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Lower-case hex with two digits per byte, so the 16-byte digest gives 32 characters. A
        // negative byte such as -1 formats as ff, because %x on a Byte uses its unsigned value.
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The upload's file goes to the stand-in's object storage the way the OSS stand-in puts it. */
    private static void put(String url, byte[] bytes) throws Exception {
        // A plain HttpURLConnection rather than ApiClient. The try block closes the body stream
        // before getResponseCode reads the reply, which must be 200.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        assertEquals(200, c.getResponseCode());
    }
}
