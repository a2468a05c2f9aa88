/*
 * Runs the head-image upload against a local JDK HttpServer that answers three kinds of request. A
 * begin call returns a region, bucket, object path and temporary credentials; a PUT under /oss
 * receives the file; a finish call returns the image URL. Two system properties point the API and
 * storage bases at the server. The test idles the main looper until the callback reports
 * completion or failure, then checks the order of the requests and the uploaded bytes.
 */
package com.sl.whale.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sl.whale.user.model.resp.UserHeadImageUploadResp;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UserHeadUploadManagerTest {
    /**
     * Created fresh for every test in setUp and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Holds "METHOD path" in arrival order. It is synchronized because the handler adds on server
     * threads while the test thread reads.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds each /oss request body decoded as UTF-8.
     */
    private final List<String> puts = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base
        // URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The body is read in full for every request before replying, so the PUT content is
            // captured whole.
            byte[] body = exchange.getRequestBody().readAllBytes();
            seen.add(exchange.getRequestMethod() + " " + path);
            // Paths matched by no branch, including the PUT, get an empty JSON object with status
            // 200.
            String json = "{}";
            if (path.equals("/v2/UserUpload/BeginUpload")) {
                // Bucket "heads" and OssPath "u/1.png" match the PUT path asserted later,
                // /oss/heads/u/1.png.
                json = "{\"status\":\"0\",\"result\":{\"Region\":\"oss-local\",\"Bucket\":\"heads\",\"OssPath\":\"u/1.png\","
                        + "\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"s\",\"SecurityToken\":\"t\"}}";
            } else if (path.startsWith("/oss/")) {
                puts.add(new String(body, StandardCharsets.UTF_8));
            } else if (path.equals("/v2/UserUpload/UserHeadUpload")) {
                json = "{\"status\":\"0\",\"result\":{\"url\":\"http://127.0.0.1/oss/heads/u/1.png\"}}";
            }
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Passing the exact length sends a fixed-length body instead of a chunked one.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("whale.api.url", base + "/");
        System.setProperty("whale.oss.url", base + "/oss");
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once. The properties are cleared so later tests don't
        // pick up this port.
        server.stop(0);
        System.clearProperty("whale.api.url");
        System.clearProperty("whale.oss.url");
    }

    @Test
    public void beginsPutsTheFileAndFinishesInOrder() throws Exception {
        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), "png bytes".getBytes(StandardCharsets.UTF_8));
        final List<Serializable> done = new ArrayList<>();
        final List<Object> failed = new ArrayList<>();

        new UserHeadUploadManager().upload(null, "image", avatar.getPath(), new WhaleUploadManager.WhaleUploadCallback() {
            @Override
            public void onComplete(Serializable data) {
                done.add(data);
            }

            @Override
            public void onFailed(WhaleUploadManager.UploadFailType failType) {
                failed.add(failType);
            }

            @Override
            public void onProgress(float progress) {
            }
        });

        // The loop ends on the first callback of either kind, or after 30 s so a hang fails
        // instead of blocking.
        long deadline = System.currentTimeMillis() + 30000;
        while (done.isEmpty() && failed.isEmpty() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The failure list is the assertion message, so the failure type is shown when this fails.
        assertTrue(failed.toString(), failed.isEmpty());
        assertEquals("http://127.0.0.1/oss/heads/u/1.png", ((UserHeadImageUploadResp) done.get(0)).getUrl());
        // The three requests must arrive in order: begin, then the PUT of the file, then finish.
        assertEquals("POST /v2/UserUpload/BeginUpload", seen.get(0));
        assertEquals("PUT /oss/heads/u/1.png", seen.get(1));
        assertEquals("POST /v2/UserUpload/UserHeadUpload", seen.get(2));
        assertEquals("png bytes", puts.get(0));
    }
}
