package com.sl.whale.topic.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sl.whale.topic.repository.resp.TopicDetailPayload;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The topic screen's pages, loaded from a local server: the first page brings the header and the
 * first works, later pages only works, from the next offset.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailViewModelTest {

    private HttpServer server;
    private final List<String> listRequests = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/UserTopic/TopicInfo", exchange -> answer(exchange,
                "{\"status\":\"0\",\"msg\":\"\",\"result\":{\"id\":7,\"topic_name\":\"summer\",\"recordsTotal\":2}}"));
        server.createContext("/v2/UserTopic/TopicVideoList", exchange -> {
            String body = read(exchange.getRequestBody());
            listRequests.add(body);
            answer(exchange, body.contains("start=0&")
                    ? "{\"status\":\"0\",\"msg\":\"\",\"result\":{\"recordsTotal\":\"2\",\"data\":[{\"id\":1,\"user_id\":5},{\"id\":2,\"user_id\":6}]}}"
                    : "{\"status\":\"0\",\"msg\":\"\",\"result\":{\"recordsTotal\":\"2\",\"data\":[]}}");
        });
        server.start();
        System.setProperty("whale.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return URLDecoder.decode(out.toString("UTF-8"), "UTF-8");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void firstPageBringsHeaderAndWorksLaterPagesOnlyWorks() {
        TopicDetailViewModel model = new TopicDetailViewModel();
        HashMap<String, Object> params = new HashMap<>();
        model.loadTopic("7", params);

        TopicDetailPayload first = model.onCreateObservable(params, 1, 20).blockingFirst();
        assertEquals("summer", first.getMTopicInfo().getTopic_name());
        assertEquals(2, first.getMTopicList().getData().size());
        model.doTransformInBackground(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("summer", model.getTopicInfo().getValue().getTopic_name());
        assertEquals(2, model.getTopicList().getValue().getData().size());

        TopicDetailPayload second = model.onCreateObservable(params, 2, 20).blockingFirst();
        assertNull(second.getMTopicInfo());
        assertTrue(second.getMTopicList().getData().isEmpty());
        assertTrue(listRequests.get(1), listRequests.get(1).contains("topic_id=7"));
        assertTrue(listRequests.get(1), listRequests.get(1).contains("start=20"));
        assertTrue(listRequests.get(1), listRequests.get(1).contains("length=20"));
    }
}
