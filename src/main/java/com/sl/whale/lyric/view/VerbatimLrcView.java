/*
 * Keeps a copy of the lines, the play time and the current line's index; dataInit resets them and
 * updateCurrentTime moves them. onDraw lays every row out around the middle of the view, the
 * current one larger, and drawSungWords paints its sung words over it. A step to the next line
 * slides the rows up by one line height.
 */
package com.sl.whale.lyric.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.sl.whale.lyric.model.LyricLine;
import com.sl.whale.lyric.model.LyricWord;
import com.selvanix.music.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐字歌词控件: shows the lines around the one being sung, centred on it, and colours that line word
 * by word as the play time passes. A word being sung is coloured up to the share of its time gone.
 */
public class VerbatimLrcView extends View {
    /**
     * Lead-in before a sung part starts, so the singer sees the first line coming.
     */
    private static final int PRE_SING_TIME_MILLS = 3000;
    private static final int TEXT_SIZE_DP = 16;
    private static final int HIGHLIGHT_TEXT_SIZE_DP = 18;
    private static final int LINE_SPACE_DP = 14;
    private static final int SCROLL_DURATION = 300;
    private static final int NORMAL_COLOR = 0x99FFFFFF;
    private static final int HIGHLIGHT_COLOR = 0xFF966EFF;

    /**
     * The caller's list is copied in, so adding to or removing from that list later does not
     * change what is drawn; the line objects themselves are shared.
     */
    private final List<LyricLine> lines = new ArrayList<>();
    private final TextPaint normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint highlightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int lineSpace;
    private int currentTime;
    /**
     * -1 before the first line's start, or while there are no lines.
     */
    private int currentIndex = -1;
    /**
     * Extra y of every line while the view scrolls to a new current line; it runs down to 0.
     */
    private float scrollOffset;
    private ValueAnimator scrollAnimator;

    public VerbatimLrcView(Context context) {
        this(context, null);
    }

    public VerbatimLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSizes(TEXT_SIZE_DP, HIGHLIGHT_TEXT_SIZE_DP, LINE_SPACE_DP);
        normalPaint.setColor(NORMAL_COLOR);
        highlightPaint.setColor(HIGHLIGHT_COLOR);
    }

    public static int getPreSingTimeMills() {
        return PRE_SING_TIME_MILLS;
    }

    public void dataInit(List<LyricLine> lyricLines) {
        dataInit(lyricLines, 0);
    }

    /**
     * Shows the lines as at startTime, until the next updateCurrentTime.
     */
    public void dataInit(List<LyricLine> lyricLines, int startTime) {
        stop();
        lines.clear();
        if (lyricLines != null) {
            lines.addAll(lyricLines);
        }
        currentTime = startTime;
        // For lines starting at 1000, 5000 and 9000, a startTime of 0 gives -1 and one of 6000
        // gives 1.
        currentIndex = findLineIndex(startTime);
        invalidate();
    }

    /**
     * Sizes in dp: the other lines, the line being sung, and the space between lines.
     */
    public void dataInit(List<LyricLine> lyricLines, int textSizeDp, int highlightTextSizeDp, int lineSpaceDp) {
        setTextSizes(textSizeDp, highlightTextSizeDp, lineSpaceDp);
        dataInit(lyricLines, 0);
    }

    /**
     * Moves to the play time (ms); a new current line scrolls into the middle.
     */
    public void updateCurrentTime(int timeMills) {
        currentTime = timeMills;
        int index = findLineIndex(timeMills);
        if (index != currentIndex) {
            int oldIndex = currentIndex;
            currentIndex = index;
            // Only a step to the next line animates; a seek back, a jump of several lines or a
            // move off -1 sets the new index with no scroll.
            if (oldIndex >= 0 && index == oldIndex + 1) {
                startScroll();
            } else {
                stop();
            }
        }
        // Redraws even when the line is unchanged, because the sung share of the current word
        // moves with the time.
        invalidate();
    }

    /**
     * Ends a running scroll; the lines stay where the current time puts them.
     */
    public void stop() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        scrollOffset = 0;
    }

    private void setTextSizes(int textSizeDp, int highlightTextSizeDp, int lineSpaceDp) {
        normalPaint.setTextSize(ScreenUtil.dp2px((float) textSizeDp));
        highlightPaint.setTextSize(ScreenUtil.dp2px((float) highlightTextSizeDp));
        lineSpace = ScreenUtil.dp2px((float) lineSpaceDp);
        requestLayout();
    }

    /**
     * The last line started at or before the time, or -1 before the first line.
     */
    private int findLineIndex(int time) {
        int index = -1;
        for (int i = 0; i < lines.size(); i++) {
            // Stops at the first line that starts after the time, so lines must be in start order;
            // a line starting exactly at the time counts as started.
            if (lines.get(i).getStartTime() > time) {
                break;
            }
            index = i;
        }
        return index;
    }

    private int getLineHeight() {
        // Uses the larger highlight size plus the gap for every row, so rows stay evenly spaced;
        // 18 dp text and a 14 dp gap at density 2 give 36 + 28 = 64 px.
        return (int) highlightPaint.getTextSize() + lineSpace;
    }

    private void startScroll() {
        stop();
        // Runs from one line height down to 0. The new index has already moved every row up by
        // that height, so adding it back starts the rows where they were and they slide up.
        scrollAnimator = ValueAnimator.ofFloat(getLineHeight(), 0);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(animation -> {
            scrollOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        scrollAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lines.isEmpty()) {
            return;
        }
        int lineHeight = getLineHeight();
        // Before the first line it sits in the middle, waiting.
        int middleIndex = Math.max(currentIndex, 0);
        float middleY = getHeight() / 2f + scrollOffset;
        for (int i = 0; i < lines.size(); i++) {
            float baseline = middleY + (i - middleIndex) * lineHeight;
            // Rows more than a line height outside the view are skipped.
            if (baseline < -lineHeight || baseline > getHeight() + lineHeight) {
                continue;
            }
            LyricLine line = lines.get(i);
            String text = line.getText();
            if (i == currentIndex) {
                float x = (getWidth() - highlightPaint.measureText(text)) / 2;
                int color = highlightPaint.getColor();
                // The whole current line is first drawn at the highlight size in the normal
                // colour; the paint's own colour is put back before the sung words are drawn over
                // it.
                highlightPaint.setColor(NORMAL_COLOR);
                canvas.drawText(text, x, baseline, highlightPaint);
                highlightPaint.setColor(color);
                drawSungWords(canvas, line, x, baseline, lineHeight);
            } else {
                canvas.drawText(text, (getWidth() - normalPaint.measureText(text)) / 2, baseline, normalPaint);
            }
        }
    }

    /**
     * Draws the words sung by now over the line in the highlight colour; the word being sung is
     * clipped to the share of its time gone.
     */
    private void drawSungWords(Canvas canvas, LyricLine line, float x, float baseline, int lineHeight) {
        StringBuilder sung = new StringBuilder();
        LyricWord singing = null;
        for (LyricWord word : line.getWords()) {
            // Words are read in order: each finished word joins the sung text, and the first
            // unfinished one ends the loop, counting as being sung only if its start has passed.
            if (currentTime >= word.getStop()) {
                sung.append(word.getWord());
            } else {
                if (currentTime > word.getStart()) {
                    singing = word;
                }
                break;
            }
        }
        if (sung.length() > 0) {
            canvas.drawText(sung.toString(), x, baseline, highlightPaint);
        }
        if (singing != null) {
            float wordX = x + highlightPaint.measureText(sung.toString());
            // Here start < currentTime < stop, so the division is never by zero; a word from 1000
            // to 1400 at time 1100 gives a share of 0.25.
            float share = (currentTime - singing.getStart()) / (float) (singing.getStop() - singing.getStart());
            canvas.save();
            // The clip spans a line height above and below the baseline but only the sung share of
            // the word's width, so drawing the whole word shows just its first part.
            canvas.clipRect(wordX, baseline - lineHeight, wordX + highlightPaint.measureText(singing.getWord()) * share,
                    baseline + lineHeight);
            canvas.drawText(singing.getWord(), wordX, baseline, highlightPaint);
            canvas.restore();
        }
    }
}
