/*
 * Lays out sentences that carry a translation as a main line, a translated line and an empty
 * spacer, wrapping either line when it is wider than maxWidth. Other sentences use
 * NormalFormattedLyric's layout. Wrapped parts after the first start when the original line ends
 * and have duration 1. setAdjustLineTime moves the adjust row back past such continuation rows,
 * rows sharing an earlier row's time, and blank rows.
 */
package com.selvanix.music.uikit.ttpod;

import android.text.TextUtils;

public class TranslatedLineBuilder extends NormalFormattedLyric {
    public TranslatedLineBuilder(LrcLyric lyric, int maxWidth, OnMeasureTextListener listener) {
        super(lyric, maxWidth, listener);
    }

    @Override
    protected void appendSentence(LrcSentence sentence, int index) {
        if (sentence instanceof TranslatedSentence) {
            TranslatedSentence osentence = (TranslatedSentence) sentence;
            String text = osentence.getText();
            String secondText = osentence.getSecondaryText();
            long timeStamp = osentence.getTimeStamp();
            int duration = osentence.getDuration();
            boolean isLineStart = osentence.isLineStart();
            addWrappedLine(text, timeStamp, duration, index, isLineStart);
            // The translated line starts when the main line ends and has duration 0.
            addWrappedLine(secondText, timeStamp + ((long) duration), 0, index, isLineStart);
            // The spacer row after each pair has width 1 and also starts at the main line's end
            // time.
            addSentence("", timeStamp + ((long) duration), 0, index, 1, isLineStart);
            return;
        }
        if (sentence instanceof LrcSentence) {
            super.appendSentence(sentence, index);
        }
    }

    /**
     * Null text is treated as empty. Text is split until the remainder fits: up to twice maxWidth
     * it uses findWordBreak, beyond that findSpaceBreak, and each remainder is trimmed. Example:
     * maxWidth 100 and text measuring 250 gives a ratio of 2.5, so a space break is used; if the
     * rest measures 90, the loop stops and that rest becomes the final row.
     */
    private void addWrappedLine(String text, long timeStamp, int duration, int index, boolean isLineStart) {
        String safeText = text == null ? "" : text;
        int tmpTextWidth = this.measurer.onMeasureText(safeText);
        if (tmpTextWidth > this.maxWidth) {
            float widthFoldRatio = ((float) tmpTextWidth) / ((float) this.maxWidth);
            long curStartTime = timeStamp + ((long) duration);
            int cur = 0;
            do {
                int breakOffset;
                cur++;
                if (widthFoldRatio <= 2.0f) {
                    breakOffset = findWordBreak(safeText);
                } else {
                    breakOffset = findSpaceBreak(safeText);
                }
                String curText = safeText.substring(0, breakOffset);
                safeText = safeText.substring(breakOffset).trim();
                int curWidth = this.measurer.onMeasureText(curText);
                tmpTextWidth = this.measurer.onMeasureText(safeText);
                // only the first wrapped part keeps the original start time and duration
                if (cur == 1) {
                    addSentence(curText, timeStamp, duration, index, curWidth, isLineStart);
                } else {
                    addSentence(curText, curStartTime, 1, index, curWidth, isLineStart);
                }
                widthFoldRatio = ((float) tmpTextWidth) / ((float) this.maxWidth);
            } while (widthFoldRatio > 1.0f);
            // The last remainder becomes a continuation row at curStartTime with duration 1.
            addSentence(safeText, curStartTime, 1, index, tmpTextWidth, isLineStart);
            return;
        }
        addSentence(safeText, timeStamp, duration, index, tmpTextWidth, isLineStart);
    }

    /**
     * Starting from the row found by time, walks upward while a rule moves the row: same adjusted
     * time as a row one or two above whose duration exceeds 1, a duration of exactly 1, or empty
     * text. It stops at the first step where no rule applies. For example, a time landing on a
     * spacer row moves to the row above.
     */
    @Override
    public int setAdjustLineTime(long time) {
        int row = LyricUtils.findSentenceIndex(this.sentences, time);
        if (row > 0 && this.sentences.size() > row) {
            for (int i = row; i > 0; i--) {
                boolean changed;
                if (this.sentences.get(i).getOffsetAdjustTimeStamp() == this.sentences.get(i - 1).getOffsetAdjustTimeStamp() && this.sentences.get(i - 1).getDuration() > 1) {
                    row = i - 1;
                    changed = true;
                } else {
                    changed = false;
                }
                if (row > 1 && this.sentences.get(row).getOffsetAdjustTimeStamp() == this.sentences.get(row - 2).getOffsetAdjustTimeStamp() && this.sentences.get(row - 2).getDuration() > 1) {
                    row = i - 2;
                    changed = true;
                }
                if (row > 0 && this.sentences.get(row).getDuration() == 1) {
                    row = i - 1;
                    changed = true;
                }
                if (row > 0 && TextUtils.isEmpty(this.sentences.get(row).getText())) {
                    row = i - 1;
                    changed = true;
                }
                if (!changed) {
                    break;
                }
            }
        }
        setAdjustLineRow(row);
        return row;
    }
}
