/*
 * Checks the lyric view end to end under Robolectric. Three timed sentences go into an LRC lyric,
 * and the view is measured and laid out at 600 by 800 before the lyric is set, so formatting has a
 * width to work against. The test idles the main looper until the formatted lyric arrives from its
 * worker thread. It then sets a play time, checks the highlighted row, and draws onto a bitmap
 * canvas to collect the text painted in the highlight colour.
 */
package com.sl.whale.ttpod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class LyricViewTest {

    @Test
    public void formatsTheLyricForItsWidthAndHighlightsTheLineAtThePlayTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        ScreenUtil.displayMetrics = app.getResources().getDisplayMetrics();
        LrcLyric lyric = new LrcLyric("");
        // The sentences cover 1000 to 4000, 4000 to 7000 and 7000 to 10000 ms, so a play time of
        // 6500 falls inside the second one.
        lyric.getSentenceList().add(new BaseSentence(1000, "First line", 3000, 0, 0));
        lyric.getSentenceList().add(new BaseSentence(4000, "Second line", 3000, 1, 0));
        lyric.getSentenceList().add(new BaseSentence(7000, "Third line", 3000, 2, 0));

        LyricView view = new LyricView(app);
        // Rows are spaced by the font height plus this spacing (40 px at density 1).
        view.setLineFormatSpacing(40);
        // Layout must come before setLyric so the width used for formatting is already 600 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 800);
        view.setLyric(lyric);
        // The lyric is formatted off the main thread and handed back to it.
        long end = System.currentTimeMillis() + 10000;
        // Each pass sleeps so the worker can progress, then idles the paused main looper so the
        // posted result is delivered. The 10 s deadline only stops a hang, and assertNotNull
        // reports it.
        while (view.getFormattedLyric() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getFormattedLyric());
        // Each short line fits in 600 px, so three sentences stay three rows with no wrapping.
        assertEquals(3, view.getFormattedLyric().count());

        // Far enough into the second line for its colour to have faded in.
        view.setPlayingTime(6500);
        // 6500 lies between 4000 and 7000, which gives row 1.
        assertEquals(1, view.getHighlightRow());

        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        int highlightColor = app.getResources().getColor(com.sl.wh2599ale.R.color.player_text_yellow);
        StringBuilder highlighted = new StringBuilder();
        // ShadowCanvas records drawText calls rather than pixels. Joining only the texts painted
        // in the highlight colour shows that exactly one line, and no other, was drawn
        // highlighted.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent event = shadow.getDrawnTextEvent(i);
            if (event.paint.getColor() == highlightColor) {
                highlighted.append(event.text);
            }
        }
        assertEquals("Second line", highlighted.toString());
    }
}
