/*
 * Builds the MTV layout of a lyric: it copies each text line with its measured width and folds
 * each run of empty lines into one blank line when the run lasts at least seven seconds, dropping
 * shorter runs. build must run before any lookup or getter, because the list is created there.
 * After that, the highlight and adjust rows are found by binary search over the built lines.
 */
package com.selvanix.music.uikit.ttpod;

import java.util.ArrayList;

public class MtvFormattedLyric implements FormattedLyric {
    private final LrcLyric lyric;
    private final OnMeasureTextListener measurer;
    private ArrayList<LrcSentence> sentences;

    private int highlightRow;
    private int adjustLineRow;

    @Override
    public int count() {
        return sentences.size();
    }

    @Override
    public Sentence getSentence(int row) {
        // A negative row, such as the -1 that findSentenceIndex returns for a time before the
        // first line, gives null; a row past the end throws from the list.
        return (row < 0) ? null : sentences.get(row);
    }

    @Override
    public ArrayList<? extends LrcSentence> getSentences() {
        return sentences;
    }

    public MtvFormattedLyric(LrcLyric lyric, int rowWidth, OnMeasureTextListener measurer) {
        this.lyric = lyric;
        this.measurer = measurer;
    }

    public FormattedLyric build() {
        if (lyric == null) {
            return null;
        }
        int count = lyric.count();
        sentences = new ArrayList<>(count);
        long blankTs = 0;
        int blankLen = 0;
        for (int row = 0; row < count; ++row) {
            LrcSentence sentence = lyric.sentenceAt(row);
            // The last row always goes through addLine, even when empty, and blanks just before it
            // are flushed only if it has text.
            if (row != count - 1 && sentence.getText().length() <= 0) {
                // 空白行,累计一段空白的时长(空白段由多个空白行组成)
                if (blankLen == 0) {
                    // A blank segment takes the time of its first empty line.
                    blankTs = sentence.getTimeStamp();
                }
                blankLen += sentence.getDuration();
                if (lyric.sentenceAt(row + 1).getText().length() > 0) {
                    // Example: three empty lines of 3000 ms before a text line sum to 9000,
                    // passing the 7000 ms limit, and yield one blank line at the first one's time
                    // lasting 9000 ms; two such lines (6000 ms) are dropped.
                    if (blankLen >= 7 * 1000) {
                        addBlankLine(blankTs, blankLen);
                    }
                    blankLen = 0;
                }
            } else {
                addLine(sentence);
            }
        }
        // Every built line, blank ones included, gets the source lyric's info.
        LyricUtils.applyLyricInfo(sentences, lyric.getInfo());
        return this;
    }

    private void addLine(LrcSentence sentence) {
        LrcSentence copy = new LrcSentence(sentence);
        sentences.add(copy);
        // The width is set on the new object built from the line, not on the lyric's own line.
        copy.setTextWidth(measurer.onMeasureText(sentence.getText()));
    }

    /**
     * @param newTs 歌词行同步值，ms单位
     * @param dur   空白时长
     */
    private void addBlankLine(long newTs, int dur) {
        // Constructor arguments are time, text, duration, source row and width, so a blank line
        // has empty text, source row 0 and width 0.
        LrcSentence blank = new LrcSentence(newTs, "", dur, 0, 0);
        sentences.add(blank);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (LrcSentence one : sentences) {
            sb.append(one.toString());
        }
        return sb.toString();
    }

    @Override
    public int setHighlightRowByTime(long adjustTimeOnMs) {
        highlightRow = LyricUtils.findSentenceIndex(sentences, adjustTimeOnMs);
        return highlightRow;
    }

    @Override
    public int getHighlightRow() {
        return highlightRow;
    }

    @Override
    public int setAdjustLineTime(long adjustTimeOnMs) {
        adjustLineRow = LyricUtils.findSentenceIndex(sentences, adjustTimeOnMs);
        return adjustLineRow;
    }

    @Override
    public int getAdjustLineRow() {
        return adjustLineRow;
    }
}
