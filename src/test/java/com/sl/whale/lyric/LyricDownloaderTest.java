/*
 * Checks that LyricDownloader fetches a lyric over HTTP into its local cache path, reports
 * completion through a DownloadListener, and serves a second request for the same name from the
 * cache. setUp puts the Robolectric application into ContextHolder and EnvHolder, installs a
 * CoreEnviroment, and starts an HttpServer on a free loopback port whose one context counts
 * requests; tearDown stops it. The test deletes any cached copy so that the first download must
 * reach the server. It then polls the listener while idling the main looper, parses the cached
 * file with LyricParser, and finally checks that the request counter stayed at one.
 */
package com.sl.whale.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selvanix.music.download.download.DownloadListener;
import com.selvanix.music.download.download.DownloadTask;
import com.selvanix.music.rtenviroment.CoreEnviroment;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.storage.internal.ContextHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LyricDownloaderTest {

    /**
     * One line with a [start,duration] head and three word tags; the test expects the downloaded
     * bytes to equal it exactly and LyricParser to join the words into "Hello world".
     */
    private static final String LYRIC = "[1000,2000]<0,500,0>Hel<500,500,0>lo<1000,1000,0> world\n";

    /**
     * The server's handler thread increments it and the test thread reads it, hence atomic; the
     * last assertion expects exactly 1.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.getInstance().setContext(app);
        EnvHolder.context = app;
        // The download requests carry the app's user agent.
        EnvHolder.coreEnvironment = new CoreEnviroment() {
            public String getUserAgent() { return "test"; }
            public int getVersionCode() { return 1; }
            public String getVersionName() { return "1.0"; }
            public String getAPIKey() { return "key"; }
            public File getCacheDictionary() { return app.getCacheDir(); }
        };
        // Port 0 lets the OS pick a free port, read back through getAddress().getPort() when the
        // URL is built; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lyric/1.trc", exchange -> {
            requests.incrementAndGet();
            byte[] body = LYRIC.getBytes(StandardCharsets.UTF_8);
            // Sending the exact UTF-8 byte count as the length gives the client a sized body, and
            // closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void lyricIsFetchedIntoTheCacheOnceAndParsedFromThere() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/lyric/1.trc";
        File cached = new File(LyricDownloader.INSTANCE.getLocalPath("1.lrc"));
        // Removing a copy left by an earlier run makes the first download go to the server;
        // otherwise it would be served from the cache and the request count would stay at 0.
        cached.delete();

        Finished finished = new Finished();
        DownloadTask task = LyricDownloader.INSTANCE.download(url, "1.lrc", false, finished);
        // onDownloadFinished is only seen once Robolectric's paused main looper is idled, so the
        // loop sleeps and idles until the listener holds a task or 10 s of real time pass.
        long end = System.currentTimeMillis() + 10000;
        while (finished.task == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener must be handed the same task that download returned, matched by id.
        assertEquals(task.getId(), finished.task.getId());
        assertNull(finished.error);
        assertEquals(LYRIC, new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        LyricParser parser = new LyricParser();
        assertTrue(parser.parseFile(cached.getPath(), 0));
        assertEquals("Hello world", parser.getModel().getLines().get(0).getText());

        // Once cached, the file is handed back without asking the server again.
        DownloadTask again = LyricDownloader.INSTANCE.download(url, "1.lrc", false, new Finished());
        assertEquals(cached.getPath(), again.getLocalFilePath());
        assertEquals(1, requests.get());
    }

    /**
     * Keeps only the final callback's task and error; volatile so the polling loop sees values
     * written by whichever thread delivers the callback.
     */
    static class Finished implements DownloadListener {
        volatile DownloadTask task;
        volatile Throwable error;

        @Override
        public void onProgress(DownloadTask task, int totalSize, int downloadedSize) {
        }

        @Override
        public void onFinishedInBackground(DownloadTask task, Throwable error, long totalSize, boolean fullDownload) {
        }

        @Override
        public void onDownloadFinished(DownloadTask task, Throwable error, long totalSize, boolean fullDownload) {
            this.error = error;
            this.task = task;
        }
    }
}
