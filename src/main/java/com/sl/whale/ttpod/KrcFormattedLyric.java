/*
 * Turns a LyricSource whose sentences are TrcSentence objects into a karaoke-style list. Each
 * sentence with text is copied and measured. Each run of silence between sung lines is either
 * dropped or merged into one blank sentence. buildLyric creates the list, so it must run before
 * count, getSentence, getSentences or the time lookups. The row setters then map a time to a row
 * through LyricUtils.findSentenceIndex and store that row.
 */
package com.sl.whale.ttpod;

import java.util.ArrayList;

/**
 * krc 类型的Lyric。
 */
public class KrcFormattedLyric implements FormattedLyric {
    private ArrayList<TrcSentence> sentences;
    private final LyricSource lyric;
    private final OnMeasureTextListener onMeasureTextListener;
    private int adjustLineRow;
    private int highlightRow;

    public KrcFormattedLyric(LyricSource lyric, int maxWidth, OnMeasureTextListener onMeasureTextListener) {
        this.lyric = lyric;
        this.onMeasureTextListener = onMeasureTextListener;
    }

    public Sentence getSentence(int location) {
        // A negative location, such as the -1 returned for a time before the first sentence, gives
        // null instead of an exception.
        return location < 0 ? null : sentences.get(location);
    }

    @Override
    public ArrayList<? extends BaseSentence> getSentences() {
        return sentences;
    }

    public int count() {
        return sentences.size();
    }

    public FormattedLyric buildLyric() {
        if (lyric == null) return null;
        int count = lyric.count();
        sentences = new ArrayList<TrcSentence>(count);
        long blankStamp = 0;
        int interval = 0;
        for (int i = 0; i < count; i++) {
            TrcSentence s = (TrcSentence) lyric.getSentenceAt(i);
            // The last source sentence is always kept, even with empty text, and no gap after it
            // is measured.
            if (i == count - 1) {
                addSentence(s);
            } else {
                int intervalTime = s.getDuration();
                //下一句，用于计算与本句之间的空白时长
                BaseSentence s1 = lyric.getSentenceAt(i + 1);
                if (s.getText().length() > 0) {
                    addSentence(s);
                    // For a sentence with text, the gap is the next start minus this sentence's
                    // end. For example, start 1000, total duration 2000 and next start 12000 give
                    // 9000. An empty sentence adds its own duration instead.
                    intervalTime = (int) (s1.getTimeStamp() - (s.getTimeStamp() + s.getTotalDuration()));
                }
                if (intervalTime > 0) {
                    // blankStamp is set only when a run begins, so it marks where the silence
                    // started (12000 - 9000 = 3000 in the example).
                    blankStamp = interval == 0 ? s1.getTimeStamp() - intervalTime : blankStamp;
                    interval += intervalTime;
                }
                if (s1.getText().length() > 0) {
                    //连续空白合计不足7秒的去掉，否则合并为一个空行
                    if (interval >= 7000) {//7s
                        addBlankSentence(blankStamp, interval);
                    }
                    interval = 0;

                }
            }
        }
        LyricUtils.applyLyricInfo(sentences, lyric.getInfo());
        return this;
    }

    private void addSentence(TrcSentence sentence) {
        // The sentence is copied so that width measuring leaves the source sentence untouched.
        TrcSentence ns = new TrcSentence(sentence);
        sentences.add(ns);
        ns.setTextWidth(onMeasureTextListener.onMeasureText(sentence.getText()));
        ns.measureRegions(onMeasureTextListener);
    }

    private void addBlankSentence(long stamp, int interval) {
        TrcSentence sentence = new TrcSentence(stamp, "", interval, 0, 0);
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
    public int getHighlightRow() {
        return highlightRow;
    }

    @Override
    public int setHighlightRowByTime(long time) {
        highlightRow = LyricUtils.findSentenceIndex(sentences, time);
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
