/*
 * Wraps each sentence of an LrcLyric into display lines no wider than maxWidth, with widths
 * measured in pixels by the caller's OnMeasureTextListener. format must run before any other
 * method, since it creates the sentences list that getSentence, count and the row lookups read. A
 * sentence too wide for one line is cut into pieces that keep the source row, and each piece gets
 * a share of the source duration proportional to its measured width, so the pieces play back to
 * back. Highlight and adjust rows are then found by timestamp in this wrapped list.
 */
package com.sl.whale.ttpod;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 格式化普通的歌词
 *
 */
public class NormalFormattedLyric implements FormattedLyric {

    final int maxWidth;
    final LrcLyric lyric;
    final OnMeasureTextListener listener;
    /**
     * Null until format runs; afterwards it holds the wrapped lines in source order.
     */
    ArrayList<BaseSentence> sentences;

    public NormalFormattedLyric(LrcLyric lyric, int width, OnMeasureTextListener listener) {
        this.lyric = lyric;
        maxWidth = width;
        this.listener = listener;
    }

    @Override
    public Sentence getSentence(int index) {
        // A negative index gives null, while an index past the end throws from ArrayList.
        return index < 0 ? null : sentences.get(index);
    }

    @Override
    public ArrayList<? extends BaseSentence> getSentences() {
        return sentences;
    }

    @Override
    public int count() {
        return sentences.size();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Sentence sentence : sentences) {
            builder.append(sentence.toString());
        }
        return builder.toString();
    }

    public FormattedLyric format() {
        // A width under 10 pixels or a missing listener or lyric produces null, leaving sentences
        // unset.
        if (lyric == null || maxWidth < 10 || listener == null) {
            return null;
        }
        int size = lyric.count();
        // Capacity is one and a half times the source count to leave room for sentences split into
        // several lines.
        sentences = new ArrayList<BaseSentence>(size + (size >> 1));
        for (int i = 0; i < lyric.count(); i++) {
            listener.onPreMeasureText(lyric.getSentenceAt(i));
            splitSentence(lyric.getSentenceAt(i), i);//对每句歌词按行宽进行分行
        }
        // Runs after all lines exist so the lyric's info reaches every wrapped line.
        LyricUtils.applyLyricInfo(sentences, lyric.getInfo());
        return this;
    }

    void splitSentence(BaseSentence sentence, int row) {
        String text = sentence.getText();
        long timeStamp = sentence.getTimeStamp();
        int duration = sentence.getDuration();
        boolean isRole = sentence.isReasonSentence();
        int presetTextSize = sentence.getPresetTextSize();

        int width = listener.onMeasureText(text);
        if (width > maxWidth) {
            // Above twice the width the text needs three or more lines, so findWrapIndex fills
            // each line greedily; at or below twice it needs two, and findBestWrapIndex balances
            // them.
            float ratio = (float) width / maxWidth;
            while (true) {
                int index;
                if (ratio <= 2) {
                    index = findBestWrapIndex(text);
                } else {
                    index = findWrapIndex(text);
                }
                String sentText = text.substring(0, index);
                text = text.substring(index).trim();
                int currentWidth = listener.onMeasureText(sentText);
                int nextWidth = listener.onMeasureText(text);
                // Duration is split by width: 3000 ms with pieces measuring 180 and 320 pixels
                // gives 180 * 3000 / 500 = 1080 ms to the first piece, and the rest starts 1080 ms
                // later with 1920 ms left.
                int currentDuration = currentWidth * duration / (currentWidth + nextWidth);
                // A piece always gets at least 1 ms; setAdjustLineTime later treats such 1 ms
                // pieces as too short to adjust.
                if (currentDuration <= 0) {
                    currentDuration = 1;
                }
                addLine(sentText, timeStamp, currentDuration, row, currentWidth, isRole, presetTextSize);
                timeStamp += currentDuration;
                duration -= currentDuration;
                // The loop ends only when the remainder fits; otherwise the remainder is cut again
                // with a fresh ratio.
                if (nextWidth <= maxWidth) {
                    addLine(text, timeStamp, duration, row, nextWidth, isRole, presetTextSize);
                    return;
                }
                ratio = (float) nextWidth / maxWidth;
            }
        } else {
            addLine(text, timeStamp, duration, row, width, isRole, presetTextSize);
        }
    }

    int findWrapIndex(String text) {
        // Tries spaces from the right and returns the last one whose prefix fits. If none fits,
        // prefixes are shortened one character at a time, the first fitting one of length 2 or
        // more is pulled back to a word start by findLetterBreak, and 1 is returned if nothing
        // fits, so each cut takes at least one character.
        int index = text.lastIndexOf(' ');
        while (index > 0) {
            String line = text.substring(0, index);
            if (listener.onMeasureText(line) <= maxWidth) {
                return index;
            }
            index = line.lastIndexOf(' ');
        }
        for (int i = text.length() - 1; i > 0; --i) {
            String line = text.substring(0, i);
            if ((listener.onMeasureText(line) <= maxWidth) && (i > 1)) {
                char c = text.charAt(i);
                return findLetterBreak(line, c);
            }
        }
        return 1;
    }

    private int findLetterBreak(String text, char ch) {
        // When the cut would fall between two letters, it moves back to just after the last
        // non-letter: "hello wor" followed by 'l' returns 6, keeping "hello " and moving "wor" on.
        // A prefix of letters only falls back to its full length.
        int index = text.length();
        char ch2 = text.charAt(index - 1);
        if (Character.isLetter(ch2) && Character.isLetter(ch)) {
            while (--index > 0) {
                ch2 = text.charAt(index - 1);
                if (!Character.isLetter(ch2)) {
                    break;
                }
            }
        }
        if (index <= 0) {
            index = text.length();
        }
        return index;
    }

    int findBestWrapIndex(String text) {
        // Scanning spaces from the right makes the first line shrink and the second grow, so the
        // width difference falls and then rises; evaluateBreak stops the scan once it stops
        // improving or the second line no longer fits. Without any space break, character breaks
        // are tried the same way.
        int target = 0;
        int minValue = 2147483647;
        int index = text.lastIndexOf(' ');
        while (index > 0) {
            String line = text.substring(0, index);
            if (listener.onMeasureText(line) <= maxWidth) {
                int[] result = evaluateBreak(text, index, target, minValue);
                target = result[1];//得到目标切分点
                if (result[0] == 1) {//是否结束查找
                    return target;
                }
                minValue = result[2];//两行文字宽度差的最小值
            }
            index = line.lastIndexOf(' ');
        }
        //上面主要是寻找空格切分，如果无切分字符
        if (target <= 0) {//为了歌词能完全显示，如果找不到空格切分的情况，将按字符切分
            for (int i = text.length() - 1; i > 0; --i) {
                String line = text.substring(0, i);
                if (listener.onMeasureText(line) <= maxWidth) {
                    char ch = text.charAt(i);
                    i = findLetterBreak(line, ch);
                    int[] result = evaluateBreak(text, i, target, minValue);
                    target = result[1];
                    if (result[0] == 1) {
                        return target;
                    }
                    minValue = result[2];
                }
            }
            target = 1;
        }
        return target;
    }

    /**
     * Returns {stop flag, chosen index, smallest width difference}. A break whose second line is
     * narrower than maxWidth is taken if none was chosen yet or it balances better, and otherwise
     * ends the search. A second line that is too wide ends the search, taking this index only if
     * none was chosen. Example: widths 150/140 (difference 10) and then 120/170 (difference 50)
     * keep the first.
     */
    private int[] evaluateBreak(String text, int index, int target,
                                int minValue) {
        String line = text.substring(0, index);
        int currentWidth = listener.onMeasureText(line);
        String next = text.substring(index);
        int nextWidth = listener.onMeasureText(next);
        boolean isBreak = false;
        if (nextWidth < maxWidth) {//下一行确定可以装载得下
            int valueDiff = Math.abs(currentWidth - nextWidth);//这边取绝对值
            if ((target <= 0) || (valueDiff < minValue)) {//两行宽度更接近时更新切分点
                target = index;
                minValue = valueDiff;
            } else {
                isBreak = true;
            }
        } else if (target <= 0) {
            target = index;
            isBreak = true;
        } else {
            isBreak = true;
        }
        int[] result = {isBreak ? 1 : 0, target, minValue};
        return result;
    }

    void addLine(String text, long timeStamp, int duration, int row,
                 int textWidth, boolean isRole, int textSize) {
        // Every piece is given the source sentence's index as row, so all lines cut from one
        // sentence share it.
        BaseSentence sentence = new BaseSentence(timeStamp, text, duration,
                row, textWidth);
        sentence.setReasonSentence(isRole);
        sentence.setPresetTextSize(textSize);
        sentences.add(sentence);
    }

    private int highlightRow;
    private int adjustLineRow;

    void setHighlightRow(int row) {
        highlightRow = row;
    }

    @Override
    public int getHighlightRow() {
        return highlightRow;
    }

    @Override
    public int setHighlightRowByTime(long timestamp) {
        highlightRow = LyricUtils.findSentenceIndex(sentences, timestamp);
        return highlightRow;
    }

    @Override
    public int setAdjustLineTime(long timestamp) {
        adjustLineRow = LyricUtils
                .findSentenceIndex(sentences, timestamp);
        // An index of 0 or less, or one past the end, has no earlier line to inspect and is stored
        // as found.
        if (adjustLineRow <= 0 || sentences.size() <= adjustLineRow) {
            setAdjustLineRow(adjustLineRow);
            return adjustLineRow;
        }
        int adjustRow = adjustLineRow;

        // Walks back from the found row while a rule moves it: the row shares its offset-adjusted
        // timestamp with the line one or two rows before it that lasts longer than 1 ms, it is a 1
        // ms piece, or its text is empty. The walk stops at the first pass where no rule moved the
        // row.
        for (int i = adjustRow; i > 0; i--) {
            boolean isNeedMove = false;
            if ((sentences.get(i).getOffsetAdjustTimeStamp() == sentences
                    .get(i - 1).getOffsetAdjustTimeStamp())
                    && sentences.get(i - 1).getDuration() > 1) {
                adjustRow = i - 1;
                isNeedMove = true;
            }
            if (adjustRow > 1
                    && sentences.get(adjustRow).getOffsetAdjustTimeStamp() == sentences
                    .get(adjustRow - 2).getOffsetAdjustTimeStamp()
                    && sentences.get(adjustRow - 2).getDuration() > 1) {
                adjustRow = i - 2;
                isNeedMove = true;
            }
            if (adjustRow > 0) {//跳过时长过短的句子
                if (sentences.get(adjustRow).getDuration() == 1) {
                    adjustRow = i - 1;
                    isNeedMove = true;
                }
            }
            if (adjustRow > 0) {//跳过空白句子
                if (TextUtils.isEmpty(sentences.get(adjustRow).getText())) {
                    adjustRow = i - 1;
                    isNeedMove = true;
                }
            }

            if (!isNeedMove) {
                break;
            }
        }
        setAdjustLineRow(adjustRow);
        return adjustLineRow;
    }

    @Override
    public int getAdjustLineRow() {
        return adjustLineRow;
    }

    void setAdjustLineRow(int row) {
        adjustLineRow = row;
    }

}
