/*
 * Holds one timed lyric line and the per-line state the lyric view reads: its offset-adjusted
 * start, how much of its width is sung at a given moment, its drawing rectangle and its flags. The
 * shared LyricInfo supplies the offset, so moving it shifts every line that points to it. toString
 * writes the line back in lyric-file form.
 */
package com.sl.whale.ttpod;

import android.graphics.Rect;

import java.util.Locale;

/**
 * 一句歌词: start time, text and duration (ms), with the row of the source lyric it came from and
 * its measured width. Lines sort by their offset-adjusted start time.
 */
public class BaseSentence implements Sentence {
    protected long timeStamp;
    protected String text = "";
    protected int duration;
    protected int unFormattedRow;
    protected int textWidth;
    private int presetTextSize;
    private LyricInfo lyricInfo;
    private Rect sentenceRect;
    private boolean reasonSentence;
    private boolean excludedFromSave;
    private boolean nextDay;
    private boolean lineEnd;
    private boolean translateLine;

    public BaseSentence() {
    }

    /**
     * Copies every field except sentenceRect, which the copy starts without. lyricInfo is shared,
     * not cloned, so offset changes reach both.
     */
    public BaseSentence(BaseSentence s) {
        this(s.timeStamp, s.text, s.duration, s.unFormattedRow, s.textWidth);
        presetTextSize = s.presetTextSize;
        lyricInfo = s.lyricInfo;
        reasonSentence = s.reasonSentence;
        excludedFromSave = s.excludedFromSave;
        nextDay = s.nextDay;
        lineEnd = s.lineEnd;
        translateLine = s.translateLine;
    }

    public BaseSentence(long timeStamp, String text, int duration, int unFormattedRow, int textWidth) {
        this.timeStamp = timeStamp;
        this.text = text;
        this.duration = duration;
        this.unFormattedRow = unFormattedRow;
        this.textWidth = textWidth;
    }

    @Override
    public int compareTo(Sentence o) {
        return compareTimeStamp(o);
    }

    /**
     * 获取和传入sentence间的start time差,正数说明此句在sentence句子之后,负数说明在之前
     */
    public int compareTimeStamp(Sentence sentence) {
        // Example: lines at 12000 and 9500 ms with the same offset give 2500, so the first sorts
        // after the second.
        return (int) (getOffsetAdjustTimeStamp() - sentence.getOffsetAdjustTimeStamp());
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setStartTime(long startTime) {
        setTimeStamp(startTime);
    }

    /**
     * The start time moved by the lyric's current offset.
     */
    @Override
    public long getOffsetAdjustTimeStamp() {
        // Example: timeStamp 1000 with a current offset of 500 gives 1500; without a LyricInfo the
        // raw time is used.
        return lyricInfo == null ? timeStamp : timeStamp + lyricInfo.getCurrentOffset();
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    /**
     * Without word tags the width grows evenly over the duration.
     */
    @Override
    public int getSeperateWidth(int position) {
        // A missing duration, or a position at or past the end, shows the whole width.
        if (duration <= 0 || position >= duration) {
            return textWidth;
        }
        // Example: textWidth 300, duration 2000 and position 500 give 300 * 500 / 2000 = 75; the
        // long cast keeps the product from overflowing int.
        return position <= 0 ? 0 : (int) ((long) textWidth * position / duration);
    }

    @Override
    public void setLyricInfo(LyricInfo lyricInfo) {
        this.lyricInfo = lyricInfo;
    }

    @Override
    public Rect getSentenceRect() {
        return sentenceRect;
    }

    @Override
    public void setSentenceRect(Rect rect) {
        sentenceRect = rect;
    }

    @Override
    public int getUnFormattedRow() {
        return unFormattedRow;
    }

    @Override
    public int getPresetTextSize() {
        return presetTextSize;
    }

    public void setPresetTextSize(int presetTextSize) {
        this.presetTextSize = presetTextSize;
    }

    public boolean isReasonSentence() {
        return reasonSentence;
    }

    public void setReasonSentence(boolean reasonSentence) {
        this.reasonSentence = reasonSentence;
    }

    public boolean isExcludedFromSave() {
        return excludedFromSave;
    }

    public boolean isNextDay() {
        return nextDay;
    }

    public void setLineEnd(boolean lineEnd) {
        this.lineEnd = lineEnd;
    }

    public boolean isTranslateLine() {
        return translateLine;
    }

    /**
     * The text after the time tag; lines with word tags write them here.
     */
    protected String toTagString() {
        return text;
    }

    /**
     * One lyric file line: "[mm:ss.xx]" and the tagged text.
     */
    @Override
    public String toString() {
        // Negative times print as 00:00.00. The raw timeStamp is written, since LyricInfo's header
        // carries the offset separately.
        long t = Math.max(timeStamp, 0);
        // Example: 83456 ms gives minutes 1, seconds 83 % 60 = 23 and hundredths 456 / 10 = 45, so
        // "[01:23.45]"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "[%02d:%02d.%02d]%s\r\n", t / 60000, t / 1000 % 60, t % 1000 / 10,
                toTagString());
    }
}
