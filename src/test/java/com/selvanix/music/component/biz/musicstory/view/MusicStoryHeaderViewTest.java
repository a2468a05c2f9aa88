/*
 * Binds a MusicStoryCardVM into MusicStoryHeaderView and taps its description text at chosen
 * characters, to check which listener calls result. tap turns a character offset into view
 * coordinates through the TextView's layout and dispatches a down and an up there. The recorder
 * listener writes play, title and span clicks into events in call order. The second test checks
 * that a card without text hides the header.
 */
package com.selvanix.music.component.biz.musicstory.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.biz.musicstory.model.MusicStoryCardVM;
import com.selvanix.music.component.biz.musicstory.model.SimpleSongModel;
import com.selvanix.music.component.biz.musicstory.viewholder.MusicStoryCardViewHolder;
import com.selvanix.music.component.view.tag.TagModel;
import com.selvanix.music.component.ugc.core.text.entity.TextBlock;
import com.selvanix.music.component.ugc.core.text.entity.TextEntity;
import com.selvanix.music.component.ugc.core.text.entity.TextEntityRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Taps are mapped to characters by the text layout, which needs real text measuring.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicStoryHeaderViewTest {

    private static final String TEXT = "Story by @Bob about rain";

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * x is the middle of the character, halfway between the horizontal positions of offset and
     * offset + 1. y is the middle of its line. Both are shifted by the total padding to turn
     * layout coordinates into view coordinates. The down and the up fall at the same point 20 ms
     * apart, and idling the main looper runs any click work they posted.
     */
    private static void tap(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2
                + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only play, title and span clicks are recorded; the other callbacks do nothing.
     */
    private MusicStoryCardViewHolder.OnMusicStoryCardListener recorder() {
        return new MusicStoryCardViewHolder.OnMusicStoryCardListener() {
            public void onMoreClick(MusicStoryCardVM vm, int position) { }
            public void onTagViewClick(TagModel tagModel, int position, int tagIndex) { }
            public void onPlayIconClick(MusicStoryCardVM vm, int position) { events.add("play"); }
            public void onCardImpress(View card, MusicStoryCardVM vm, int position) { }
            public void onCardClick(View card, MusicStoryCardVM vm, int position) { }
            public void onTitleClick(View titleView, MusicStoryCardVM vm, int position) { events.add("title"); }
            public void onSongCellImpress(View card, SimpleSongModel vm, int cardPos, int position) { }
            public void onSongCellClick(View card, SimpleSongModel model, int cardPos, int position) { }
            public void onSpanClick(TextEntity entity, int position, String songIds) {
                // Records the entity id, card position and songIds, e.g. "span 7 5 3" for the
                // mention below on card 5.
                events.add("span " + entity.getId() + " " + position + " " + songIds);
            }
        };
    }

    @Test
    public void aTapOnTheMentionIsASpanClickNotATitleClick() {
        TextEntityRange mention = new TextEntityRange();
        mention.setType("user");
        mention.setId("7");
        mention.setOffset(TEXT.indexOf("@Bob"));
        mention.setEndPoint(mention.getOffset() + 4);
        MusicStoryCardVM card = new MusicStoryCardVM();
        card.textBlock = new TextBlock();
        card.textBlock.setText(TEXT);
        card.textBlock.setEntityRanges(Collections.singletonList(mention));
        card.subType = 3;

        MusicStoryHeaderView header = new MusicStoryHeaderView(activity);
        activity.setContentView(header);
        // The position 5 given here is the one the listener hands back.
        header.bindData(card, 5, recorder());
        shadowOf(Looper.getMainLooper()).idle();
        TextView des = (TextView) header.findViewById(ComponentIds.music_story_des);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(TEXT, des.getText().toString());

        // Offset 10 is the "B" of "@Bob", inside the mention's range 9 to 13.
        tap(des, TEXT.indexOf("Bob"));
        // A tap on the mention gives only the span event and no title click.
        assertEquals(Collections.singletonList("span 7 5 3"), events);

        // Elsewhere on the text it is the title that is clicked.
        tap(des, TEXT.indexOf("rain"));
        assertEquals("title", events.get(events.size() - 1));
        assertEquals(2, events.size());

        // performClick returns true only when a click listener is set. The play event is the third
        // recorded.
        assertTrue(header.findViewById(ComponentIds.music_story_play_icon).performClick());
        assertEquals("play", events.get(2));
    }

    @Test
    public void headerWithoutTextIsHidden() {
        MusicStoryCardVM card = new MusicStoryCardVM();
        card.textBlock = new TextBlock();
        MusicStoryHeaderView header = new MusicStoryHeaderView(activity);
        header.bindData(card, 0, recorder());
        assertEquals(View.GONE, header.getVisibility());
    }
}
