/*
 * Wraps one LyricParser and exposes its last parse as ParsedLyric, whose sentences are the parsed
 * model's lines.
 */
package com.sl.whale.lyric

import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.lyric.model.LyricLine

/**
 * The lyric parser as the play pages call it: the same text forms as [LyricParser], with the
 * result read as a list of sentences (lines with start, end and text).
 */
class LrcParser {
    private val parser = LyricParser()

    /**
     * Builds a new wrapper around parser.model on each read, so it reflects the latest parse.
     */
    val parsedLyric: ParsedLyric
        get() = ParsedLyric(parser.model)

    fun parseLrcText(lrc: String): Boolean = parser.parseLrcText(lrc)

    fun parseFile(path: String, startLine: Int): Boolean = parser.parseFile(path, startLine)

    class ParsedLyric(private val info: LyricInfo) {
        val sentences: List<LyricLine>
            get() = info.lines
    }
}
