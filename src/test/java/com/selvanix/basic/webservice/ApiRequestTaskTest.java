/*
 * Runs ApiRequestTask against a local HttpServer under Robolectric to check request signing,
 * response parsing and the cache-then-reload policy. setUp installs an application environment
 * whose API key the test can change, and it starts a handler that recomputes api_sig from the
 * query. The handler answers with the requested song on a good signature and with an error state
 * on a bad one. call() builds one request for song.detail with id 42 and runs it through
 * compute(), collecting each delivered response in a list. The tests then compare the server hit
 * count, the signature results and the delivered responses.
 */
package com.selvanix.basic.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.selvanix.basic.aouth.AuthToken;
import com.selvanix.basic.rtenviroment.ApplicationEnvironment;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.basic.webservice.parser.NormalAPIParser;
import com.selvanix.core.network.config.MethodEnum;
import com.selvanix.core.network.config.ProtocolEnum;
import com.selvanix.core.network.reachepolicy.ReachablePolicyGroup;
import com.selvanix.flow.taskqueue.TaskIdentity;
import com.selvanix.music.util.ContextHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {

    /**
     * The server always signs with this constant, while the client signs with the apiKey field,
     * which the environment returns; blanking the field leaves the client with nothing to sign
     * with.
     */
    private static final String API_KEY = "test-api-key";
    private String apiKey = API_KEY;

    public static class SongDetail {
        public int id;
        public String name;
    }

    private HttpServer server;
    /**
     * Counts the requests that reached the handler, so a test can tell a server answer from a
     * cache answer, or see that no request was sent at all.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Holds "true" or "false" for each request's signature check; it is synchronized because the
     * handler runs on the server's own thread, not the test thread.
     */
    private final List<String> sigChecks = Collections.synchronizedList(new ArrayList<String>());

    /** Server side check of api_sig: HMAC-SHA256 under the api key of the sorted key+value text. */
    private static String expectedSig(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        // The TreeMap orders entries by key, and api_sig itself is left out, so the params {b=2,
        // a=1} are signed as the text "a1b2".
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!e.getKey().equals("api_sig")) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(API_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            // Masking with 0xff turns each signed byte into 0 to 255, and %02x writes it as two
            // lowercase hex digits, so the 32-byte HMAC-SHA256 becomes 64 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    @Before
    public void setUp() throws IOException {
        final Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        BasicEnvironment.context = app;
        BasicEnvironment.appEnvironment = new ApplicationEnvironment() {
            public String getApplicationName() { return "whale"; }
            public void saveAuthToken(AuthToken authToken) { }
            public String getAPIVersion() { return "5"; }
            public String getAlipayPublicKey() { return ""; }
            public String getAPPVersionInfo() { return "1.0.0"; }
            public String getAppVersionForAPI() { return "100"; }
            public String getDeviceId_2() { return "device-1"; }
            public Pair<Double, Double> getGpsData() { return null; }
            public AuthToken getAuthToken() { return null; }
            public String getLanguage() { return "zh"; }
            public String getChannelName() { return "test"; }
            public int getPlatformID() { return 1; }
            public String getUserAgent() { return "test"; }
            public int getVersionCode() { return 100; }
            public String getVersionName() { return "1.0.0"; }
            public String getAPIKey() { return apiKey; }
            public File getCacheDictionary() { return app.getCacheDir(); }
        };
        BasicEnvironment.coreEnvironment = BasicEnvironment.appEnvironment;

        // Port 0 lets the system choose a free port; call() reads the chosen port back from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                int hit = hits.incrementAndGet();
                Map<String, String> params = new HashMap<String, String>();
                // Keys are taken raw and only values are URL-decoded; a pair with no '=' is stored
                // with an empty value, and a request with no query would fail here.
                for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String body;
                try {
                    boolean signed = expectedSig(params).equals(params.get("api_sig"));
                    sigChecks.add(String.valueOf(signed));
                    // The name depends on the hit number, "Blue" on the first request and "Red" on
                    // later ones, so a test can see which answer came from the cache and which
                    // came from the reload.
                    body = signed
                            ? "{\"state\":0,\"message\":\"ok\",\"data\":{\"id\":" + params.get("id") + ",\"name\":\"" + (hit == 1 ? "Blue" : "Red") + "\"}}"
                            : "{\"state\":1,\"message\":\"bad signature\"}";
                } catch (Exception e) {
                    // Exceptions from the signature check are wrapped, because handle() may only
                    // throw IOException.
                    throw new IOException(e);
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Uses ADD_ACCESS_TOKEN_IF_HAS, the state the caching test needs, since the environment
     * returns no auth token.
     */
    private ApiRequestTask<NormalAPIParser> call(final List<XiaMiAPIResponse> delivered) throws Exception {
        return call(delivered, XiaMiAPIRequest.ADD_ACCESS_TOKEN_IF_HAS);
    }

    private ApiRequestTask<NormalAPIParser> call(final List<XiaMiAPIResponse> delivered, int tokenState) throws Exception {
        XiaMiRemoteBusiness business = new XiaMiRemoteBusiness();
        business.request = new XiaMiAPIRequest();
        business.request.setApiURL("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        business.request.setApiName("song.detail");
        business.request.addParam("id", 42);
        business.request.setAccessTokenState(tokenState);
        RequestProperties prop = new RequestProperties();
        prop.protocol = ProtocolEnum.HTTP;
        prop.method = MethodEnum.GET;
        // With this policy and cacheKeyParams set to id, a second request for the same id first
        // gives the stored answer and then asks the server again.
        prop.cachePolicy = CachePolicyEnum.RequestUseCacheThenReload;
        prop.retryTimes = 1;
        prop.autoRedirect = true;
        prop.requestHeaders = new HashMap<String, String>();
        prop.cacheKeyParams = Collections.singleton("id");
        prop.setReachablePolicy(ReachablePolicyGroup.getInstance().getPolicy("ALLNetworkable"));
        business.requestProp = prop;

        XiaMiAPIRequestCallBack<NormalAPIParser> callBack = new XiaMiAPIRequestCallBack<NormalAPIParser>() {
            @Override
            public void inUIThreadConnectionRedirect(TaskIdentity taskIdentity, String nextLocation) {
            }

            @Override
            public boolean inUIThreadConnectionEnd(TaskIdentity taskIdentity, XiaMiAPIResponse<NormalAPIParser> response) {
                delivered.add(response);
                // Each delivered response is collected in order, so the list shows both the cached
                // and the reloaded answer of one call.
                return true;
            }

            @Override
            public boolean inBackgroundIsConnectionHeadsError(TaskIdentity taskIdentity, Map<String, List<String>> headers) {
                return false;
            }
        };
        ApiRequestTask<NormalAPIParser> task = new ApiRequestTask<NormalAPIParser>(business, callBack,
                new NormalAPIParser(SongDetail.class), null);
        // The assertions read hits and the delivered list as soon as compute() returns, so they
        // rely on the request and its callbacks having finished by then.
        task.compute();
        return task;
    }

    private static SongDetail song(XiaMiAPIResponse response) {
        return (SongDetail) ((NormalAPIParser) response.getGlobalParser()).getResultObject();
    }

    @Test
    public void signedRequestIsParsedAndCachedForTheSecondCall() throws Exception {
        List<XiaMiAPIResponse> first = new ArrayList<XiaMiAPIResponse>();
        ApiRequestTask<NormalAPIParser> task = call(first);

        // One hit, one good signature and no cache hit show that the first call went to the server
        // with a correctly signed query.
        assertEquals(1, hits.get());
        assertEquals("true", sigChecks.get(0));
        assertFalse(task.cacheHit);
        assertEquals(1, first.size());
        assertTrue(first.get(0).isApiSuccess());
        assertTrue(((NormalAPIParser) first.get(0).getGlobalParser()).isSuccess());
        assertEquals(42, song(first.get(0)).id);
        assertEquals(42, ((NormalAPIParser) first.get(0).getGlobalParser()).getResultObject(SongDetail.class).id);
        assertEquals("Blue", song(first.get(0)).name);

        // The second call answers from the cache first, then reloads from the server.
        List<XiaMiAPIResponse> second = new ArrayList<XiaMiAPIResponse>();
        task = call(second);
        // The second call gives two responses for one new hit: first the cached "Blue", then "Red"
        // from the reload, which is the server's second answer.
        assertTrue(task.cacheHit);
        assertEquals(2, hits.get());
        assertEquals(2, second.size());
        assertEquals("Blue", song(second.get(0)).name);
        assertEquals("Red", song(second.get(1)).name);
    }

    @Test
    public void unsignableOrTokenlessCallFailsWithoutNetwork() throws Exception {
        List<XiaMiAPIResponse> delivered = new ArrayList<XiaMiAPIResponse>();
        // The first call requires an access token while the environment has none; the second has
        // an empty API key, so neither can be signed.
        call(delivered, XiaMiAPIRequest.FOCUS_ACCESS_TOKEN);
        apiKey = "";
        call(delivered, XiaMiAPIRequest.ADD_ACCESS_TOKEN_IF_HAS);

        // Zero hits show that both failures were reported before any request was sent: 206 for the
        // missing token and 202 for the missing key, each as a delivered response and not as a
        // thrown error.
        assertEquals(0, hits.get());
        assertEquals(2, delivered.size());
        assertEquals(206, delivered.get(0).getRetCode());
        assertEquals(202, delivered.get(1).getRetCode());
        assertFalse(delivered.get(1).isApiSuccess());
    }
}
