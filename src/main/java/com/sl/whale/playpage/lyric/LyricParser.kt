/*
 * Turns LRC text or files into Lyric objects. Each sentence parsed by LrcParser is copied into a
 * BaseSentence with its start time, its text and a duration of end minus start. An empty sentence
 * is then placed at index 0. If parsing fails, the Lyric comes back with no sentences at all.
 */
package com.sl.whale.playpage.lyric

import com.sl.whale.lyric.LrcParser
import com.sl.whale.ttpod.BaseSentence
import com.sl.whale.ttpod.Lyric
import com.sl.whale.ttpod.LrcLyric

object LyricParser {

    /**
     * Example: a sentence from 1000 to 3500 becomes start 1000, duration 2500, at index 1 after
     * the blank lead.
     */
    fun parse(data: String): Lyric {
        val lyric = LrcLyric("")
        val parser = LrcParser()
        val succeed = parser.parseLrcText(data)
        if (succeed) {
            for (sentence in parser.parsedLyric.sentences) {
                val originLyricSentence = com.sl.whale.ttpod.BaseSentence()
                originLyricSentence.setStartTime(sentence.startTime.toLong())
                originLyricSentence.setText(sentence.text)
                originLyricSentence.setDuration(sentence.endTime - sentence.startTime)
                lyric.sentenceList.add(originLyricSentence)
            }
            // an empty sentence always leads the list
            val emptySentence = com.sl.whale.ttpod.BaseSentence()
            lyric.sentenceList.add(0, emptySentence)
        }
        return lyric
    }

    /**
     * Reads the file with phase 0.
     */
    fun parseFile(filePath: String, from: Int?, length: Long?): Lyric {
        return parseFileFrom(filePath, from, length, 0);
    }


    /**
     * from and phase must be non-null or the !! throws; a sentence is kept when its end is at or
     * past from, so with from 5000 one from 4000 to 6000 stays with start 4000 while one from 2000
     * to 4500 is dropped.
     */
    fun parseFileFrom(filePath: String, from: Int?, length: Long?, phase: Int?): Lyric {
        val lyric = LrcLyric(filePath)
        val lyricParser = LrcParser()
        val succeed = lyricParser.parseFile(filePath, phase!!)
        if (succeed) {
            for (sentence in lyricParser.parsedLyric.sentences) {
                if (sentence.endTime >= from!!) {
                    val originLyricSentence =
                        BaseSentence()
                    originLyricSentence.setStartTime(sentence.startTime.toLong())
                    originLyricSentence.setText(sentence.text)
                    originLyricSentence.setDuration(sentence.endTime - sentence.startTime)
                    lyric.sentenceList.add(originLyricSentence)
                }
            }
            // an empty sentence always leads the list
            val emptySentence =
                BaseSentence()
            lyric.sentenceList.add(0, emptySentence)
        }
        return lyric
    }
}
