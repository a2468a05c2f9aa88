/*
 * Contract for one timed lyric line: times, duration, text, measured width and source row. It is
 * comparable so sorted lists can be binary-searched by time.
 */
package com.selvanix.music.uikit.ttpod;

import android.graphics.Rect;

public interface Sentence extends Comparable<Sentence> {
    long getTimeStamp();

    long getOffsetAdjustTimeStamp();

    int getDuration();

    String getText();

    int getSeperateWidth(int percent);

    int getTextWidth();

    void setLyricInfo(LyricInfo info);

    Rect getSentenceRect();

    void setSentenceRect(Rect rect);

    int getUnFormattedRow();
}
