/*
 * Opens the developer menu through its route, clicks its first view whose text contains 图片, and
 * builds the activity that click starts. The test then repeatedly draws that screen's content view
 * into a bitmap until the centre pixel equals the expected colour or 200 rounds pass. Native
 * graphics mode makes the drawing produce real pixels.
 */
package com.sl.whale.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selvanix.music.navigator.Navigator;
import com.sl.whale.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import apiserver.ApiServer;

/** The developer menu's 图片: the image loader decodes the app's own avatar picture and it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoImageActivityTest {

    @Test
    public void theImageEntryShowsTheAvatarPicture() throws Exception {
        ApiServer server = ApiServer.startForApp(); // the menu's services need the server's address
        assertTrue(Navigator.from("expectopatronum://develop_page").call());
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ArrayList<View> entry = new ArrayList<>();
        // get(0) throws IndexOutOfBoundsException if no view carries the text.
        demo.getWindow().getDecorView().findViewsWithText(entry, "图片", View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        DemoImageActivity screen = Robolectric.buildActivity(DemoImageActivity.class,
                shadowOf(demo).getNextStartedActivity()).setup().get();
        View image = screen.findViewById(android.R.id.content);

        int centre = 0;
        // The loop stops early on a match. Otherwise each of its 200 rounds sleeps 20 ms and
        // advances the looper by 100 ms, giving the loader up to about 20 s of screen time.
        for (int i = 0; i < 200 && centre != 0xFF5FA8D3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // createBitmap rejects a zero width or height, so the content view must already have
            // been laid out by setup().
            Bitmap shot = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            image.draw(new Canvas(shot));
            centre = shot.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        }
        server.stop();
        // The colours are compared as hex strings so that a failure message shows both values
        // readably.
        assertEquals(Integer.toHexString(0xFF5FA8D3), Integer.toHexString(centre));
    }
}
