/*
 * Adds no behaviour of its own; it only hands the path to LrcLyric's constructor.
 */
package com.sl.whale.ttpod;

/**
 * A line-timed lyric that may carry translation lines; LyricView formats it without them when
 * translation is off.
 */
public class PlainLyric extends LrcLyric {
    public PlainLyric(String path) {
        super(path);
    }
}
