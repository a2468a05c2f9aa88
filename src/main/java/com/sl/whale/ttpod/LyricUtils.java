/*
 * Static helpers used by the formatted lyrics for text checks, time-to-row lookup and spreading
 * lyric info over a list.
 */
package com.sl.whale.ttpod;

import java.util.Collections;
import java.util.List;

public final class LyricUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Every lookup reuses this one key and overwrites its time stamp.
     */
    private static final BaseSentence searchKey = new BaseSentence(0, "", 0, 0, 0);

    public static int findSentenceIndex(List<? extends Sentence> sentences, long time) {
        searchKey.setTimeStamp(time);
        int highlightRow = Collections.binarySearch(sentences, searchKey);
        if (highlightRow < 0) {//没找到则取插入点的前一个
            // A miss gives the row before the insertion point. For example, rows at 0, 5000 and
            // 9000 with time 6000 give 1, and a time before the first row gives -1.
            highlightRow = -highlightRow - 2;
        }
        int count = sentences.size();
        return highlightRow >= count? count - 1: highlightRow; //防止超出最后一个
    }

    static void applyLyricInfo(List<? extends Sentence> sentences, LyricInfo info) {
        for (Sentence sentence : sentences) {
            sentence.setLyricInfo(info);
        }
    }
}
