/*
 * Wraps region-timed lines together with their translation. A TranslatedRegionSentence with
 * regions becomes its wrapped main rows, its wrapped translation rows flagged secondary, and a
 * spacer; other region sentences use WrapLyricBuilder's layout. Each wrapped chunk takes regions
 * and a duration from the source sentence through splitToRegions. Translation rows repeat the main
 * rows' start times, so the row list is not in time order. Row lookups therefore search a sorted
 * copy and map each hit back to its position in the display list.
 */
package com.selvanix.music.uikit.ttpod;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class TranslationLyricBuilder extends WrapLyricBuilder {

    /**
     * A time-sorted copy of sentences, built on the first lookup and never rebuilt, so it reflects
     * the rows present at that moment.
     */
    private ArrayList<LrcSentence> sortedSentences;

    public TranslationLyricBuilder(BasicLyricSource lyric, int maxWidth, OnMeasureTextListener listener) {
        super(lyric, maxWidth, listener);
    }

    @Override
    protected void appendSentence(LrcSentence sentence, int index) {
        if (sentence instanceof TranslatedRegionSentence) {
            TranslatedRegionSentence rs = (TranslatedRegionSentence) sentence;
            if (rs.getRegions() == null) {
                super.appendSentence(sentence, index);
                return;
            }
            String text = rs.getText();
            String secondText = rs.getSecondaryText();
            long timeStamp = rs.getTimeStamp();
            int duration = rs.getDuration();
            boolean isLineStart = rs.isLineStart();
            addWrappedLine(text, timeStamp, duration, index, isLineStart, false);
            // The translation is wrapped over the same start time and duration as the main text.
            addWrappedLine(secondText, timeStamp, duration, index, isLineStart, true);
            // The spacer row after each pair starts at the sentence's end time with duration 0 and
            // width 1.
            addSentence("", timeStamp + ((long) duration), 0, index, 1, isLineStart);
        } else if (sentence instanceof RegionSentence) {
            super.appendSentence(sentence, index);
        }
    }

    /**
     * Null text is treated as empty. Each chunk's duration is added to the start time and
     * subtracted from the remaining budget. Remainders are not trimmed, so offset stays equal to
     * the chunk's index in the text passed to splitToRegions.
     */
    private void addWrappedLine(String text, long timeStamp, int duration, int index, boolean isLineStart, boolean isSecondary) {
        if (text == null) {
            text = "";
        }
        int tmpTextWidth = this.measurer.onMeasureText(text);
        if (tmpTextWidth > this.maxWidth) {
            float widthFoldRatio = ((float) tmpTextWidth) / ((float) this.maxWidth);
            int offset = 0;
            do {
                int breakOffset;
                if (widthFoldRatio <= 2.0f) {
                    breakOffset = findWordBreak(text);
                } else {
                    breakOffset = findSpaceBreak(text);
                }
                String curText = text.substring(0, breakOffset);
                text = text.substring(breakOffset);
                widthFoldRatio = ((float) this.measurer.onMeasureText(text)) / ((float) this.maxWidth);
                int curDuration = addWrappedChunk(curText, timeStamp, offset, index, duration, false, this.measurer.onMeasureText(curText), isSecondary);
                timeStamp += (long) curDuration;
                duration -= curDuration;
                offset += breakOffset;
            } while (widthFoldRatio > 1.0f);
            addWrappedChunk(text, timeStamp, offset, index, duration, true, this.measurer.onMeasureText(text), isSecondary);
            return;
        }
        addWrappedChunk(text, timeStamp, 0, index, duration, true, tmpTextWidth, isSecondary);
    }

    /**
     * A non-final chunk takes the duration of the regions it covers, or half the remaining budget
     * when those reach the budget; the final chunk takes the rest, with a minimum of 1. Example:
     * with a budget of 2000, covered regions of 500 give 500, and covered regions of 2500 give
     * 1000.
     */
    private int addWrappedChunk(String text, long timeStamp, int offset, int index, int duration, boolean finished, int measureWidth, boolean isSecondary) {
        String safeText = text == null ? "" : text;
        RegionSentence newRegionSentence = new RegionSentence(timeStamp, safeText, 0, index, measureWidth);
        int[] sentenceRegions = ((RegionSentence) this.lyric.sentenceAt(index)).splitToRegions(newRegionSentence, offset, safeText.length());
        int expectDuration = finished ? duration : sentenceRegions[0] >= duration ? duration >> 1 : sentenceRegions[0];
        if (expectDuration <= 0) {
            expectDuration = 1;
        }
        // setDuration merges any copied regions that would overrun the chunk's duration.
        newRegionSentence.setDuration(expectDuration);
        if (sentenceRegions[1] > 0) {
            // A skipped leading space is removed from the text so it lines up with the copied
            // regions.
            newRegionSentence.setText(safeText.substring(1));
        }
        newRegionSentence.measureRegions(this.measurer);
        newRegionSentence.setSecondary(isSecondary);
        this.sentences.add(newRegionSentence);
        return expectDuration;
    }

    /**
     * Every row added through this override is flagged secondary and also gets the line-end flag
     * it is given.
     */
    @Override
    protected void addSentence(String value, long timeStamp, int duration, int index, int textWidth, boolean isLineEnd) {
        RegionSentence sentence = new RegionSentence(timeStamp, value, duration, index, textWidth);
        sentence.setLineEnd(isLineEnd);
        sentence.setSecondary(true);
        this.sentences.add(sentence);
    }

    /**
     * Looks rows up in time order, because translated rows reuse the main rows' times.
     */
    @Override
    public int setHighlightRowByTime(long time) {
        int row = findRowAt(time);
        setHighlightRow(row);
        return row;
    }

    /**
     * Applies the same upward-walk rules as TranslatedLineBuilder, but starts from the
     * time-ordered lookup.
     */
    @Override
    public int setAdjustLineTime(long time) {
        int row = findRowAt(time);
        if (row > 0 && this.sentences.size() > row) {
            for (int i = row; i > 0; i--) {
                boolean changed;
                if (this.sentences.get(i).getOffsetAdjustTimeStamp() == this.sentences.get(i - 1).getOffsetAdjustTimeStamp() && this.sentences.get(i - 1).getDuration() > 1) {
                    row = i - 1;
                    changed = true;
                } else {
                    changed = false;
                }
                if (row > 1 && this.sentences.get(row).getOffsetAdjustTimeStamp() == this.sentences.get(row - 2).getOffsetAdjustTimeStamp() && this.sentences.get(row - 2).getDuration() > 1) {
                    row = i - 2;
                    changed = true;
                }
                if (row > 0 && this.sentences.get(row).getDuration() == 1) {
                    row = i - 1;
                    changed = true;
                }
                if (row > 0 && TextUtils.isEmpty(this.sentences.get(row).getText())) {
                    row = i - 1;
                    changed = true;
                }
                if (!changed) {
                    break;
                }
            }
        }
        setAdjustLineRow(row);
        return row;
    }

    /**
     * A negative search result is clamped to 0, so a time before the first row selects the
     * earliest row. indexOf maps the sorted hit back to its display-list position.
     */
    private int findRowAt(long time) {
        if (this.sortedSentences == null && this.sentences != null) {
            this.sortedSentences = new ArrayList<>();
            this.sortedSentences.addAll(this.sentences);
            Collections.sort(this.sortedSentences);
        }
        int index = LyricUtils.findSentenceIndex(this.sortedSentences, time);
        if (index < 0) {
            index = 0;
        }
        return this.sentences.indexOf(this.sortedSentences.get(index));
    }
}
