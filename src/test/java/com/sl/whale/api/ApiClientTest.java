/*
 * Points ApiClient at a local HttpServer through the whale.api.url system property. Every request
 * is recorded in seen as its method, URI and body, and each one gets the same JSON reply with
 * status "0". The tests create service interfaces from ApiClient, block on the first result, and
 * then check the recorded text for the path, the call's parameters, the common platform parameter
 * and the user or guest identity. The property is set in setUp and cleared in tearDown, so each
 * test's client targets its own server's port.
 */
package com.sl.whale.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sl.whale.init.BaseApplication;
import com.sl.whale.uploader.repository.ApiUploadFileService;
import com.sl.whale.user.model.User;
import com.sl.whale.user.model.Visiter;
import com.sl.whale.user.util.TokenManager;
import com.sl.whale.user.util.UserManager;
import com.sl.whale.work.repository.ApiWorkFeedService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiClientTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them; JUnit creates a new instance per test, so index 0 is always this test's first request.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).startAppStatusInit();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Port 0 lets the system choose a free port, which is read back below for the base url; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // The same reply goes to every path: status "0" is what resp.status is checked
            // against, and the result carries Bucket and OssPath for the upload calls.
            byte[] out = "{\"status\":\"0\",\"msg\":\"\",\"result\":{\"Bucket\":\"b\",\"OssPath\":\"k\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            // The body length was declared in sendResponseHeaders, and closing the exchange
            // completes the response.
            exchange.close();
        });
        server.start();
        System.setProperty("whale.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("whale.api.url");
    }

    @Test
    public void serviceCallCarriesCommonParamsAndTheUserToken() throws Exception {
        User user = new User();
        user.setUserid("42");
        UserManager.getInstance().setUser(user);
        TokenManager.Companion.getInstance().setToken("tok-9");

        // blockingFirst waits for the first response, so the request is already in seen when it
        // returns.
        BaseResp<?> resp = ApiClient.getInstance().create(ApiUploadFileService.class).beginUpload("video", "abc").blockingFirst();
        assertEquals("0", resp.status);

        String post = seen.get(0);
        // The form body starts with the call's own fields in order, followed by the common fields
        // after the '&'.
        assertTrue(post, post.startsWith("POST /v2/UserUpload/BeginUpload file_type=video&file_md5=abc&"));
        assertTrue(post, post.contains("platform=android_phone"));
        assertTrue(post, post.contains("userid=42"));
        assertTrue(post, post.contains("usertoken=tok-9"));
    }

    @Test
    public void getCarriesParamsInTheQueryAndTheEnvDropsTheGatewayPath() throws Exception {
        // Only the recorded request lines matter here; the fixed reply is simply parsed.
        ApiClient.getInstance().create(ApiUploadFileService.class).finishAudioUpload("l", "s", 1, 2, 3, "o").blockingFirst();
        ApiClient.getInstance().create(ApiWorkFeedService.class).loadSingleWork("7").blockingFirst();

        // env "2" (the default) drops the gateway prefix /mp/lumos-whale
        assertTrue(seen.get(0), seen.get(0).startsWith("POST /v1/SongFragment/Upload label=l"));
        // A GET puts the call's video_id first in the query, followed by the common parameters.
        assertTrue(seen.get(1), seen.get(1).startsWith("GET /v2/UserVideo/GetOneVideo?video_id=7&"));
        assertTrue(seen.get(1), seen.get(1).contains("platform=android_phone"));
    }

    @Test
    public void guestCallsUseTheVisiterIdAndToken() throws Exception {
        // With the user cleared, the client sends the visiter's id and token in the same userid
        // and usertoken fields.
        UserManager.getInstance().clearUser();
        Visiter v = new Visiter();
        v.setUserid("g-1");
        v.setUsertoken("gt-1");
        UserManager.getInstance().setVisiter(v);

        ApiClient.getInstance().create(ApiWorkFeedService.class).loadSingleWork("7").blockingFirst();
        assertTrue(seen.get(0), seen.get(0).contains("userid=g-1"));
        assertTrue(seen.get(0), seen.get(0).contains("usertoken=gt-1"));
    }
}
