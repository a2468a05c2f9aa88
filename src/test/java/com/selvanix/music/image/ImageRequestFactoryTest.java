/*
 * Checks how ImageRequestFactory turns a url and ImageOptions into a Fresco ImageRequest. For the
 * CDN hosts it writes size, blur and format into a query and leaves no resizing to the client.
 * Other urls, and progressive requests, keep their uri and get ResizeOptions, plus a postprocessor
 * when blur is asked for. toUri maps the local_cover scheme onto a localhost query.
 */
package com.selvanix.music.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestFactoryTest {

    @Before
    public void setUp() {
        // The util ContextHolder gets the application before every case.
        com.selvanix.music.util.ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cdnUrlsAreResizedAndFilteredOnTheServer() {
        // Fit resizing with the size in the URL: the client does not resize again.
        ImageRequest fit = ImageRequestFactory.create("http://pic.cdn.example/images/album/a.jpg",
                ImageOptions.ImageOptionsBuilder.of(100, 200).build());
        // of(100, 200) without retain-aspect gives m_mfit with w_100 and h_200, and webp as the
        // format.
        assertEquals("http://pic.cdn.example/images/album/a.jpg?x-oss-process=image/resize,m_mfit,w_100,h_200/format,webp",
                fit.getSourceUri().toString());
        assertNull(fit.getResizeOptions());
        // This request decodes to RGB_565, at two bytes a pixel.
        assertEquals(Bitmap.Config.RGB_565, fit.getImageDecodeOptions().bitmapConfig);

        // The img host becomes the pic host; fill resizing, blur on the server, and a faded-in
        // gif is served as a still jpg. The blur postprocessor is then not run on the client.
        ImageRequest fill = ImageRequestFactory.create("http://img.cdn.example/x/b.gif",
                ImageOptions.ImageOptionsBuilder.of(50, 50).enableRetainAspect().enableFadeIn()
                        .setMaxSize(8, 10).build());
        // enableRetainAspect gives m_fill, setMaxSize(8, 10) gives blur r_8 and s_10, and the
        // faded-in gif ends in format,jpg.
        assertEquals("http://pic.cdn.example/x/b.gif?x-oss-process=image/resize,m_fill,w_50,h_50/blur,r_8,s_10/format,jpg",
                fill.getSourceUri().toString());
        assertNull(fill.getPostprocessor());
    }

    @Test
    public void otherUrlsAreResizedOnTheClient() {
        // A local file keeps its uri; size and blur are done by the pipeline instead.
        ImageRequest local = ImageRequestFactory.create("file:///sdcard/cover.png",
                ImageOptions.ImageOptionsBuilder.of(30, 40).setMaxSize(8, 10).build());
        // The local uri is passed through unchanged.
        assertEquals("file:///sdcard/cover.png", local.getSourceUri().toString());
        // Height and width go in swapped, as in the server URLs.
        assertEquals(30, local.getResizeOptions().width);
        assertEquals(40, local.getResizeOptions().height);
        // Here the blur from setMaxSize runs on the client, as a postprocessor.
        assertNotNull(local.getPostprocessor());

        // A progressive request skips the rewriting even for a CDN URL.
        ImageRequest progressive = ImageRequestFactory.create("http://pic.cdn.example/p/c.jpg",
                ImageOptions.ImageOptionsBuilder.of(30, 40).setProgressive(true).build());
        // The progressive CDN url keeps its uri and gets client ResizeOptions instead.
        assertEquals("http://pic.cdn.example/p/c.jpg", progressive.getSourceUri().toString());
        assertEquals(30, progressive.getResizeOptions().width);

        // The embedded cover of a local song goes to the fetcher as a localhost query.
        assertEquals("http://localhost?filepath=%2Fmusic%2Fa+b.mp3",
                ImageRequestFactory.toUri("local_cover:///music/a b.mp3").toString());
        // An empty url with null options gives no request rather than throwing.
        assertNull(ImageRequestFactory.create("", null));
    }
}
