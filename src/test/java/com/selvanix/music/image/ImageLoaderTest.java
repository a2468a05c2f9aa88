/*
 * Exercises image loading under Robolectric with real graphics. Each test writes a small red PNG
 * into the app's cache directory and turns its path into a file uri with ImageLoader.getFileUri.
 * It then passes the uri either to a RemoteImageView for display or to a SaveBitmapSubscriber that
 * writes the decoded bitmap to a file. Outcomes come back through listener callbacks that set
 * AtomicReferences. The await helper pumps the main looper until one of them is set, because the
 * pipeline delivers its results by posting to the main thread.
 */
package com.selvanix.music.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selvanix.music.image.view.RemoteImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

// Fresco decodes into reused bitmaps, which needs the real (native) graphics of Robolectric.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Read again before each test, so cache-directory paths belong to the application the runner
     * just created.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Produces an opaque red image of exactly the given size as PNG, which is lossless, so the
     * decoded width and height can be compared exactly. A file of the same name is overwritten.
     */
    private File writePng(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Runs the main looper until the condition holds, so the pipeline's main-thread hops run. */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        // A ten second limit: after it the loop ends quietly and the caller's assertions report
        // the missing value, instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // Idling runs the tasks the pipeline posted to the main thread; the short sleep gives
            // its background threads time to post the next one.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void displaysLocalFileInRemoteImageView() throws Exception {
        // 12 wide and 8 high, so the width and height checks below can tell the two apart.
        File file = writePng("cover.png", 12, 8);
        final AtomicReference<ImageInfo> loaded = new AtomicReference<>();
        final AtomicReference<Throwable> failed = new AtomicReference<>();
        // The listener stores the outcome; on failure it also keeps the throwable so the first
        // assertion can show it as its message.
        ImageOptions options = ImageOptions.ImageOptionsBuilder.of(8, 12)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        loaded.set(imageInfo);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        failed.set(throwable);
                        loaded.set(null);
                    }
                }).build();

        // A real activity is set up and the view becomes its content, so the view is attached to a
        // window as it would be in the app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteImageView view = new RemoteImageView(activity);
        activity.setContentView(view);

        ImageLoader.display(view, ImageLoader.getFileUri(file.getAbsolutePath()), options);
        await(loaded);

        // String.valueOf turns the failure into the assertion message, or into "null" when there
        // was none.
        assertNull(String.valueOf(failed.get()), failed.get());
        assertNotNull(loaded.get());
        // The reported image info keeps the file's own 12 by 8 pixels.
        assertEquals(12, loaded.get().getWidth());
        assertEquals(8, loaded.get().getHeight());
        // display leaves a controller on the view.
        assertNotNull(view.getController());
    }

    @Test
    public void decodedImageIsSavedToPicturesFile() throws Exception {
        File file = writePng("song.png", 6, 6);
        String url = ImageLoader.getFileUri(file.getAbsolutePath());
        final AtomicReference<File> saved = new AtomicReference<>();
        // The subscriber's loader, url and callback fields are filled in directly before the
        // fetch, so it can report against this url.
        SaveBitmapSubscriber subscriber = new SaveBitmapSubscriber();
        subscriber.loader = FrescoImageLoader.getInstance();
        subscriber.url = url;
        subscriber.callback = new SaveToFileCallback() {
            @Override
            public void onSuccess(String url, File file) {
                saved.set(file);
            }

            @Override
            public void onFailure(String url) {
            }
        };

        // Default options, with no size set by the test.
        ImageLoader.fetchDecodedImage(url, new ImageOptions(), subscriber);
        await(saved);

        File out = saved.get();
        assertNotNull(out);
        // Named after the url's last segment, in the pictures folder of the app.
        assertEquals("song.png.jpg", out.getName());
        assertEquals("musicapp", out.getParentFile().getName());
        // A non-empty file whose decoded width is the source's 6 pixels shows that real image data
        // was written.
        assertTrue(out.length() > 0);
        FileInputStream in = new FileInputStream(out);
        assertEquals(6, BitmapFactory.decodeStream(in).getWidth());
        in.close();
    }

    @Test
    public void missingFileReportsFailureAndWritesNothing() throws Exception {
        // A path in the cache folder that no test writes, so the fetch must fail.
        final String url = ImageLoader.getFileUri(new File(app.getCacheDir(), "absent.png").getAbsolutePath());
        final AtomicReference<String> failedUrl = new AtomicReference<>();
        final AtomicReference<File> saved = new AtomicReference<>();
        SaveBitmapSubscriber subscriber = new SaveBitmapSubscriber();
        subscriber.loader = FrescoImageLoader.getInstance();
        subscriber.url = url;
        subscriber.callback = new SaveToFileCallback() {
            @Override
            public void onSuccess(String url, File file) {
                saved.set(file);
            }

            @Override
            public void onFailure(String url) {
                failedUrl.set(url);
            }
        };

        // Null options are accepted here, where the previous test passed default options.
        ImageLoader.fetchDecodedImage(url, null, subscriber);
        await(failedUrl);

        // The failure callback receives the same url string the subscriber was given.
        assertEquals(url, failedUrl.get());
        // onSuccess never ran, so no file was reported.
        assertNull(saved.get());
        // No request can be built from an empty url, so nothing is fetched.
        assertNull(ImageLoader.fetchDecodedImage("", null, subscriber));
    }
}
