/*
 * Calls one API through MtopApiObservableUtil.getApiObservable under each RequestPolicy and checks
 * what reaches the observer and how many requests hit a local HttpServer. The server always
 * replies with whatever answer holds at that moment, and hits counts the requests it served. setUp
 * gives every test a fresh XMCache in its own temporary folder, so each test starts with an empty
 * cache and zero hits. Within a test the steps run in order and each one relies on the cache state
 * the previous steps left. Assertions read the TestObserver straight after subscribing, so each
 * call must already be finished by then.
 */
package com.ali.music.api.core.policy;

import static org.junit.Assert.assertEquals;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.net.MtopError;
import com.ali.music.cache.XMCache;
import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.song.request.GetSongsReq;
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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.observers.TestObserver;
import mtopsdk.mtop.intf.Mtop;

/**
 * The request policies as ResponseProducer runs them for a call, against a gateway on 127.0.0.1
 * and the API cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPolicyTest {
    /**
     * Success reply; String.format puts a distinct title into each step's answer, so the test can
     * tell which answer a value came from, whether cache or network.
     */
    private static final String OK = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"header\":{\"ttl\":600},"
            + "\"data\":{\"title\":\"%s\"}}}";
    /**
     * Failure reply with empty data; its ret code is the one the tests expect back as
     * INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR.
     */
    private static final String FAIL = "{\"ret\":[\"FAIL_BIZ_GLOBAL_SYSTEM_ERROR::down\"],\"data\":{}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Running total for the whole test, so later checks compare against the sum of all earlier
     * requests.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; it stays
     * null until a test sets it, so only calls made after that may reach the server.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        StorageBootstrap.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; the real port is read back for the gateway URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 encoding, not the character count, so
            // non-ASCII titles would still be framed correctly.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        System.setProperty(Mtop.GATEWAY_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/gw");
        // Memory limit 1 << 20 (1048576) and disk limit 1 << 22 (4194304), well above these small
        // replies, so nothing is evicted during a test.
        MtopApiClient.init(Mtop.instance("INNER", RuntimeEnvironment.getApplication(), "test@ttid"),
                new XMCache("api_cache", 1 << 20, 1 << 22, tmp.newFolder().getAbsolutePath()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so a later test, or a test in another class, does not inherit this test's local
        // gateway address.
        System.clearProperty(Mtop.GATEWAY_PROPERTY);
    }

    /**
     * Every call uses the same API name and bizCode, so every call in a test reads and writes the
     * same cached answer.
     */
    private TestObserver<GetSongsResp> call(RequestPolicy policy) {
        GetSongsReq req = new GetSongsReq();
        req.bizCode = "daily";
        return MtopApiObservableUtil.getApiObservable("mtop.solvara.music.songservice.getsongs", req,
                GetSongsResp.class, policy).test();
    }

    /**
     * Fails on an error before reading values; an empty value list would throw instead of
     * returning a title.
     */
    private static String title(TestObserver<GetSongsResp> observer) {
        observer.assertNoErrors();
        return observer.values().get(0).title;
    }

    private static int errorCode(TestObserver<GetSongsResp> observer) {
        // The cast expects every error delivered to be an MtopError.
        return ((MtopError) observer.errors().get(0)).getCode();
    }

    @Test
    public void cacheOnlyAndNetworkOnly() {
        // Cache only, nothing cached: no request is sent and the error handler gets the SDK error.
        assertEquals(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_SDK_ERROR, errorCode(call(RequestPolicy.RequestOnlyCacheIgnoreNetwork)));
        // Zero hits shows the cache-only policy sent no request at all.
        assertEquals(0, hits.get());

        // Network only without updating the cache leaves it empty.
        answer = String.format(OK, "first");
        assertEquals("first", title(call(RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache)));
        assertEquals(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_SDK_ERROR, errorCode(call(RequestPolicy.RequestOnlyCacheIgnoreNetwork)));

        // Network only with cache update: the cache-only call then answers without the network.
        answer = String.format(OK, "second");
        assertEquals("second", title(call(RequestPolicy.RequestOnlyNetworkIfSuccessUpdateCache)));
        // One request from the ignore-update call plus this one gives 2.
        assertEquals(2, hits.get());
        assertEquals("second", title(call(RequestPolicy.RequestOnlyCacheIgnoreNetwork)));
        // Still 2: this answer came from the cache stored by the call above.
        assertEquals(2, hits.get());

        // A failed network-only answer reaches the error handler and keeps the cached value.
        answer = FAIL;
        assertEquals(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR, errorCode(call(RequestPolicy.RequestOnlyNetworkIfSuccessUpdateCache)));
        // The failed call above made a third request but did not overwrite the cached second
        // title.
        assertEquals("second", title(call(RequestPolicy.RequestOnlyCacheIgnoreNetwork)));
    }

    @Test
    public void fallbacksBetweenNetworkAndCache() {
        // Network first, failing, with nothing cached: the network error comes through.
        answer = FAIL;
        // This is the first request of the test, so hits is now 1.
        assertEquals(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR, errorCode(call(RequestPolicy.RequestNetworkFirstIfFailGoCache)));

        // Cache first, missing: goes to the network and stores the answer.
        answer = String.format(OK, "fresh");
        assertEquals("fresh", title(call(RequestPolicy.RequestCacheFirstIfFailGoNetwork)));
        // The failed network-first call plus the fetch after the cache miss gives 2.
        assertEquals(2, hits.get());

        // Cache first, present: the network is not asked.
        answer = String.format(OK, "newer");
        // The server now holds a newer title, but the stored fresh one is returned and no request
        // is made.
        assertEquals("fresh", title(call(RequestPolicy.RequestCacheFirstIfFailGoNetwork)));
        assertEquals(2, hits.get());

        // Network first, failing, with a cached value: the cached value is delivered instead.
        answer = FAIL;
        TestObserver<GetSongsResp> observer = call(RequestPolicy.RequestNetworkFirstIfFailGoCache);
        assertEquals("fresh", title(observer));
        assertEquals(1, observer.values().size());
        // One more request, the failed one, makes 3, and exactly one value, the cached one, is
        // emitted.
        assertEquals(3, hits.get());

        // Cache first and network: the cached value, then the network's.
        answer = String.format(OK, "latest");
        observer = call(RequestPolicy.RequestCacheFirstAndNetwork);
        // Two values: first the cached fresh title, then the latest one from a fourth request.
        assertEquals(2, observer.values().size());
        assertEquals("fresh", observer.values().get(0).title);
        assertEquals("latest", observer.values().get(1).title);
    }
}
