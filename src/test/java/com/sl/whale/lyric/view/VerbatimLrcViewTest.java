/*
 * Draws VerbatimLrcView into a Robolectric canvas and reads back which strings were drawn at a
 * given baseline, to check vertical placement and word-by-word colouring. The test parses three
 * timed lines, passes them to dataInit, lays the view out at 600 by 800, then moves the play time
 * with updateCurrentTime and draws again. ContextHolder and ScreenUtil.displayMetrics are set
 * first, so the view's dp sizes resolve against the application's display metrics.
 */
package com.sl.whale.lyric.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sl.whale.lyric.LyricParser;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbatimLrcViewTest {

    private static final String LYRIC = "[1000,2000]<0,500,0>Hel<500,500,0>lo<1000,1000,0> world\n"
            + "[4000,1500]<0,700,0>Second<700,800,0> line\n"
            + "[9000,1000]<0,1000,0>Last\n";

    @Test
    public void currentLineSitsInTheMiddleAndIsColouredWordByWord() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        ScreenUtil.displayMetrics = app.getResources().getDisplayMetrics();
        LyricParser parser = new LyricParser();
        parser.parseLrcText(LYRIC);

        VerbatimLrcView view = new VerbatimLrcView(app);
        view.dataInit(parser.getModel().getLines());
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 800);

        // Half-way through "lo": "Hel" is sung, "lo" is being sung.
        view.updateCurrentTime(1750);
        // 400 is the vertical middle of the 800-pixel view, where the current line is drawn.
        List<String> drawn = draw(view, 400f);
        // At 1750 the first line (1000..3000) is current: the whole line is drawn, then "Hel"
        // (1000..1500) as sung, then "lo" (1500..2000) as the word in progress.
        assertEquals("[Hello world, Hel, lo]", drawn.toString());

        // Once the next line starts it moves to the middle; the one before sits a line above.
        view.updateCurrentTime(5500);
        view.stop();
        // At 5500 the second line (4000..5500) is current and at its end, so its text is drawn
        // twice, plain and fully coloured.
        assertEquals("[Second line, Second line]", draw(view, 400f).toString());
        // 18 dp current line and 14 dp spacing at density 1.
        assertEquals("[Hello world]", draw(view, 400f - 32).toString());
        assertEquals("[Last]", draw(view, 400f + 32).toString());

        // Before the first line nothing is coloured.
        view.dataInit(parser.getModel().getLines(), 0);
        // After a new dataInit with a second argument of 0, only the uncoloured first line is
        // drawn in the middle.
        assertEquals("[Hello world]", draw(view, 400f).toString());
    }

    /** The texts drawn on the row at y, in drawing order. */
    private static List<String> draw(VerbatimLrcView view, float y) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent event = shadow.getDrawnTextEvent(i);
            // Only events whose baseline equals y exactly are kept, so y must match the row
            // position the view computes.
            if (event.y == y) {
                texts.add(event.text);
            }
        }
        return texts;
    }
}
