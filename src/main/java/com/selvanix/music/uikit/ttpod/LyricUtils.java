/*
 * Helpers shared by the lyric classes: an empty-text check, a time lookup by binary search, and
 * handing one LyricInfo to every line.
 */
package com.selvanix.music.uikit.ttpod;

import java.util.Collections;
import java.util.List;

final class LyricUtils {
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * A single shared key whose adjusted time is overwritten on each lookup, so no key object is
     * made per call.
     */
    private static final LrcSentence searchKey = new LrcSentence(0L, "", 0, 0, 0);

    /**
     * 查找最后一个小于等于adjustTimeOnMs的索引值
     *
     * @param adjustTimeOnMs 歌词调整时间线
     * @return 最后一个小于等于adjustTime的索引值
     */
    static int findSentenceIndex(List<? extends Sentence> sentences, long adjustTimeOnMs) {
        // The list must be sorted in Sentence.compareTo order. On a miss binarySearch returns
        // -(insertion point)-1, so -index-2 is the line just before the insertion point: times 0,
        // 1000, 2000 with a key of 1500 give -3 and then 1. A time before the first line, or an
        // empty list, gives -1.
        searchKey.setOffsetAdjustTimeStamp(adjustTimeOnMs);
        int index = Collections.binarySearch(sentences, searchKey);
        if (index < 0) {
            index = -index - 2;
        }
        int size = sentences.size();
        return (index >= size ? size - 1 : index);
    }

    static void applyLyricInfo(List<? extends Sentence> sens, LyricInfo info) {
        for (Sentence sen : sens) {
            sen.setLyricInfo(info);
        }
    }
}
