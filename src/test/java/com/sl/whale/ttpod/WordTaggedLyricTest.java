/*
 * Tests word-timed lyrics with a fake measurer that gives 10 px per character. One source, a
 * two-word sentence followed by a later sentence, is formatted two ways. At 1000 px a blank row
 * fills the silent gap and the highlight width grows word by word; at 60 px the words wrap into
 * rows that carry their own start times and durations. A third test covers the LRC lead-in reason
 * row and how the offset is written back to the lyric file.
 */
package com.sl.whale.ttpod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordTaggedLyricTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** "Hello world" sung from 1000: "Hello" for 1000 ms, " world" for 2000 ms; "Next" at 12000. */
    private static LyricSource wordTaggedLyric() {
        LyricSource lyric = new LyricSource();
        // The regions are (character count, duration) pairs: 5 characters of "Hello" for 1000 ms,
        // then 6 characters of " world" for 2000 ms, summing to the sentence's 3000 ms.
        TrcSentence first = new TrcSentence(1000, "Hello world", 3000, 0, 0);
        first.addRegion(new TrcTimeRegion(5, 1000));
        first.addRegion(new TrcTimeRegion(6, 2000));
        TrcSentence next = new TrcSentence(12000, "Next", 1000, 1, 0);
        next.addRegion(new TrcTimeRegion(4, 1000));
        lyric.getSentenceList().add(first);
        lyric.getSentenceList().add(next);
        return lyric;
    }

    @Test
    public void karaokeFormatTimesEachWordAndFindsTheLineAtAPlayTime() {
        // "Hello world" measures 110 px, well inside 1000 px, so the first sentence stays on one
        // row.
        FormattedLyric kala = wordTaggedLyric().format(2, 1000, new CharWidth());
        // The 8000 ms gap after the sung words becomes one blank row.
        assertEquals(3, kala.count());
        assertEquals("", kala.getSentence(1).getText());
        // The first sentence ends at 1000 + 3000 = 4000 and the next starts at 12000, so the blank
        // row runs from 4000 for 12000 - 4000 = 8000 ms.
        assertEquals(4000, kala.getSentence(1).getTimeStamp());
        assertEquals(8000, kala.getSentence(1).getDuration());

        int row = kala.setHighlightRowByTime(2500);
        assertEquals(0, row);
        // 1500 ms into the line: all of "Hello" (50 px) and a quarter of " world" (60 px).
        assertEquals(65, kala.getSentence(row).getSeperateWidth(1500));
        // 5000 lies inside the blank row's span from 4000 to 12000.
        assertEquals(1, kala.setHighlightRowByTime(5000));
        // A time equal to a row's start already selects that row, so start times count as
        // inclusive.
        assertEquals(2, kala.setHighlightRowByTime(12000));
    }

    @Test
    public void wrappingCutsTheWordTagsWithTheirTimes() {
        // At 60 px the 110 px sentence must split at a word region: "Hello" is 50 px and " world"
        // is exactly 60 px. "Next" gives the third row, and no blank gap row appears in this
        // format.
        FormattedLyric wrapped = wordTaggedLyric().format(1, 60, new CharWidth());
        List<? extends BaseSentence> rows = wrapped.getSentences();
        assertEquals(3, rows.size());
        assertEquals("Hello", rows.get(0).getText());
        assertEquals(1000, rows.get(0).getTimeStamp());
        assertEquals(1000, rows.get(0).getDuration());
        assertEquals(" world", rows.get(1).getText());
        // The second row starts at 1000 + 1000 = 2000 and keeps its region's 2000 ms.
        assertEquals(2000, rows.get(1).getTimeStamp());
        assertEquals(2000, rows.get(1).getDuration());
        // Both rows stay on source row 0, so the view keeps them together.
        assertEquals(0, rows.get(1).getUnFormattedRow());
        // 2500 lies in the wrapped second row (2000 to 4000), not in row 0 as it did in the
        // karaoke format.
        assertEquals(1, wrapped.setHighlightRowByTime(2500));
    }

    @Test
    public void reasonRowLeadsOnceAndIsNotSavedWithTheOffset() throws Exception {
        File file = folder.newFile("song.lrc");
        LrcLyric lyric = new LrcLyric(file.getPath());
        lyric.getSentenceList().add(new BaseSentence(2000, "Hello", 1000, 0, 0));
        lyric.setReasonSentence("Sung by someone");
        // Setting the reason a second time replaces it rather than adding a row: the count stays
        // the reason plus "Hello".
        lyric.setReasonSentence("Sung by someone else");
        assertEquals(2, lyric.count());
        assertEquals(0, lyric.getSentenceAt(0).getTimeStamp());
        // The reason row spans from 0 up to the first real sentence at 2000 ms.
        assertEquals(2000, lyric.getSentenceAt(0).getDuration());

        lyric.adjustOffset(500);
        assertTrue(lyric.saveOffset(true));
        byte[] saved = Files.readAllBytes(file.toPath());
        // 0xEF is the first byte of the UTF-8 byte order mark, so three bytes are skipped before
        // decoding. The written text holds the offset tag and the real sentence at 2000 ms, but
        // not the reason row.
        assertEquals((byte) 0xEF, saved[0]);
        assertEquals("[offset:500]\r\n[00:02.00]Hello\r\n",
                new String(saved, 3, saved.length - 3, StandardCharsets.UTF_8));

        lyric.clearReasonSentence();
        // Once the reason is cleared, index 0 is the real sentence again.
        assertEquals("Hello", lyric.getSentenceAt(0).getText());
    }

    /** Ten pixels a character. */
    static class CharWidth implements OnMeasureTextListener {
        @Override
        public int onMeasureText(String text) {
            // Widths come out in exact tens, which keeps the expected pixel values simple to
            // trace.
            return text.length() * 10;
        }

        @Override
        public int onTranslateMeasureText(String text) {
            return onMeasureText(text);
        }

        @Override
        public void onPreMeasureText(Sentence sentence) {
        }
    }
}
