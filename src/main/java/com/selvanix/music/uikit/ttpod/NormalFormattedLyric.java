/*
 * Builds the normal layout of a lyric by splitting each source line into pieces no wider than
 * maxWidth, as the listener measures them, and giving each piece a share of the line's duration in
 * proportion to its width. appendSentence picks a balanced cut (findWordBreak) or a greedy one
 * (findSpaceBreak). Both fall back to a character cut, which findLetterBreak moves to the start of
 * a letter run. Once build has filled the list, the highlight and adjust rows are looked up by
 * time over the pieces.
 */
package com.selvanix.music.uikit.ttpod;

import android.text.TextUtils;

import java.util.ArrayList;

public class NormalFormattedLyric implements FormattedLyric {
    final LrcLyric lyric;
    final int maxWidth;
    final OnMeasureTextListener measurer;
    /**
     * 包括断句时产生的多个sentence
     */
    ArrayList<LrcSentence> sentences;

    private int highlightRow;
    private int adjustLineRow;


    public NormalFormattedLyric(LrcLyric lyric, int rowWidth, OnMeasureTextListener measurer) {
        this.lyric = lyric;
        this.maxWidth = rowWidth;
        this.measurer = measurer;
    }

    @Override
    public Sentence getSentence(int row) {
        return (row < 0) ? null : sentences.get(row);
    }

    @Override
    public ArrayList<? extends LrcSentence> getSentences() {
        return sentences;
    }

    @Override
    public int count() {
        return sentences.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (LrcSentence one : sentences) {
            sb.append(one.toString());
        }
        return sb.toString();
    }

    public FormattedLyric build() {
        // Returns null and leaves the list unset when there is no lyric or measurer, or when the
        // row width is under 10.
        if (lyric == null || maxWidth < 10 || measurer == null) {
            return null;
        }
        int capacity = lyric.count();
        // 正常来讲fmtCount不会超出capacity的1.5倍的
        int fmtCount = capacity + (capacity >> 1);
        sentences = new ArrayList<>(fmtCount);

        int oriRow;
        for (oriRow = 0; oriRow < lyric.count(); ++oriRow) {
            // Each piece keeps the index of the source row it came from.
            appendSentence(lyric.sentenceAt(oriRow), oriRow);
        }
        LyricUtils.applyLyricInfo(sentences, lyric.getInfo());
        return this;
    }

    void appendSentence(LrcSentence sen, int oriRow) {
        String text = sen.getText();
        long timeStamp = sen.getTimeStamp();
        int duration = sen.getDuration();
        boolean isReason = sen.isReason();
        int width = measurer.onMeasureText(text);

        // Each pass cuts one piece off the front of the remaining text until the rest fits; text
        // that fits at once is added whole.
        for (; ; ) {
            if (width <= maxWidth) {
                addSentence(text, timeStamp, duration, oriRow, width, isReason);
                break;
            }

            int sepPos;
            float rate = width / (float) maxWidth;
            // Up to twice the row width the text can fit in two rows, so a balanced cut is sought;
            // wider text is filled greedily. Example: width 300 at maxWidth 200 gives a rate of
            // 1.5 and uses findWordBreak.
            if (rate <= 2) {
                sepPos = findWordBreak(text);
            } else {
                sepPos = findSpaceBreak(text);
            }
            String tmp = text.substring(0, sepPos);
            // The rest is trimmed so the space at the cut does not start the next piece.
            text = text.substring(sepPos).trim();

            int leadingWidth = measurer.onMeasureText(tmp);
            int lastingWidth = measurer.onMeasureText(text);
            // Widths 160 and 140 on a 3000 ms line give the first piece 160*3000/300 = 1600 ms and
            // leave 1400 ms for the rest, which starts 1600 ms later.
            int leadingDur = leadingWidth * duration / (leadingWidth + lastingWidth);
            if (leadingDur <= 0) {
                // A share that rounds to 0 becomes 1 so that the pieces keep rising times;
                // setAdjustLineTime treats these 1 ms pieces specially.
                leadingDur = 1;
            }
            addSentence(tmp, timeStamp, leadingDur, oriRow, leadingWidth, isReason);

            timeStamp += leadingDur;
            duration -= leadingDur;
            width = lastingWidth;

            if (width <= maxWidth) {
                addSentence(text, timeStamp, duration, oriRow, width, isReason);
                break;
            }
        }
    }

    /**
     * 从后向前查找空格断行，如果该空格前面部分的宽度不大于行宽则返回该空格位置；
     * 找不到满足条件的空格时按字符断行，仍找不到则返回1，也就是强制切割一个字符
     */
    int findSpaceBreak(String text) {
        // 从后向前查找
        int curSepPos = text.lastIndexOf(' ');
        String leadingStr;

        // Tries spaces from right to left and returns the first one whose prefix fits, which gives
        // the longest first row that fits.
        while (curSepPos > 0) {
            leadingStr = text.substring(0, curSepPos);
            if (measurer.onMeasureText(leadingStr) <= maxWidth) {
                return curSepPos;
            }
            // lastIndexOf是包含指定char的，所以这里要从前一个char开始查找
            curSepPos = leadingStr.lastIndexOf(' ');
        }

        // With no usable space, shortens the prefix one character at a time until it fits, then
        // lets findLetterBreak pull the cut back to the start of a letter run.
        for (curSepPos = text.length() - 1; curSepPos > 0; curSepPos--) {
            leadingStr = text.substring(0, curSepPos);
            if (measurer.onMeasureText(leadingStr) > maxWidth) {
                continue;
            }
            int adjustedSepPos;
            if (curSepPos <= 1) {
                return 1;
            } else {
                adjustedSepPos = findLetterBreak(leadingStr, text.charAt(curSepPos));
            }
            return adjustedSepPos;
        }

        return 1;
    }

    private int findLetterBreak(String leadingStr, char lastingChar) {
        int rst = leadingStr.length();

        // A cut is moved only when letters stand on both sides of it. Example: prefix "ab cde"
        // followed by 'f' moves the cut from 6 to 3, just before "cde". Character.isLetter is true
        // for CJK ideographs as well.
        boolean splitLetter = Character.isLetter(leadingStr.charAt(rst - 1))
                && Character.isLetter(lastingChar);
        if (splitLetter) {
            while (--rst > 0 && Character.isLetter(leadingStr.charAt(rst - 1))) {
                ;
            }
        }

        // If the whole prefix is one letter run, rst reaches 0 and the cut stays at the full
        // prefix length.
        if (rst <= 0) {
            rst = leadingStr.length();
        }
        return rst;
    }

    /**
     * 查找合适的断句位置：优先在前半部分不大于行宽的空格处断开，并选择前后两部分宽度差最小的位置；
     * 没有可用的空格时按字符断行，仍找不到则返回1
     */
    int findWordBreak(String text) {
        int curSepPos; // 当前空格处
        int minDiff = Integer.MAX_VALUE;
        int bestSepPos = -1;
        int[] result = null;

        // 从后向前查找
        curSepPos = text.lastIndexOf(' ');
        String leadingStr;

        // Walks spaces from right to left; moving left shrinks the first part and grows the rest,
        // so evaluateBreak stops once the width gap no longer narrows.
        while (curSepPos > 0) {
            leadingStr = text.substring(0, curSepPos);
            if (measurer.onMeasureText(leadingStr) <= maxWidth) {
                result = evaluateBreak(text, curSepPos, bestSepPos, minDiff);
                bestSepPos = result[1];
                if (result[0] == 1) {
                    break;
                }
                minDiff = result[2];
            }

            // lastIndexOf是包含指定char的，所以这里要从前一个char开始查找
            curSepPos = text.lastIndexOf(' ', curSepPos - 1);
        }

        // When no space gave a cut, the character scan runs instead: each candidate is moved by
        // findLetterBreak and judged the same way, and the scan continues leftward from the moved
        // position.
        if (bestSepPos <= 0) {
            for (curSepPos = text.length() - 1; curSepPos > 0; curSepPos--) {
                leadingStr = text.substring(0, curSepPos);
                if (measurer.onMeasureText(leadingStr) > maxWidth) {
                    continue;
                }
                curSepPos = findLetterBreak(leadingStr, text.charAt(curSepPos));

                result = evaluateBreak(text, curSepPos, bestSepPos, minDiff);
                bestSepPos = result[1];
                if (result[0] == 1) {
                    return bestSepPos;
                }
                minDiff = result[2];
            }
            // Reached when the scan ends without evaluateBreak stopping it, so the cut is one
            // character.
            bestSepPos = 1;
        }
        return bestSepPos;
    }

    /**
     * Returns {stop flag, best cut, smallest gap}. When the rest is narrower than the row, the cut
     * is kept if it narrows the gap between the two widths; otherwise the search stops at the
     * earlier best. When the rest does not fit, the first candidate is kept if none was, and the
     * search stops. Example at maxWidth 200: widths 180 and 150 give a gap of 30, and a next cut
     * at 120 and 210 stops the search because 210 does not fit.
     */
    private int[] evaluateBreak(String text, int curSepPos, int bestSepPos, int minDiff) {
        // 断开的前半部分，对应英文单词前半部分
        int leadingWidth = measurer.onMeasureText(text.substring(0, curSepPos));
        // 断开的后半部分，对应英文单词后半部分和后面内容
        int lastingWidth = measurer.onMeasureText(text.substring(curSepPos).trim());

        int diff;
        boolean shutdown = false;

        if (lastingWidth < maxWidth) {
            diff = Math.abs(leadingWidth - lastingWidth);
            if (bestSepPos > 0 && diff >= minDiff) {
                shutdown = true;
            } else {
                minDiff = diff;
                bestSepPos = curSepPos;
            }
        } else if (bestSepPos <= 0) {// 只处理第一个可用的空格
            bestSepPos = curSepPos;
            shutdown = true;
        } else {
            shutdown = true;
        }

        int[] result = new int[]{shutdown ? 1 : 0, bestSepPos, minDiff};
        return result;
    }

    void addSentence(String text, long timeStamp, int duration, int oriRow, int textWidth, boolean isReason) {
        // Arguments follow the constructor order of time, text, duration, source row and width;
        // the reason flag is set afterwards.
        LrcSentence add = new LrcSentence(timeStamp, text, duration, oriRow, textWidth);
        add.setReason(isReason);
        sentences.add(add);
    }

    void setHighlightRow(int row) {
        highlightRow = row;
    }

    @Override
    public int getHighlightRow() {
        return highlightRow;
    }

    @Override
    public int setHighlightRowByTime(long adjustTimeOnMs) {
        highlightRow = LyricUtils.findSentenceIndex(sentences, adjustTimeOnMs);
        return highlightRow;
    }

    @Override
    public int setAdjustLineTime(long adjustTimeOnMs) {
        adjustLineRow = LyricUtils.findSentenceIndex(sentences, adjustTimeOnMs);
        int listSize = sentences.size();
        // Row 0, -1, or a row out of range is returned unchanged.
        if (adjustLineRow > 0 && listSize > adjustLineRow) {
            // Moves the row upward past pieces that should not carry the adjust line: a piece
            // sharing its time with a piece above lasting over 1 ms, a 1 ms piece (the duration
            // appendSentence gives a piece whose share rounded to zero), or a piece with empty
            // text. Each rule sets the row counted from curRow, and the walk ends on the first
            // pass where no rule matched.
            for (int curRow = adjustLineRow; curRow > 0; --curRow) {
                boolean adjust = false;
                // 相邻的两个时间戳相同时，如果上一行的duration>1，就调整状态行落在上一行
                if (sentences.get(curRow).getOffsetAdjustTimeStamp()
                        == sentences.get(curRow - 1).getOffsetAdjustTimeStamp()
                        && sentences.get(curRow - 1).getDuration() > 1) {
                    adjust = true;
                    adjustLineRow = curRow - 1;
                }
                if (adjustLineRow > 1 &&
                        sentences.get(adjustLineRow).getOffsetAdjustTimeStamp()
                                == sentences.get(adjustLineRow - 2).getOffsetAdjustTimeStamp()
                        && sentences.get(adjustLineRow - 2).getDuration() > 1) {
                    adjust = true;
                    adjustLineRow = curRow - 2;
                }
                // 上一行duration=1的话，就调整一行
                if (adjustLineRow > 0 && sentences.get(adjustLineRow).getDuration() == 1) {
                    adjust = true;
                    adjustLineRow = curRow - 1;
                }
                // 上一行歌词为空则上移一行
                if (adjustLineRow > 0 && TextUtils.isEmpty(sentences.get(adjustLineRow).getText())) {
                    adjust = true;
                    adjustLineRow = curRow - 1;
                }
                if (!adjust) {
                    break;
                }
            }
        }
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
