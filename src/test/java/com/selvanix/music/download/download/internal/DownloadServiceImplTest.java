/*
 * Runs the service from DownloadServiceFactory against a local HttpServer that serves a fixed
 * block of seeded random bytes, and checks the file written, the progress reported and how a cut
 * download is resumed. setUp fills the environment holders the service reads, then starts the
 * server on a free port. Its handler answers a "bytes=N-" Range with 206 and the rest of the
 * content, and anything else with 200 and the whole content, or only the first CUT_AT bytes while
 * cutNext is set. Each download is awaited through Recorder's latch, which onFinishedInBackground
 * releases, then the main looper is idled and the results are checked.
 */
package com.selvanix.music.download.download.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selvanix.music.download.download.DownloadHandle;
import com.selvanix.music.download.download.DownloadListener;
import com.selvanix.music.download.download.DownloadOptions;
import com.selvanix.music.download.download.DownloadTask;
import com.selvanix.music.download.download.IDownloadService;
import com.selvanix.music.download.download.exceptions.InvaildHttpResponseHeaderException;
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
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceImplTest {

    /**
     * 102400 bytes in all.
     */
    private static final int SIZE = 100 * 1024;
    /**
     * A cut response stops after 40960 bytes, leaving 61440 for the resumed request.
     */
    private static final int CUT_AT = 40 * 1024;

    private final byte[] content = new byte[SIZE];
    /**
     * Holds the Range header of every request the server received, or "null" when it had none. It
     * is written on the server's thread and read by the test.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    /**
     * Set by the test thread and read by the server's handler thread.
     */
    private volatile boolean cutNext;
    private HttpServer server;
    private File dir;

    /** Records the callbacks of one download. */
    static class Recorder implements DownloadListener {
        /**
         * Counted down once, when the download finishes in the background.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * downloadedSize values in the order they were reported.
         */
        final List<Integer> progress = new CopyOnWriteArrayList<Integer>();
        /**
         * These fields are written on the download's thread and read by the test after the latch
         * opens.
         */
        volatile Throwable error;
        volatile DownloadTask finished;
        volatile boolean full;

        @Override
        public void onProgress(DownloadTask task, int totalSize, int downloadedSize) {
            progress.add(downloadedSize);
        }

        @Override
        public void onFinishedInBackground(DownloadTask task, Throwable error, long totalSize, boolean fullDownload) {
            this.error = error;
            this.finished = task;
            this.full = fullDownload;
            done.countDown();
        }

        /**
         * Main-thread completion is not recorded, and the tests rely on the background callback
         * only.
         */
        @Override
        public void onDownloadFinished(DownloadTask task, Throwable error, long totalSize, boolean fullDownload) {
        }
    }

    @Before
    public void setUp() throws IOException {
        // The fixed seed gives the same content on every run.
        new Random(7).nextBytes(content);
        final Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        EnvHolder.context = app;
        dir = new File(app.getFilesDir(), "downloads");
        EnvHolder.coreEnvironment = new CoreEnviroment() {
            public String getUserAgent() { return "test"; }
            public int getVersionCode() { return 1; }
            public String getVersionName() { return "1.0"; }
            public String getAPIKey() { return "key"; }
            public File getCacheDictionary() { return app.getCacheDir(); }
        };
        // Port 0 lets the system pick a free port, which url() reads back. Paths other than
        // /song.mp3 get the server's default 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp3", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String range = ex.getRequestHeaders().getFirst("Range");
                // String.valueOf records a missing header as "null" instead of skipping it.
                ranges.add(String.valueOf(range));
                OutputStream out;
                if (range != null && range.startsWith("bytes=")) {
                    // Takes the number between "bytes=" and the dash. For example, "bytes=40960-"
                    // gives 40960.
                    int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                    // For a start of 40960 this sends "bytes 40960-102399/102400", then a body of
                    // 61440 bytes.
                    ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
                    ex.sendResponseHeaders(206, SIZE - from);
                    out = ex.getResponseBody();
                    out.write(content, from, SIZE - from);
                } else {
                    // The full SIZE is announced even when the body is cut, so a cut body ends
                    // short of its length.
                    ex.sendResponseHeaders(200, SIZE);
                    out = ex.getResponseBody();
                    out.write(content, 0, cutNext ? CUT_AT : SIZE);
                    out.flush();
                }
                // a cut response is closed short of its announced length
                ex.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3";
    }

    private DownloadHandle start(IDownloadService service, Recorder recorder, DownloadOptions options) throws Exception {
        // The file name passed here, joined to the options' directory, gives the target path.
        DownloadHandle handle = service.download("song.mp3", url(), "", recorder, options);
        // assertTrue fails the test if the download has not finished within 20 seconds.
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        // Runs any callbacks the service posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return handle;
    }

    @Test
    public void fetchesFileIntoPlaceWithProgress() throws Exception {
        DownloadOptions options = new DownloadOptions();
        options.setDirectory(dir);
        // The body goes to a temporary file first and is then renamed to the target.
        options.setUseTempFile(true);
        Recorder recorder = new Recorder();
        DownloadHandle handle = start(DownloadServiceFactory.createService(), recorder, options);

        File target = new File(dir, "song.mp3");
        assertNull(recorder.error);
        assertTrue(recorder.full);
        assertEquals(target.getAbsolutePath(), recorder.finished.getFilePath());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // More than one update is reported, and the last one equals the full size.
        assertTrue(recorder.progress.size() > 1);
        assertEquals(SIZE, (int) recorder.progress.get(recorder.progress.size() - 1));
        // Only the final file is left: the temporary one was renamed.
        assertEquals(1, dir.list().length);
        assertNotNull(handle);
    }

    @Test
    public void resumesCutDownloadWithRange() throws Exception {
        // Both downloads use one service, so the progress stored after the cut is there for the
        // second request.
        IDownloadService service = DownloadServiceFactory.createService();
        DownloadOptions options = new DownloadOptions();
        options.setDirectory(dir);
        options.setPersistent(true);

        cutNext = true;
        Recorder first = new Recorder();
        start(service, first, options);
        File target = new File(dir, "song.mp3");
        assertNotNull(first.error);
        assertFalse(first.full);
        // Without a temporary file, the first 40960 bytes stay in the target itself.
        assertEquals(CUT_AT, target.length());
        // The service has stored the 40960 bytes already downloaded for that path.
        assertEquals(CUT_AT, service.getProgress(target.getAbsolutePath()).getDownloadedSize());

        cutNext = false;
        Recorder second = new Recorder();
        start(service, second, options);
        assertNull(second.error);
        assertTrue(second.full);
        // The second request asked for "bytes=40960-", so the server sent the remaining 61440
        // bytes with 206.
        assertEquals("bytes=" + CUT_AT + "-", ranges.get(ranges.size() - 1));
        // The kept part and the resumed part together equal the whole content.
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertEquals(SIZE, service.getProgress(target.getAbsolutePath()).getTotalSize());
    }

    @Test
    public void refusedResponseEndsWithHeaderErrorAndLeavesNoFile() throws Exception {
        DownloadOptions options = new DownloadOptions();
        options.setDirectory(dir);
        Recorder recorder = new Recorder();
        IDownloadService service = DownloadServiceFactory.createService();
        // The server has no handler for this path, so it answers 404.
        service.download("missing.mp3", url().replace("song.mp3", "missing.mp3"), "", recorder, options);
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));

        assertTrue(recorder.error instanceof InvaildHttpResponseHeaderException);
        assertEquals(404, ((InvaildHttpResponseHeaderException) recorder.error).getHttpCode());
        assertFalse(new File(dir, "missing.mp3").exists());
        // The failure comes at the response header, before any progress is reported.
        assertTrue(recorder.progress.isEmpty());
    }
}
