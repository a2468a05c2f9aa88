/*
 * Builds a display list from a BasicLyricSource without wrapping. Each non-empty sentence is
 * deep-copied and measured, and silences of 7000 or more between lines are filled with an empty
 * padding sentence. build must run before the query methods, which read the list it creates.
 * Highlight and adjust rows are found by time over that list and stored for later reads.
 */
package com.selvanix.music.uikit.ttpod;

import java.util.ArrayList;

public class TimedLyric implements FormattedLyric {
    private final OnMeasureTextListener measureListener;
    private int adjustRow;
    private int highlightRow;
    private ArrayList<RegionSentence> sentences;
    private final BasicLyricSource source;

    public TimedLyric(BasicLyricSource lyric, int maxWidth, OnMeasureTextListener listener) {
        this.source = lyric;
        this.measureListener = listener;
    }

    @Override
    public Sentence getSentence(int index) {
        // A negative index returns null; an index past the end throws from the list.
        if (index < 0) {
            return null;
        }
        return (RegionSentence) this.sentences.get(index);
    }

    @Override
    public ArrayList<? extends LrcSentence> getSentences() {
        return this.sentences;
    }

    @Override
    public int count() {
        return this.sentences.size();
    }

    /**
     * Returns null without a source. For each sentence except the last, the gap up to the next
     * timestamp joins a running blank total, and the run is flushed when the next sentence has
     * text. Example: a line at 0 whose regions total 2000, followed by a line at 10000, gives an
     * 8000 gap, so padding starting at 2000 and lasting 8000 is inserted.
     */
    public FormattedLyric build() {
        if (this.source == null) {
            return null;
        }
        int size = this.source.count();
        this.sentences = new ArrayList<>(size);
        long blankStartTime = 0;
        int blankDuration = 0;
        for (int i = 0; i < size; i++) {
            RegionSentence curSentence = (RegionSentence) this.source.sentenceAt(i);
            // The last sentence is always copied, even with empty text.
            if (i == size - 1) {
                addSentence(curSentence);
            } else {
                LrcSentence nextSentence = this.source.sentenceAt(i + 1);
                int blankTime = curSentence.getDuration();
                // Empty sentences are not copied, and their whole duration counts as blank time.
                if (curSentence.getText().length() > 0) {
                    addSentence(curSentence);
                    blankTime = (int) (nextSentence.getTimeStamp() - (curSentence.getTotalRegionDuration() + curSentence.getTimeStamp()));
                }
                if (blankTime > 0) {
                    // A blank run's start is fixed by its first gap, measured back from the
                    // following timestamp.
                    if (blankDuration == 0) {
                        blankStartTime = nextSentence.getTimeStamp() - ((long) blankTime);
                    }
                    blankDuration += blankTime;
                }
                if (nextSentence.getText().length() > 0) {
                    // long gaps between lines get an empty padding line
                    if (blankDuration >= 7000) {
                        addPadding(blankStartTime, blankDuration);
                    }
                    blankDuration = 0;
                }
            }
        }
        LyricUtils.applyLyricInfo(this.sentences, this.source.getInfo());
        return this;
    }

    /**
     * Measuring the copy sets widths on it and on its own region objects, not on the source's.
     */
    private void addSentence(RegionSentence sentence) {
        RegionSentence newSentence = new RegionSentence(sentence);
        this.sentences.add(newSentence);
        newSentence.setTextWidth(this.measureListener.onMeasureText(sentence.getText()));
        newSentence.measureRegions(this.measureListener);
    }

    /**
     * A padding row has empty text, no regions, index 0 and width 0.
     */
    private void addPadding(long startTime, int duration) {
        RegionSentence rs = new RegionSentence(startTime, "", duration, 0, 0);
        this.sentences.add(rs);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (LrcSentence sentence : this.sentences) {
            builder.append(sentence.toString());
        }
        return builder.toString();
    }

    @Override
    public int getHighlightRow() {
        return this.highlightRow;
    }

    @Override
    public int setHighlightRowByTime(long time) {
        this.highlightRow = LyricUtils.findSentenceIndex(this.sentences, time);
        return this.highlightRow;
    }

    @Override
    public int setAdjustLineTime(long time) {
        this.adjustRow = LyricUtils.findSentenceIndex(this.sentences, time);
        return this.adjustRow;
    }

    @Override
    public int getAdjustLineRow() {
        return this.adjustRow;
    }
}
