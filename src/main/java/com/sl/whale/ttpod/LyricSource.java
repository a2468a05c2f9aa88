/*
 * Lyric source whose sentences carry per-word time tags. Both factory methods produce TrcSentence
 * objects, and KrcFormattedLyric relies on this when it casts each sentence. format chooses the
 * formatter and returns null for any value other than 1 or 2.
 */
package com.sl.whale.ttpod;

/**
 * 带字时间标签的歌词源，句子类型为{@link TrcSentence}
 */
public class LyricSource extends LrcLyric {
    protected LyricSource() {
        super(null);
    }

    @Override
    public Sentence newSentenceInstance() {
        // Delegates so that both factory paths give the same TrcSentence type.
        return createSentence();
    }

    /**
     * 传入格式化参数，把歌词按指定方式格式化
     *
     * @param formatter             格式化参数，1为按字标签折行，2为卡拉OK方式
     * @param measuredMaxWidth      用于切行的最大宽度
     * @param onMeasureTextListener 用于测量文字宽度的回调
     * @return 格式化过的歌词，不支持的格式化参数返回null
     */
    @Override
    public FormattedLyric format(int formatter, int measuredMaxWidth, OnMeasureTextListener onMeasureTextListener) {
        FormattedLyric data = null;
        switch (formatter) {
            case 1:
                data = new WordSplitLyric(this, measuredMaxWidth, onMeasureTextListener).format();
                break;
            case 2:
                data = new KrcFormattedLyric(this, measuredMaxWidth, onMeasureTextListener).buildLyric();
                break;
        }
        return data;
    }

    @Override
    public BaseSentence createSentence() {
        return new TrcSentence();
    }
}
