/*
 * Sends a real request through SongRepository and MtopApiClient to a local HTTP server and checks
 * both directions. Outgoing, it checks the path and form body the client sends. Incoming, it
 * checks how the returned JSON envelope becomes a GetSongsResp or an MtopError. setUp starts the
 * server on a free port, points Mtop at it through a system property, and initializes the client
 * with a cache in a temporary folder. The server records every request path and body and replies
 * with whatever answer holds at that moment, so each call sees the answer set just before it.
 */
package com.selvanix.music.common.service.business.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.net.MtopError;
import com.ali.music.api.core.policy.RequestPolicy;
import com.ali.music.cache.XMCache;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvanix.music.common.service.business.mtop.repository.song.SongRepository;
import com.selvanix.music.common.service.business.mtop.repository.song.response.GetSongsResp;
import com.selvanix.music.storage.StorageBootstrap;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.observers.TestObserver;
import mtopsdk.mtop.intf.Mtop;

/**
 * An API call through MtopXiamiApi (via SongRepository), MtopApiClient and the gateway stand-in
 * to a gateway on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MtopXiamiApiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * The handler runs on the server's threads while the test reads these fields on its own
     * thread, so the lists are copy-on-write and answer is volatile.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        StorageBootstrap.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; the chosen port is read back from getAddress to
        // build the gateway URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at the end of the body, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                bodies.add(out.toString("UTF-8"));
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 encoding, not the string length, so it
            // stays correct for non-ASCII answers.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        System.setProperty(Mtop.GATEWAY_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/gw");
        MtopApiClient.init(Mtop.instance("INNER", RuntimeEnvironment.getApplication(), "test@ttid"),
                new XMCache("api_cache", 1 << 20, 1 << 22, tmp.newFolder().getAbsolutePath()));
        // The error test changes answer between calls and expects each call to see the new value,
        // so every request must reach the server.
        MtopApiClient.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so the local gateway address does not carry over into other tests.
        System.clearProperty(Mtop.GATEWAY_PROPERTY);
    }

    @Test
    public void requestIsBuiltFromInputAndPayloadIsParsedIntoItsType() throws Exception {
        answer = "{\"api\":\"mtop.solvara.music.songservice.getsongs\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"header\":{\"ttl\":60,\"bid\":\"207\"},\"data\":{\"title\":\"hot\","
                + "\"pagingVO\":{\"page\":2,\"pageSize\":10,\"pages\":5,\"count\":42},"
                + "\"songs\":[{\"songId\":1769,\"songName\":\"Night\"}]}}}";

        TestObserver<GetSongsResp> observer = SongRepository.getSongs("flagged", 2, 10).test();

        observer.assertComplete();
        GetSongsResp resp = observer.values().get(0);
        assertEquals("hot", resp.title);
        assertEquals(1769L, resp.songs.get(0).songId);
        assertEquals("Night", resp.songs.get(0).songName);
        // The answer says page 2 of 5 pages, and the test expects that to report more pages.
        assertTrue(resp.pagingVO.hasMore());

        assertEquals("/gw/mtop.solvara.music.songservice.getsongs/1.0/", paths.get(0));
        String form = URLDecoder.decode(bodies.get(0), "UTF-8");
        // The whole form is decoded, then the data field is cut out between "data=" and "&type=".
        // The +5 skips the five characters of "data=", and the slice relies on data coming before
        // type in the body.
        JSONObject data = JSON.parseObject(form.substring(form.indexOf("data=") + 5, form.indexOf("&type=")));
        JSONObject model = data.getJSONObject("model");
        assertEquals("flagged", model.getString("bizCode"));
        assertEquals(2, model.getJSONObject("pagingVO").getIntValue("page"));
        assertEquals(10, model.getJSONObject("pagingVO").getIntValue("pageSize"));
        // Besides the model built from the getSongs arguments, the test expects the client to add
        // a callId to the header.
        assertTrue(data.getJSONObject("header").containsKey("callId"));
    }

    @Test
    public void gatewayErrorsReachTheErrorHandler() {
        // A business error code in the envelope becomes the matching MtopError code.
        answer = "{\"ret\":[\"FAIL_BIZ_GLOBAL_NEED_LOGIN::please log in\"],\"data\":{}}";
        TestObserver<GetSongsResp> observer = SongRepository.getSongs("x", 1, 10).test();
        MtopError error = (MtopError) observer.errors().get(0);
        // The code before "::" in ret picks the error code, and the text after it becomes the
        // message.
        assertEquals(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN, error.getCode());
        assertEquals("please log in", error.getMtopMessage());

        // A body that is not the envelope is a parse error.
        answer = "not json";
        observer = SongRepository.getSongs("x", 1, 10).test();
        assertEquals(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR, ((MtopError) observer.errors().get(0)).getCode());

        // A gateway that cannot be reached is a connection failure.
        server.stop(0);
        // The server was stopped just above, so this call cannot connect at all.
        observer = SongRepository.getSongs("x", 1, 10).test();
        assertEquals(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL, ((MtopError) observer.errors().get(0)).getCode());
    }
}
