/*
 * Mutable holder of one parsed lyric; every field has a default, so a fresh instance reads as an
 * empty lyric with no lines.
 */
package com.sl.whale.lyric.model

/**
 * 歌词内容: the header tags of a lyric and its timed lines, as LyricParser reads them.
 * Times are in milliseconds.
 */
class LyricInfo {
    var title: String = ""
    var artist: String = ""
    var album: String = ""
    var lyricBy: String = ""
    var lyricType: String = ""

    var lines: List<LyricLine> = mutableListOf()

    /**
     * -1 until the first line sets it.
     */
    var startTime: Int = -1
    var endTime: Int = 0
    var duration: Int = 0
}
