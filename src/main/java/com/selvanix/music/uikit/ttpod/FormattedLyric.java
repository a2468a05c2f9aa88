/*
 * Display form of a lyric produced by Lyric.format: rows split or merged for the view, with
 * highlight and adjust rows set by time lookups and read back by getters.
 */
package com.selvanix.music.uikit.ttpod;

import java.util.ArrayList;

/**
 * 已经格式化过的歌词，可以用来更新界面
 */
public interface FormattedLyric {
    int TYPE_FORMATTED_NORMAL = 0x00000001;
    int TYPE_FORMATTED_MTV = 0x00000002;
    int TYPE_FORMATTED_TRANSLATE_IGONRE = 0x00000003;

    int getHighlightRow();

    int setHighlightRowByTime(long offset);

    int setAdjustLineTime(long adjustTimeOnMs);

    int getAdjustLineRow();

    Sentence getSentence(int row);

    ArrayList<? extends LrcSentence> getSentences();

    int count();
}
