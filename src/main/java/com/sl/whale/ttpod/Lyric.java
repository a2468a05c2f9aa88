package com.sl.whale.ttpod;

import java.util.List;

/**
 * Parsed lyric source; format() turns it into a FormattedLyric for display.
 */
public interface Lyric {

    /**
     * 获取歌词句
     *
     * @param index 行号
     * @return
     */
    Sentence getSentence(int index);

    /**
     * 获取歌词列表
     *
     * @return
     */
    List<? extends Sentence> getSentences();

    /**
     * 获取歌词总行数
     *
     * @return
     */
    int count();

    /**
     * 按指定类型和行宽格式化歌词
     */
    FormattedLyric format(int type, int lineWidth,
                          OnMeasureTextListener listener);

    /**
     * 调整歌词时间偏移
     *
     * @param offset 时间偏移，单位：毫秒
     * @return 偏移的毫秒数
     */
    int adjustOffset(int offset);

    /**
     * Metadata holder carrying the file path and the offset state.
     */
    LyricInfo getInfo();

    /**
     * Creates an empty sentence of the concrete type this lyric uses.
     */
    Sentence newSentenceInstance();

    String getTitle();

    String getArtist();

    String getAlbum();

    String getAuthor();

    /**
     * Offset as read from the source, before any adjustOffset.
     */
    long getOriginalOffset();

    /**
     * Offset including every adjustment made so far.
     */
    long getCurrentOffset();

    /**
     * 获取歌曲总长度，单位毫秒
     *
     * @return 歌词总时间，单位毫秒
     */
    long getTotalTime();

    /**
     * 重置歌词偏移，同时立即写入歌词文件
     *
     * @return 重置所调整的歌词偏移时间
     */
    int resetOffset();

    /**
     * 持久化歌词偏移值
     *
     * @return 是否成功
     */
    boolean saveOffset(boolean isTrack);

    /**
     * 在歌词列表开头插入一行原因句
     */
    public void setReasonSentence(String reason);

    /**
     * 清除原因句
     */
    public void clearReasonSentence();
}
