/*
 * Mutable holder of one lyric line; its words carry their own absolute times, which
 * VerbatimLrcView compares with the play time.
 */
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
     * Set on rows a view keeps for itself (TrimLrcView's padding rows), which it never draws.
     */
    var isHighlighted: Boolean = false
}
