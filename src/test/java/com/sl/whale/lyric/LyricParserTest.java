/*
 * Exercises LyricParser on a word-timed lyric format. A file with a header block is parsed from a
 * given start line into a LyricInfo of timed lines and words. The same file is read through
 * LrcParser into an LrcLyric whose formatted form maps play times to rows. Bad input yields
 * specific error codes, and clipModel keeps the lines that overlap a time window. The shared LYRIC
 * feeds both the file test and the clip test, which strips the header before parsing the text
 * directly. CharWidth gives the formatter a fixed-width measure.
 */
package com.sl.whale.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sl.whale.lyric.model.LyricInfo;
import com.sl.whale.lyric.model.LyricLine;
import com.sl.whale.lyric.model.LyricWord;
import com.sl.whale.ttpod.BaseSentence;
import com.sl.whale.ttpod.FormattedLyric;
import com.sl.whale.ttpod.LrcLyric;
import com.sl.whale.ttpod.OnMeasureTextListener;
import com.sl.whale.ttpod.Sentence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LyricParserTest {

    /** Header tags, then lines of "[start,duration]" with per-word "<offset,duration,0>text" tags. */
    static final String LYRIC = "[id:1]\n"
            + "[ar:Singer]\n"
            + "[ti:Song]\n"
            + "[al:Album]\n"
            + "[1000,2000]<0,500,0>Hel<500,500,0>lo<1000,1000,0> world\n"
            + "[4000,1500]<0,700,0>Second<700,800,0> line\n"
            + "[9000,1000]<0,1000,0>Last\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lyricFileParsesIntoTimedLinesAndTheLineAtAPlayTime() throws Exception {
        // The base name "song" of song.trc is the value getLyricBy is expected to report below, as
        // no header tag carries it.
        File file = folder.newFile("song.trc");
        // The song detail names the line the lyric starts at; lines before it are skipped.
        Files.write(file.toPath(), ("\ufeffnot part of the lyric\n" + LYRIC).getBytes(StandardCharsets.UTF_8));

        LyricParser parser = new LyricParser();
        assertTrue(parser.parseFile(file.getPath(), 1));
        LyricInfo model = parser.getModel();
        assertEquals("Song", model.getTitle());
        assertEquals("Singer", model.getArtist());
        assertEquals("song", model.getLyricBy());
        assertEquals(3, model.getLines().size());
        // The lyric starts at the first line's 1000 and ends at the last line's 9000 + 1000 =
        // 10000, so the duration is 10000 - 1000 = 9000.
        assertEquals(1000, model.getStartTime());
        assertEquals(10000, model.getEndTime());
        assertEquals(9000, model.getDuration());

        LyricLine first = model.getLines().get(0);
        assertEquals("Hello world", first.getText());
        assertEquals(1000, first.getStartTime());
        // The end is the start plus the head's duration: 1000 + 2000 = 3000.
        assertEquals(3000, first.getEndTime());
        LyricWord world = first.getWords().get(2);
        assertEquals(" world", world.getWord());
        // Word times are the line start plus the tag's offset, then plus its length: 1000 + 1000 =
        // 2000, and 2000 + 1000 = 3000.
        assertEquals(2000, world.getStart());
        assertEquals(3000, world.getStop());

        // The play pages read the same text through LrcParser into a line-timed lyric.
        LrcParser lrcParser = new LrcParser();
        assertTrue(lrcParser.parseFile(file.getPath(), 1));
        LrcLyric lyric = new LrcLyric(file.getPath());
        for (LyricLine line : lrcParser.getParsedLyric().getSentences()) {
            BaseSentence sentence = new BaseSentence();
            sentence.setStartTime(line.getStartTime());
            sentence.setText(line.getText());
            // The duration is rebuilt from the line's end and start, e.g. 3000 - 1000 = 2000 for
            // the first line.
            sentence.setDuration(line.getEndTime() - line.getStartTime());
            lyric.getSentenceList().add(sentence);
        }
        // The test expects one formatted row per sentence, so the count is 3.
        FormattedLyric formatted = lyric.format(FormattedLyric.TYPE_FORMATTED_MTV, 1000, new CharWidth());
        assertEquals(3, formatted.count());
        // 500 precedes the first line at 1000 and gives -1; 3500 falls in the gap after the first
        // line ends at 3000 and still selects row 0; 4000 is the second line's start; 60000 is
        // past the end and selects the last row.
        assertEquals(-1, formatted.setHighlightRowByTime(500));
        assertEquals(0, formatted.setHighlightRowByTime(3500));
        assertEquals(1, formatted.setHighlightRowByTime(4000));
        Sentence last = formatted.getSentence(formatted.setHighlightRowByTime(60000));
        assertEquals("Last", last.getText());
        // The last sentence keeps the duration copied in above: 10000 - 9000 = 1000.
        assertEquals(1000, last.getDuration());
    }

    @Test
    public void badInputIsReportedWithItsErrorCode() {
        LyricParser parser = new LyricParser();
        // The codes are -100 for a path that does not exist, -200 for empty text and -105 for a
        // line lacking its head.
        assertFalse(parser.parseFile(new File(folder.getRoot(), "missing.trc").getPath(), 0));
        assertEquals(-100, parser.getErrorCode());

        assertFalse(parser.parseLrcText(""));
        assertEquals(-200, parser.getErrorCode());

        // One line without its "[start,duration]" head fails the whole text.
        assertFalse(parser.parseLrcText("[1000,2000]<0,500,0>ok\nno head here"));
        assertEquals(-105, parser.getErrorCode());
        // A failed parse leaves no lines behind, not even the valid line before the bad one.
        assertTrue(parser.getModel().getLines().isEmpty());
    }

    @Test
    public void clipKeepsTheLinesOverlappingTheWindow() {
        LyricParser parser = new LyricParser();
        // Cutting from "[1000" drops the four header lines, so only the timed lines are parsed.
        assertTrue(parser.parseLrcText(LYRIC.substring(LYRIC.indexOf("[1000"))));
        // For the window 3000..9000, the first line (1000..3000) touches the start and is kept,
        // the second (4000..5500) lies inside, and the last (9000..10000) begins at the end and is
        // dropped; the clip spans 1000 to 5500, which is 4500.
        LyricInfo clipped = parser.clipModel(parser.getModel(), 3000, 9000);
        // The first line ends at 3000 and counts; the last starts at 9000 and does not.
        assertEquals(2, clipped.getLines().size());
        assertEquals("Second line", clipped.getLines().get(1).getText());
        assertEquals(1000, clipped.getStartTime());
        assertEquals(5500, clipped.getEndTime());
        assertEquals(4500, clipped.getDuration());
    }

    /** Ten pixels a character. */
    static class CharWidth implements OnMeasureTextListener {
        @Override
        public int onMeasureText(String text) {
            // Width is length times ten, e.g. "Last" measures 40.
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
