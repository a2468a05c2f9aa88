/*
 * Checks how HTTPConnectionProtocol reports an HTTP 500 to its ConnectionListener, using a local
 * server whose /fail context always answers 500 with the body "oops". setUp installs a minimal
 * core environment in EnvHolder before any connection is made. The Listener keeps the last end
 * result and error flag and counts progress calls. Its refuseHeads flag decides whether the
 * response headers are rejected. The test sends the same request twice, first accepting and then
 * refusing the headers, and compares the return codes of start, where the body ends up, and how
 * many progress calls arrived.
 */
package com.selvanix.core.network.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.music.rtenviroment.CoreEnviroment;
import com.selvanix.music.rtenviroment.EnvHolder;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HTTPConnectionProtocolTest {

    private HttpServer server;

    /** Counts progress calls; refuses the headers when told to. */
    static class Listener implements ConnectionListener<XiaMiHttpResponse, HTTPConnectionProtocol> {
        /**
         * Fixed at construction and returned for every header check, whatever the headers or
         * status code.
         */
        final boolean refuseHeads;
        /**
         * Atomic, so the count is correct whichever thread the connection reports progress on.
         */
        final AtomicInteger progress = new AtomicInteger();
        /**
         * Only the last connectionEnd is kept, and each Listener is used for a single connection.
         */
        XiaMiHttpResponse ended;
        int endCode;

        Listener(boolean refuseHeads) {
            this.refuseHeads = refuseHeads;
        }

        /**
         * Start, redirect and total-data callbacks need no recording for these assertions;
         * ignoreTotalResponseData answers false so the body is not skipped for that reason.
         */
        public void connectionStart() {
        }

        public void connectionProgress(int done, int range, byte[] value, int length) {
            progress.incrementAndGet();
        }

        public void connectionEnd(HTTPConnectionProtocol task, XiaMiHttpResponse result, int errorFlag) {
            ended = result;
            endCode = errorFlag;
        }

        public void connectionRedirect(String url) {
        }

        public boolean ignoreTotalResponseData() {
            return false;
        }

        public boolean isConnectionHeadsError(Map<String, List<String>> map, int respondCode) {
            return refuseHeads;
        }
    }

    @Before
    public void setUp() throws IOException {
        final Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        EnvHolder.context = app;
        // Only what the connection code reads from the environment is supplied, and the cache
        // directory comes from the Robolectric application.
        EnvHolder.coreEnvironment = new CoreEnviroment() {
            public String getUserAgent() { return "test"; }
            public int getVersionCode() { return 1; }
            public String getVersionName() { return "1.0"; }
            public String getAPIKey() { return "key"; }
            public File getCacheDictionary() { return app.getCacheDir(); }
        };
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fail", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = "oops".getBytes(StandardCharsets.UTF_8);
                // Status 500 with an exact Content-Length of 4 bytes, so the client reads a
                // complete body.
                ex.sendResponseHeaders(500, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private XiaMiHttpRequest request() {
        XiaMiHttpRequest request = new XiaMiHttpRequest();
        // Each call builds a new request against the port the server picked at startup.
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/fail");
        return request;
    }

    @Test
    public void errorStatusBodyIsErrorDataAndRefusedHeadersSkipTheBody() {
        Listener listener = new Listener(false);
        HTTPConnectionProtocol connection = (HTTPConnectionProtocol) request().getConnection(listener);
        // With headers accepted, start returns 101 and passes the same flag to connectionEnd; the
        // 500 body is stored as error data, and the normal response data stays null.
        assertEquals(101, connection.start());
        assertEquals(101, listener.endCode);
        assertEquals(500, listener.ended.getResponseCode());
        assertArrayEquals("oops".getBytes(StandardCharsets.UTF_8), listener.ended.getResponseErrorData());
        assertNull(listener.ended.getHttpResponseData());

        Listener refusing = new Listener(true);
        connection = (HTTPConnectionProtocol) request().getConnection(refusing);
        // With headers refused, start returns 302, no progress is reported and no error body is
        // kept, but the response still carries the headers.
        assertEquals(302, connection.start());
        assertEquals(0, refusing.progress.get());
        assertNull(refusing.ended.getResponseErrorData());
        assertTrue(refusing.ended.getHeads() != null);
    }
}
