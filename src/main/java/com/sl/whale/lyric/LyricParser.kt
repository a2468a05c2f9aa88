/*
 * Turns word-timed lyric text into a LyricInfo held in model, with errorCode 0 on success or a
 * negative code on failure. The expected text has optional leading "[name:value]" tag lines, then
 * content lines of the form "[start,duration]" followed by "<offset,duration,n>text" segments.
 * parseFile reads a file, skips its first startLine lines, splits off the tag block and parses the
 * rest. parseLrcText parses a string whose every non-empty line must be a content line. Both entry
 * points call reset first, so one parser can be reused but holds only the latest result. clipModel
 * is separate and builds a new LyricInfo from a given one without touching model.
 */
package com.sl.whale.lyric

import android.text.TextUtils
import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.lyric.model.LyricLine
import com.sl.whale.lyric.model.LyricWord
import com.selvanix.music.util.logtrack.LogTrack
import java.io.File
import java.util.regex.Pattern

/**
 * 歌词解析器
 */
class LyricParser() {

    private val TAG = "LyricParser"

    /**
     * 歌词内容
     */
    var model: LyricInfo = LyricInfo()
        private set

    /**
     * 错误码
     */
    var errorCode: Int = 0
        private set

    /**
     * Trimmed raw lines for the current parseFile run; parseLrcText does not use them.
     */
    private var lines: MutableList<String> = mutableListOf()

    /**
     * Keeps every line that overlaps the window, so a line is kept if it starts before endTime and
     * ends at or after startTime. With a window of 1000–2000, a line spanning 500–1000 is kept and
     * a line spanning 2000–2500 is dropped. Kept lines are the same LyricLine objects as in the
     * source. If none are kept, the times keep LyricInfo's defaults.
     */
    fun clipModel(model: LyricInfo, startTime: Int, endTime: Int): LyricInfo {
        val result = LyricInfo()
        result.title = model.title
        result.artist = model.artist
        result.album = model.album
        result.lyricBy = model.lyricBy
        result.lyricType = model.lyricType
        val lines = mutableListOf<LyricLine>()
        for (line in model.lines) {
            if (line.startTime < endTime && line.endTime >= startTime) {
                lines.add(line)
            }
        }
        result.lines = lines

        if (result.lines.size > 0) {
            result.startTime = result.lines.first().startTime
            result.endTime = result.lines.last().endTime
            result.duration = result.endTime - result.startTime
        }
        return result
    }

    /**
     * startLine must lie between 0 and the file's line count, or subList throws instead of
     * returning false.
     */
    fun parseFile(path: String, startLine: Int): Boolean {
        reset()

        //0.解析路径
        LogTrack.infoWithTag(TAG, "file path: $path")

        //1.读取数据
        val file = File(path)
        if (!file.exists()) {
            LogTrack.errorWithTag(TAG, "lyric decode file path not exists!")
            // Failures on the file path set -100 to -104, parseLrcText sets -200 or -201, and any
            // content line that fails sets -105.
            errorCode = -100
            return false
        }

        // Stores the text between the last '/' and the last '.' as lyricBy, for example "abc" from
        // "/x/lyric/abc.lrc". Nothing is stored when the last dot comes before the last slash.
        parseFileName(path)

        val readLines = file.readLines()
        val subLines = readLines.subList(startLine, readLines.size)
        // This is empty when the file has no lines or when startLine equals the line count.
        if (subLines.isNullOrEmpty()) {
            LogTrack.errorWithTag(TAG, "lyric decode file is null!")
            errorCode = -101
            return false
        }

        for (s in subLines) {
            lines.add(s.trim())
        }

        return parseLines()
    }

    /**
     * 解析歌词文本，内容按照行分割
     */
    fun parseLrcText(lrc: String): Boolean {
        reset()

        val lineList = mutableListOf<LyricLine>()

        if (lrc.isEmpty()) {
            errorCode = -200
            return false
        }

        val lines = lrc.split("\n")
        if(lines.isNullOrEmpty()){
            errorCode = -201
            return false
        }

        for (line in lines) {
            if (line.isEmpty()) {
                continue
            }
            // The first unparsable line aborts the whole parse before applyLines runs, so
            // model.lines is not set.
            lineList.add(parseLine(line.trim()) ?: return false)
        }
        applyLines(lineList)
        errorCode = 0
        return true
    }

    /**
     * reset all exists vars, ready to config from new.
     */
    private fun reset() {
        model = LyricInfo()
        errorCode = 0
        lines = mutableListOf()
    }

    private fun parseFileName(filePath: String) {
        val start = filePath.lastIndexOf("/")
        val end = filePath.lastIndexOf(".")
        if (start != -1 && end != -1 && start < end) {
            model.lyricBy = filePath.substring(start + 1, end)
        }
    }

    /**
     * 歌词内容按行读取,获取有标识[]的行数，用于后面对歌词内容的解析。
     */
    private fun countTagLines(): Int {
        var count = 0
        if (lines.isNullOrEmpty()) {
            LogTrack.errorWithTag(TAG, "lyric content is null!")
            return -1
        }

        for (line in lines) {
            var trim = line.trim()
            if (trim.startsWith("\ufeff")) {
                trim = trim.substring(1)
            }
            if (trim.startsWith("[") && trim.endsWith("]")) {
                count++
            } else {
                return count
            }
        }

        return count
    }

    /**
     * 解析lines
     */
    private fun parseLines(): Boolean {
        val tagLines = countTagLines()
        if (tagLines < 0) {
            errorCode = -102
            return false
        }

        val totalLines = lines.size
        if (totalLines < tagLines) {
            LogTrack.errorWithTag(TAG, "lyric content error!")
            errorCode = -103
            return false
        }

        for (i in 0 until tagLines) {
            val line = lines[i]
            // Both groups are greedy, so "[ti:a:b]" yields the name "ti:a" and the value "b".
            val matcher = TAG_PATTERN.matcher(line)
            if (matcher.find() && matcher.groupCount() == 2) {
                val name = matcher.group(1)
                val value = matcher.group(2)
                parseTag(name, value)
            } else {
                LogTrack.errorWithTag(TAG, "parseFile tag error!")
                errorCode = -104
                return false
            }
        }

        val lineArr = mutableListOf<LyricLine>()

        // Every line after the tag block must be a valid content line; one failure ends the parse.
        for (i in tagLines until totalLines) {
            val line = lines[i]
            val value = parseLine(line)
            if (value == null) {
                return false
            } else {
                lineArr.add(value)
            }
        }

        applyLines(lineArr)
        errorCode = 0
        return true
    }

    /**
     * 解析头部标签 [name:value]
     */
    private fun parseTag(name: String, value: String) {

        // Both "id" and "ti" write the title, so whichever comes later wins; unknown names are
        // only logged.
        if (TextUtils.equals(name, "id")) {

            LogTrack.infoWithTag(TAG, "id: $value")
            model.title = value

        } else if (TextUtils.equals(name, "ar")) {

            LogTrack.infoWithTag(TAG, "artist: $value")
            model.artist = value

        } else if (TextUtils.equals(name, "ti")) {

            LogTrack.infoWithTag(TAG, "title: $value")
            model.title = value

        } else if (TextUtils.equals(name, "al")) {

            LogTrack.infoWithTag(TAG, "album: $value")
            model.album = value

        } else {

            LogTrack.errorWithTag(TAG, "parseFile head wrong...$name, $value")

        }
    }

    /**
     * Example: "[1000,3000]<0,500,0>Hel<500,400,0>lo" gives a line spanning 1000–4000. It has the
     * words "Hel" at 1000–1500 and "lo" at 1500–1900, and the text "Hello". It also moves
     * model.endTime to 4000.
     */
    private fun parseLine(line: String): LyricLine? {
        val lineInfo = LyricLine()
        val words = mutableListOf<LyricWord>()
        var l = line
        if (l.startsWith("\ufeff")) {
            l = l.substring(1)
        }

        var headMatcher = HEAD_PATTERN.matcher(l)
        if (headMatcher.find() && headMatcher.groupCount() == 2) {
            try {
                val startTimeText = headMatcher.group(1)
                val startTime: Int = startTimeText.toInt()

                val durationText = headMatcher.group(2)
                val duration: Int = durationText.toInt()

                // model.startTime is set only while it is still negative, so the first parsed line
                // fixes it; endTime follows the latest line.
                if (model.startTime < 0) {
                    model.startTime = startTime
                }
                model.endTime = startTime + duration

                lineInfo.startTime = startTime
                lineInfo.endTime = startTime + duration

                l.substring(headMatcher.end())

            } catch (error: Exception) {
                LogTrack.errorWithTag(TAG, "parseFile content head error! error: $error")
            }

            var lastWord: LyricWord? = null

            while (l.isNotEmpty()) {

                var startDataIndex = -1
                var endDataIndex = -1

                // Finds the first '<' and the next one after it; the segment between them is one
                // word. Any text before the first '<', including the "[start,duration]" head, is
                // never part of a segment.
                for (i in l.indices) {
                    if (l[i] == '<') {
                        if (startDataIndex == -1) {
                            startDataIndex = l.indexOf('<')
                            continue
                        } else {
                            endDataIndex = l.indexOf('<', startDataIndex + 1)
                            break
                        }

                    }
                }

                if (startDataIndex == -1) {
                    break
                }

                if (endDataIndex != -1 && endDataIndex > startDataIndex) {

                    val subItem = l.substring(startDataIndex, endDataIndex)
                    val word = parseWord(subItem, lineInfo.startTime)
                    if (word == null) {
                        // skip the unparsable segment
                        l = l.substring(endDataIndex)
                        continue
                    }

                    words.add(word)
                    lineInfo.text += word.word

                    //last word stop time update
                    if (lastWord != null && lastWord.stop < word.start) {
                        lastWord.stop = word.start
                    }

                    l = l.substring(endDataIndex)
                    lastWord = word

                } else if (endDataIndex == -1) {

                    // The last segment runs to the end of the line; if it does not parse, it is
                    // dropped without failing the line.
                    val word = parseWord(l, lineInfo.startTime)
                    if (word != null) {
                        words.add(word)
                        //last word stop time update
                        if (lastWord != null && lastWord.stop < word.start) {
                            lastWord.stop = word.start
                        }
                        lineInfo.text += word.word
                    }
                    break
                }

            }

        } else {
            LogTrack.errorWithTag(TAG, "lyric content head error!")
            errorCode = -105
            return null
        }

        // A line with no '<' at all is still valid, with no words and empty text.
        lineInfo.words = words
        return lineInfo
    }

    /**
     * 解析<offset,duration,n>部分内容
     */
    private fun parseWord(subLine: String, lineStartTime: Int): LyricWord? {
        val wordMatcher = WORD_PATTERN.matcher(subLine)
        if (wordMatcher.find() && wordMatcher.groupCount() == 4) {
            try {
                val startOffsetText = wordMatcher.group(1)
                val startOffset = startOffsetText.toInt()
                val durationText = wordMatcher.group(2)
                val duration: Int = durationText.toInt()
                val zero = wordMatcher.group(3).toInt()
                val text = wordMatcher.group(4).toString()
                return LyricWord(lineStartTime + startOffset, lineStartTime + startOffset + duration, zero, text)
            } catch (error: Exception) {
                LogTrack.errorWithTag(TAG, "parse word error! error: $error")
            }
        }
        return null
    }

    /**
     * Takes the first and last lines as given, without sorting, so the lines must already be in
     * time order. An empty list leaves the earlier times unchanged.
     */
    private fun applyLines(list: List<LyricLine>) {
        model.lines = list
        if (model.lines.isNotEmpty()) {
            model.startTime = model.lines.first().startTime
            model.endTime = model.lines.last().endTime
            model.duration = model.endTime - model.startTime
        }
    }

    private val TAG_PATTERN = Pattern.compile("\\[(.*):(.*)\\]")
    /**
     * Greedy groups split at the last comma before the last ']' in the line.
     */
    private val HEAD_PATTERN = Pattern.compile("\\[(.*),(.*)\\]")
    private val WORD_END_PATTERN = Pattern.compile("<(\\d+),(\\d+),(\\d+)>(.?)")
    private val WORD_PATTERN = Pattern.compile("<(\\d+),(\\d+),(\\d+)>(.*)")
}
