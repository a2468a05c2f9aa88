/*
 * Contract for a loaded lyric: timed lines, metadata, offset handling, an optional leading reason
 * line, and conversion into a FormattedLyric for display.
 */
package com.selvanix.music.uikit.ttpod;

import java.util.List;

public interface Lyric {
    Sentence getSentence(int index);

    List<? extends Sentence> getSentences();

    int count();

    String getTitle();

    String getArtist();

    String getAlbum();

    String getAuthor();

    int adjustOffset(int delta);

    int resetOffset();

    long getOriginalOffset();

    long getCurrentOffset();

    long getTotalTime();

    void setReasonSentence(String singerName);

    void clearReasonSentence();

    LrcSentence newSentenceInstance();

    /**
     * 保存lrc offset到lrc正文中
     *
     * @param remove true表示删除
     * @return true成功
     */
    boolean saveOffset(boolean remove);

    LyricInfo getInfo();

    /**
     * In LrcLyric the first argument is one of the FormattedLyric TYPE_FORMATTED constants.
     */
    FormattedLyric format(int lineNum, int maxWidth, OnMeasureTextListener measurer);
}
