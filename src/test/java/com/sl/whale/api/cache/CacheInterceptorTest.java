/*
 * Tests CacheInterceptor inside a real OkHttpClient against an in-process JDK HttpServer on a free
 * loopback port. The server numbers each request with a shared counter and echoes the request
 * body. A response's "n" therefore tells which server hit produced it, and the hit count tells
 * whether a call reached the network. Each test first calls with the shadowed ConnectivityManager
 * reporting a connected Wi-Fi network, then switches to no active network and repeats the calls.
 * The Cache-Control request header carries the per-call policy: max-age, strategy and no-store.
 */
package com.sl.whale.api.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;

import com.selvanix.music.util.ContextHolder;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {
    /**
     * Content type of the form bodies sent by post.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
    private HttpServer server;
    /**
     * Incremented once for every request that reaches the server. It is atomic because the handler
     * runs on the server's thread, not on the test thread.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private OkHttpClient client;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Registers the Robolectric application with ContextHolder before the client and its
        // interceptor are built.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the OS choose a free port, which is read back into base. Backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            // For example, the first bodiless request answers {"n":1,"in":""}, and the next one to
            // reach the server answers with n 2.
            String body = "{\"n\":" + hits.incrementAndGet() + ",\"in\":\"" + new String(in, StandardCharsets.UTF_8) + "\"}";
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new OkHttpClient.Builder().addInterceptor(new CacheInterceptor()).build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Offline is modelled only as a null active NetworkInfo. Online sets a CONNECTED Wi-Fi
     * NetworkInfo and marks the default network active.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            Shadows.shadowOf(cm).setDefaultNetworkActive(true);
            Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        } else {
            Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    private String get(String path, String cacheControl) throws Exception {
        // Every call must answer 200, whether the answer comes from the server or from the cache.
        try (Response r = client.newCall(new Request.Builder().url(base + path).header("Cache-Control", cacheControl).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        }
    }

    private String post(String path, String form) throws Exception {
        // Always max-age=600, so the POST calls differ only in their bodies.
        try (Response r = client.newCall(new Request.Builder().url(base + path).header("Cache-Control", "max-age=600")
                .post(RequestBody.create(FORM, form)).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        }
    }

    @Test
    public void answerStoredOnlineIsServedWithoutNetwork() throws Exception {
        setOnline(true);
        // First server hit: n is 1 and the echoed body is empty.
        String online = get("/v2/works", "max-age=600");
        assertEquals("{\"n\":1,\"in\":\"\"}", online);

        setOnline(false);
        // The same text comes back and the hit count stays at 1, so offline the stored answer was
        // returned without reaching the server.
        assertEquals(online, get("/v2/works", "max-age=600"));
        assertEquals(1, hits.get());
    }

    @Test
    public void forceNetworkStrategyAndNoStoreNeverAnswerFromCache() throws Exception {
        setOnline(true);
        get("/v2/feed", "max-age=600, strategy=0");
        get("/v2/private", "max-age=600, no-store");

        setOnline(false);
        // strategy 0 forwards the request whatever the network state; no-store kept nothing, so
        // the request goes to the server as it is
        assertEquals("{\"n\":3,\"in\":\"\"}", get("/v2/feed", "max-age=600, strategy=0"));
        assertEquals("{\"n\":4,\"in\":\"\"}", get("/v2/private", "max-age=600, no-store"));
    }

    @Test
    public void formBodiesOfTheSameUrlAreCachedApart() throws Exception {
        setOnline(true);
        String a = post("/v2/list", "page=1");
        String b = post("/v2/list", "page=2");

        setOnline(false);
        // Offline, each form body gets its own stored answer. page=1 returns n 1, page=2 returns n
        // 2, and the hit count stays at 2.
        assertEquals(a, post("/v2/list", "page=1"));
        assertEquals(b, post("/v2/list", "page=2"));
        assertEquals(2, hits.get());
    }
}
