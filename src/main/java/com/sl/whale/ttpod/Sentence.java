/*
 * Defines one lyric line as seen by the formatters and views: start time, text, duration,
 * offset-adjusted start time, measured width, drawing rectangle and row in the unformatted lyric,
 * with ordering through Comparable.
 */
package com.sl.whale.ttpod;

import android.graphics.Rect;

public interface Sentence extends Comparable<Sentence> {

	public long getTimeStamp();

	public String getText();

	public int getDuration();

	public long getOffsetAdjustTimeStamp();

	public void setLyricInfo(LyricInfo lyricInfo);

    public int getTextWidth();
    public int getSeperateWidth(int position);

    public Rect getSentenceRect();

    public void setSentenceRect(Rect rect);


    /**
     * 获取当前句子所在歌词中的行位置
     * @return
     */
    public int getUnFormattedRow();

    /**
     * 获取预置在每行歌词中的歌词大小
     * @return
     */
    public int getPresetTextSize();
}
