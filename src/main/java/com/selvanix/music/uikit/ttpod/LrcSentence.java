/*
 * Holds one timed lyric line and implements Sentence for the lyric views. The raw time stamp is
 * kept beside an adjusted one that adds the attached LyricInfo's current offset, computed when the
 * time or the LyricInfo is set, and compareTo sorts by the adjusted stamp. getSeperateWidth gives
 * the width reached after a given elapsed time in the line. toString writes the line back in lyric
 * file form, with formatText as the hook for subclasses that write extra tags.
 */
package com.selvanix.music.uikit.ttpod;

import android.graphics.Rect;

import java.util.Locale;

/**
 * 一句歌词: start time, text and duration (ms), the source row it came from and its measured width.
 * Lines sort by their offset-adjusted start time.
 */
public class LrcSentence implements Sentence {
    protected long timeStamp;
    /**
     * Not live: after LyricInfo.adjustOffset it keeps the old value until setTimeStamp or
     * setLyricInfo runs again.
     */
    protected long offsetAdjustTimeStamp;
    protected String text = "";
    protected int duration;
    protected int unFormattedRow;
    protected int textWidth;
    private LyricInfo lyricInfo;
    private Rect sentenceRect;
    private boolean reason;
    private boolean ignored;
    private boolean nextDay;
    private boolean lineEnd;
    private boolean secondary;

    public LrcSentence() {
    }

    public LrcSentence(LrcSentence src) {
        // The chained constructor computes the adjusted stamp with no LyricInfo yet, so the
        // source's adjusted stamp is copied over it next. The sentence rect is not copied.
        this(src.timeStamp, src.text, src.duration, src.unFormattedRow, src.textWidth);
        offsetAdjustTimeStamp = src.offsetAdjustTimeStamp;
        lyricInfo = src.lyricInfo;
        reason = src.reason;
        ignored = src.ignored;
        nextDay = src.nextDay;
        lineEnd = src.lineEnd;
        secondary = src.secondary;
    }

    public LrcSentence(long timeStamp, String text, int duration, int unFormattedRow, int textWidth) {
        setTimeStamp(timeStamp);
        this.text = text;
        this.duration = duration;
        this.unFormattedRow = unFormattedRow;
        this.textWidth = textWidth;
    }

    @Override
    public int compareTo(Sentence another) {
        return compareSentence(another);
    }

    public int compareSentence(Sentence another) {
        // Negative when this line's adjusted start is earlier, and zero on equal starts.
        return (int) (getOffsetAdjustTimeStamp() - another.getOffsetAdjustTimeStamp());
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Also sets the adjusted time stamp, moved by the lyric's current offset.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        // With a current offset of 500, a stamp of 10000 gives an adjusted 10500.
        offsetAdjustTimeStamp = lyricInfo == null ? timeStamp : timeStamp + lyricInfo.getCurrentOffset();
    }

    @Override
    public long getOffsetAdjustTimeStamp() {
        return offsetAdjustTimeStamp;
    }

    public void setOffsetAdjustTimeStamp(long offsetAdjustTimeStamp) {
        // Sets the adjusted value directly; the next setTimeStamp or setLyricInfo recomputes it.
        this.offsetAdjustTimeStamp = offsetAdjustTimeStamp;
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
     * Without regions the width grows evenly over the duration.
     */
    @Override
    public int getSeperateWidth(int percent) {
        // A zero or negative duration, or an elapsed time at or past it, gives the full width.
        if (duration <= 0 || percent >= duration) {
            return textWidth;
        }
        // Width 200, duration 1000 and elapsed 250 give 200 * 250 / 1000 = 50. The long product
        // keeps large widths times long times from overflowing int.
        return percent <= 0 ? 0 : (int) ((long) textWidth * percent / duration);
    }

    @Override
    public void setLyricInfo(LyricInfo info) {
        lyricInfo = info;
        // Recomputes the adjusted stamp against the new info's offset; a null info resets it to
        // the raw stamp.
        setTimeStamp(timeStamp);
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

    public boolean isReason() {
        return reason;
    }

    public void setReason(boolean reason) {
        this.reason = reason;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isNextDay() {
        return nextDay;
    }

    public void setLineEnd(boolean lineEnd) {
        this.lineEnd = lineEnd;
    }

    /**
     * The flag the wrap builders carry on to every row cut from this sentence.
     */
    public boolean isLineStart() {
        return lineEnd;
    }

    /**
     * Translation rows, drawn under the line they belong to.
     */
    public boolean isSecondary() {
        return secondary;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    /**
     * The text after the time tag; sentences with regions write them here.
     */
    protected String formatText() {
        return text;
    }

    /**
     * One lyric file line: "[mm:ss.xx]" and the tagged text.
     */
    @Override
    public String toString() {
        // Negative stamps print as zero. 83456 ms gives minutes 1, seconds 83 % 60 = 23 and
        // hundredths 456 / 10 = 45, so "[01:23.45]"; minutes above 99 print with more digits.
        long t = Math.max(timeStamp, 0);
        return String.format(Locale.US, "[%02d:%02d.%02d]%s\r\n", t / 60000, t / 1000 % 60, t % 1000 / 10,
                formatText());
    }
}
