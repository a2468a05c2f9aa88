/*
 * Builds the display list for plain LRC lyrics from an LrcLyric. Lines with text are copied and
 * given a measured width, and each run of consecutive empty lines is either dropped or collapsed
 * into one blank line. buildLyric creates the list, so it must run before count, getSentence or
 * the time lookups. setHighlightRowByTime and setAdjustLineTime map a time to a row with
 * LyricUtils.findSentenceIndex and store that row.
 */
package com.sl.whale.ttpod;

import java.util.ArrayList;

/**
 * lrc 类型的Lyric
 */
public class LrcFormattedLyric implements FormattedLyric {
    private ArrayList<BaseSentence> sentences;
    private final LrcLyric lyric;
    private final OnMeasureTextListener onMeasureTextListener;
    private int highlightRow;
    private int adjustLineRow;

    public LrcFormattedLyric(LrcLyric lyric, int maxWidth, OnMeasureTextListener onMeasureTextListener) {
        this.lyric = lyric;
        this.onMeasureTextListener = onMeasureTextListener;
    }

    public int count() {
        return sentences.size();
    }

    public Sentence getSentence(int location) {
        return location < 0 ? null : sentences.get(location);
    }

    @Override
    public ArrayList<? extends BaseSentence> getSentences() {
        return sentences;
    }

    public FormattedLyric buildLyric() {
        if (lyric == null) return null;
        int count = lyric.count();

        sentences = new ArrayList<BaseSentence>(count);
        long blankStamp = 0;
        int interval = 0;
        for (int i = 0; i < count; i++) {
            //sentences为空的行
            BaseSentence sentence = lyric.getSentenceAt(i);
            // The last line is always added as it is, even when empty. A blank run that reaches it
            // therefore never becomes a merged blank.
            if (i != count - 1 && sentence.getText().length() <= 0) {
                if (interval == 0) {
                    blankStamp = sentence.getTimeStamp();
                }
                // A run's length is the sum of its lines' durations. For example, empty lines of
                // 3000 and 5000 ms give 8000, which passes the 7000 ms limit and becomes one blank
                // at the first line's time stamp.
                interval += sentence.getDuration();
                if (lyric.getSentenceAt(i + 1).getText().length() > 0) {
                    //连续几行空行合计不足7秒的去掉，否则合并为一个空行
                    if (interval >= 7000) {//7s
                        addBlankSentence(blankStamp, interval);
                    }
                    interval = 0;
                }
            } else {
                addSentence(sentence);
            }
        }
        LyricUtils.applyLyricInfo(sentences, lyric.getInfo());
        return this;
    }

    private void addSentence(BaseSentence sentence) {
        // The line is copied so that storing the width leaves the source LrcLyric unchanged.
        BaseSentence ns = new BaseSentence(sentence);
        sentences.add(ns);
        ns.setTextWidth(onMeasureTextListener.onMeasureText(sentence.getText()));
    }

    private void addBlankSentence(long stamp, int interval) {
        BaseSentence sentence = new BaseSentence(stamp, "", interval, 0, 0);
        sentences.add(sentence);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BaseSentence s : sentences) {
            sb.append(s.toString());
        }
        return sb.toString();
    }

    @Override
    public int setHighlightRowByTime(long time) {
        highlightRow = LyricUtils.findSentenceIndex(sentences, time);
        return highlightRow;
    }

    @Override
    public int getHighlightRow() {
        return highlightRow;
    }

    @Override
    public int setAdjustLineTime(long time) {
        adjustLineRow = LyricUtils.findSentenceIndex(sentences, time);
        return adjustLineRow;
    }

    @Override
    public int getAdjustLineRow() {
        return adjustLineRow;
    }

}
