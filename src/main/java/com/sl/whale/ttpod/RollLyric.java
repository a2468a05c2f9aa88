package com.sl.whale.ttpod;

/**
 * A word-tagged lyric that may carry translation lines; LyricView formats it without them when
 * translation is off.
 */
public class RollLyric extends LyricSource {
}
