package com.sl.whale.lyric.model

/**
 * 一行歌词: its time span, its text and the words sung in it.
 */
class LyricLine {
    var startTime: Int = 0
    var endTime: Int = 0
    var text: String = ""
    var words: List<LyricWord> = mutableListOf()

    /**
     * A flag the views set on rows they treat apart (padding rows, the line being sung).
     */
    var isHighlighted: Boolean = false
}
