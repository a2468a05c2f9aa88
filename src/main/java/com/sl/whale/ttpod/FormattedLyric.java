package com.sl.whale.ttpod;

import java.util.ArrayList;

/**
 * 格式化后的歌词接口。FormattedLyric与Lyric之间的关系为生产者与消费者的关系。
 * <pre>
 * Lyric lyric = ...;
 * FormattedLyric formattedLyric = lyric.format(...);
 * formattedLyric.getSentence(...);//此处只能用FormattedLyric提供的接口进行具体操作。
 * // 如以下操作将是不合法的。lyric.getSentences()...只是lyric的内部实现，对formattedLyric存在操作的局限性。
 * lyric.getSentences()...
 * </pre>
 *
 */
public interface FormattedLyric {

    /**
     * 普通歌词的格式化处理
     */
    public static final int TYPE_FORMATTED_NORMAL = 1;
    /**
     * MTV歌词的格式化处理
     */
    public static final int TYPE_FORMATTED_MTV = 2;

    /**
     * MTV歌词格式化，不格式化翻译歌词
     */
    public static final int TYPE_FORMATTED_TRANSLATE_IGONRE = 3;

    /**
     * 根据行号获取格式化后的对应该行的句子内容。
     * @param index 行号
     * @return 句子
     */
    public Sentence getSentence(int index);

    /**
     * 获取格式化后的句子列表
     * @return 歌词列表
     */
    public ArrayList<? extends BaseSentence> getSentences();

    /**
     * 获取格式化后的总行数
     * @return
     */
    public int count();

    /**
     * 设置当前高亮句的行号
     * @param timestamp 当前播放时间
     * @return 高亮歌词的行号
     */
    public int setHighlightRowByTime(long timestamp);

    /**
     * 设置需要调整的句子行的第一行，一般用于歌词时间调整
     * @param timestamp 当前播放时间
     * @return 需要调整的第一句歌词行号
     */
    public int setAdjustLineTime(long timestamp);

    /**
     * 获取当前正在高亮的句子行
     * @return
     */
    public int getHighlightRow();

    /**
     * 获取当前需要调整歌词的第一行句子行号
     * @return
     */
    public int getAdjustLineRow();
}
