package com.sl.whale.lyric.model

/**
 * 一个字: sung from start to stop (absolute milliseconds). The third number of its tag is kept
 * as read.
 */
class LyricWord(var start: Int, var stop: Int, var zero: Int, var word: String)
