/*
 * Formats word-tagged lyrics into display lines no wider than maxWidth. A sentence without tags
 * goes to the inherited splitting. Otherwise its text is cut repeatedly, and each piece becomes a
 * TrcSentence carrying the matching slice of the source regions. Each piece starts when the
 * previous piece ends, and the remaining duration shrinks by the same amount, so together the
 * pieces cover the original sentence.
 */
package com.sl.whale.ttpod;

/**
 * 按照TRC字标签切分的歌词，超过最大宽度的行会依次折行显示。
 */
public class WordSplitLyric extends NormalFormattedLyric {

    public WordSplitLyric(LyricSource lyric, int maxWidth, OnMeasureTextListener onMeasureTextListener) {
        super(lyric, maxWidth, onMeasureTextListener);
    }

    @Override
    protected void splitSentence(BaseSentence baseSentence, int gravity) {
        TrcSentence sentence = (TrcSentence) baseSentence;
        if (sentence.getRegions() == null) {//没有时间标签，不做切割
            super.splitSentence(baseSentence, gravity);
            return;
        }
        String text = sentence.getText();
        long timeStamp = sentence.getTimeStamp();
        int durationTotal = sentence.getDuration();
        int presetTextSize = sentence.getPresetTextSize();

        int textWidth = listener.onMeasureText(text);
        if (textWidth > maxWidth) {
            //行超长，则循环截取，直到余下部分不超过maxWidth
            int lastIndex = 0;
            float partScale = 1f * textWidth / maxWidth;
            while (true) {
                // The wrap finder is chosen by how many times wider than maxWidth the remaining
                // text is, with a threshold of two.
                int subIndex = partScale <= 2 ? findBestWrapIndex(text) : findWrapIndex(text);
                String subSentence = text.substring(0, subIndex);
                String remainingSentence = text.substring(subIndex);

                textWidth = listener.onMeasureText(subSentence);
                int duration = addWordSegment(subSentence, timeStamp, lastIndex, gravity, durationTotal, false, textWidth, presetTextSize);

                //设置余下的歌词
                timeStamp += duration;
                durationTotal -= duration;
                // lastIndex tracks where the remaining text begins in the source sentence, which
                // splitRegions needs in order to find the matching regions.
                lastIndex += subIndex;

                text = remainingSentence;
                textWidth = listener.onMeasureText(text);
                if (textWidth <= maxWidth) {
                    break;
                }
                partScale = 1f * textWidth / maxWidth;
            }
            addWordSegment(text, timeStamp, lastIndex, gravity, durationTotal, true, textWidth, presetTextSize);
        } else {
            addWordSegment(text, timeStamp, 0, gravity, durationTotal, true, textWidth, presetTextSize);
        }
    }

    private int addWordSegment(String sentence, long timeStamp, int startIndex, int gravity, int durationTotal, boolean isLineEnd, int textWidth, int presetTextSize) {
        TrcSentence ret = new TrcSentence(timeStamp, sentence, 0, gravity, textWidth);
        // Regions are taken from the source sentence at index gravity, sliced from startIndex for
        // the length of this piece.
        int[] intervals = ((TrcSentence) lyric.getSentenceAt(gravity)).splitRegions(ret, startIndex, sentence.length());
        int duration = durationTotal;
        if (!isLineEnd) {//没到行尾
            // A piece before the line end gets its regions' duration, or half the remaining time
            // if that duration would use it all up. For example, 3500 against 3000 remaining gives
            // 1500. The last piece takes everything left, and every piece gets at least 1 ms.
            duration = intervals[0] >= duration ? duration >> 1 : intervals[0];
        }
        if (duration <= 0) {
            duration = 1;
        }
        // setDuration may merge trailing regions so that they fit the chosen duration.
        ret.setDuration(duration);
        if (intervals[1] > 0) {//说明分割了颗空格
            // When splitRegions skipped a leading space, the text drops it too, so text and
            // regions stay aligned before measuring.
            ret.setText(sentence.substring(1));
        }
        ret.measureRegions(listener);
        ret.setLineEnd(isLineEnd);
        ret.setPresetTextSize(presetTextSize);
        sentences.add(ret); //换行
        return duration;
    }

    @Override
    protected void addLine(String sentence, long timeStamp, int offset, int position, int duration, boolean end, int presetTextSize) {
        // Lines from the inherited splitting are also stored as TrcSentence, so the list holds one
        // sentence type.
        TrcSentence ret = new TrcSentence(timeStamp, sentence, offset, position, duration);
        ret.setLineEnd(end);
        ret.setPresetTextSize(presetTextSize);
        sentences.add(ret);
    }
}
