/*
 * Checks that TextBlockRenderer turns a TextBlock's entity ranges into clickable spans and its
 * style ranges into bold and size spans on a TextView. Each test builds a block over the shared
 * TEXT, runs it through the Builder's show(), then reads the Spanned text the view holds. The
 * click test sends real touches through the view's layout with tap, so its view must be attached
 * to the activity and the main looper idled before tapping. The style test only reads spans, so a
 * detached view is enough.
 */
package com.selvanix.music.component.ugc.core.text.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selvanix.music.component.ugc.SpanClickableTextView;
import com.selvanix.music.component.ugc.core.OnSpanClickListener;
import com.selvanix.music.component.ugc.core.ToggleClickableSpan;
import com.selvanix.music.component.ugc.core.text.SpanLinkMovementMethod;
import com.selvanix.music.component.ugc.core.text.entity.TextBlock;
import com.selvanix.music.component.ugc.core.text.entity.TextEntity;
import com.selvanix.music.component.ugc.core.text.entity.TextEntityRange;
import com.selvanix.music.component.ugc.core.text.entity.TextStyleRange;
import com.sl.whale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Taps are mapped to characters by the text layout, which needs real text measuring.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBlockRendererTest {

    /**
     * Every offset in the tests is worked out from this string: the mention covers 3 to 9, "hear"
     * covers 11 to 15, the link covers 16 to 36 and " now" covers 36 to 40. Editing the text
     * shifts all of them.
     */
    static final String TEXT = "Hi @Alice, hear http://127.0.0.1/s/1 now";

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so a view given to
        // setContentView is attached and can be laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static TextEntityRange entity(String type, String word, String id, String url) {
        TextEntityRange range = new TextEntityRange();
        range.setType(type);
        range.setOffset(TEXT.indexOf(word));
        range.setEndPoint(range.getOffset() + word.length());
        range.setId(id);
        range.setUrl(url);
        return range;
    }

    /**
     * Offsets are used as given and the size is a raw key such as "FT3", so unknown or empty keys
     * can be passed through to the renderer.
     */
    static TextStyleRange style(String style, String size, int offset, int endPoint) {
        TextStyleRange range = new TextStyleRange();
        range.setStyle(style);
        range.setTextSize(size);
        range.setOffset(offset);
        range.setEndPoint(endPoint);
        return range;
    }

    /** A tap (down, up) on the character at offset, then the main looper runs what it posted. */
    static void tap(TextView view, int offset) {
        // getLayout() is null until the view has been laid out, so this only works after the view
        // is attached and the looper has run.
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // The midpoint between the edges of the character and the next one falls inside that
        // glyph, and adding the padding turns layout coordinates into view coordinates. offset + 1
        // must still be within the text.
        float x = (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2
                + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 20 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mentionsAndLinksBecomeClickableSpans() {
        TextBlock block = new TextBlock();
        block.setText(TEXT);
        // The mention has an empty url and the link has an empty id, so each click must report the
        // entity's own fields.
        block.setEntityRanges(Arrays.asList(
                entity("user", "@Alice", "42", ""),
                entity("link", "http://127.0.0.1/s/1", "", "http://127.0.0.1/s/1")));
        SpanClickableTextView view = new SpanClickableTextView(activity);
        // Attaching the view lets it be laid out, which tap needs.
        activity.setContentView(view);
        final List<TextEntity> clicked = new ArrayList<>();
        new TextBlockRenderer.Builder().setTarget(view).setBlock(block).setClickListener(new OnSpanClickListener() {
            @Override
            public void onTextSpanClick(TextEntity textEntity) {
                clicked.add(textEntity);
            }
        }).show();
        // Idling runs the posted work, including the layout pass, so tap later finds a layout.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.getMovementMethod() instanceof SpanLinkMovementMethod);
        Spanned shown = (Spanned) view.getText();
        assertEquals(TEXT, shown.toString());
        // The checks below expect the spans in text order, with the mention first.
        ToggleClickableSpan[] spans = shown.getSpans(0, shown.length(), ToggleClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals(3, shown.getSpanStart(spans[0]));
        assertEquals(9, shown.getSpanEnd(spans[0]));
        assertEquals(TEXT.indexOf("http"), shown.getSpanStart(spans[1]));

        // "Alice" starts at 4, inside the mention span from 3 to 9.
        tap(view, TEXT.indexOf("Alice"));
        assertEquals(1, clicked.size());
        assertEquals("user", clicked.get(0).getType());
        assertEquals("42", clicked.get(0).getId());

        // "127" starts at 23, inside the link span from 16 to 36.
        tap(view, TEXT.indexOf("127"));
        assertEquals(2, clicked.size());
        assertEquals("link", clicked.get(1).getType());
        assertEquals("http://127.0.0.1/s/1", clicked.get(1).getUrl());

        // Plain text clicks no span.
        tap(view, TEXT.indexOf("hear"));
        assertEquals(2, clicked.size());
    }

    @Test
    public void onlyBoldStylesApplyAndAnUnknownSizeFallsBackToFt5() {
        TextBlock block = new TextBlock();
        block.setText(TEXT);
        // Bold with FT3 over "Hi", bold with an empty size over "Alice", italic with FT1 over
        // "hear", and bold with the unknown size "huge" over " now".
        block.setStyleRanges(Arrays.asList(
                style("bold", "FT3", 0, 2),
                style("bold", "", 4, 9),
                style("italic", "FT1", 11, 15),
                style("bold", "huge", 36, 40)));
        // No layout is needed because only spans are read, so this view is never attached.
        TextView view = new TextView(activity);
        new TextBlockRenderer.Builder().setTarget(view).setBlock(block).show();

        Spanned shown = (Spanned) view.getText();
        AbsoluteSizeSpan[] sizes = shown.getSpans(0, shown.length(), AbsoluteSizeSpan.class);
        // Only two size spans appear: FT3 at offset 0 and a single FT5 span. The italic range adds
        // none, so only one of the other two bold ranges gets a size.
        assertEquals(2, sizes.length);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.FT3), sizes[0].getSize());
        assertEquals(0, shown.getSpanStart(sizes[0]));
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.FT5), sizes[1].getSize());
        StyleSpan[] bold = shown.getSpans(0, shown.length(), StyleSpan.class);
        // One bold span for each of the three bold ranges, whatever their size key.
        assertEquals(3, bold.length);
        for (StyleSpan span : bold) {
            assertEquals(Typeface.BOLD, span.getStyle());
        }
        // The italic range gets nothing.
        assertEquals(0, shown.getSpans(11, 15, StyleSpan.class).length);
        // Style ranges alone never produce clickable spans.
        assertEquals(0, shown.getSpans(0, shown.length(), ToggleClickableSpan.class).length);
    }
}
