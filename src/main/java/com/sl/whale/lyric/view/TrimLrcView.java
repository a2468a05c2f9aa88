/*
 * Shows lyric lines in a fixed-height scrolling view with two horizontal trim lines, each with a
 * drag handle at the right, and lets the user pick a range of whole lines between them. The outer
 * layout only forwards calls to an inner LrcView, which keeps the range twice: as boundary rows
 * firstIndex/lastIndex and as content Y positions trimStartY/trimEndY. Dragging moves the Y
 * positions, each draw turns them back into indices, and clampTrimRange turns indices back into Y
 * positions snapped to row gaps. Dragging a handle near an edge starts handler messages that
 * scroll and move it every 10 ms until the finger lifts or a limit is hit. After dataInit, the
 * next draw adds two blank rows at each end, and the index getters subtract them.
 */
package com.sl.whale.lyric.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.sl.wh2599ale.R;
import com.sl.whale.lyric.model.LyricLine;
import com.sl.whale.lyric.model.LyricWord;
import com.selvanix.music.util.ScreenUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌词裁剪控件
 */
public class TrimLrcView extends RelativeLayout {
    /**
     * Raw pixel padding passed to setPadding, not converted from dp.
     */
    private static final int LYRIC_PADDING_START = 10;
    private static final int LYRIC_PADDING_END = 10;
    /**
     * Spacing and font size are in dp and converted to pixels in generatePauseStateView; one row
     * is font size plus spacing.
     */
    private static final int LYRIC_LINE_SPACE = 20;
    private static final int LYRIC_FONT_SIZE = 15;
    /**
     * Pixel gap between each handle bitmap and the right edge.
     */
    private static final int DRAGGING_BUTTON_MARGIN_RIGHT = 7;
    private LrcView mLrcView;

    public static final int DELAY = 5000;
    private static final String TAG = "TrimLrcView";

    public TrimLrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TrimLrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public interface ILyricParserCallback {
        void onParseComplete(File file, boolean success);
    }

    /**
     * The inner view copies the lines into its own list; offsetTime hides out-of-range lines whose
     * first word starts earlier, and tips is stored as timeOffset.
     */
    public void dataInit(List<LyricLine> lines, int offsetTime, String source, final int tips) {
        mLrcView.setLyricData(lines, offsetTime, source, tips);
    }

    private void init(Context context, AttributeSet attrs) {
        generatePauseStateView(context, attrs);
    }

    /**
     * 暂停序列下歌词控件
     */
    private void generatePauseStateView(Context context, AttributeSet attrs) {
        // E.g. at 3x density, 20 dp and 15 dp give 60 + 45 = 105 px per row.
        int lineSpace = ScreenUtil.dp2px((float) LYRIC_LINE_SPACE);
        int fontSize = ScreenUtil.dp2px((float) LYRIC_FONT_SIZE);
        mLrcView = new LrcView(context, lineSpace, fontSize);
        mLrcView.setPadding(LYRIC_PADDING_START, 0, LYRIC_PADDING_END, 0);
        // Fills the layout and is centred vertically; its height is fixed by the inner view's
        // onMeasure.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_VERTICAL);
        addView(mLrcView, lp);
    }


    /**
     * Moves the range to the rows around index and scrolls to it; does nothing until dataInit has
     * run.
     */
    public void setTrimLineIndex(int index) {
        mLrcView.seekToIndex(index);
    }

    /**
     * Only stores boundary rows; they become trim line positions when resetTrimRange runs on the
     * first draw after dataInit, and any earlier draw recomputes the indices from the current trim
     * lines, overwriting these values.
     */
    public void initTrimLineIndex(int startIndex, int endIndex) {
        mLrcView.setLineRange(startIndex, endIndex);
    }

    /**
     * First line inside the range, with the two padding rows subtracted.
     */
    public int getTrimFirstIndex() {
        return mLrcView.getFirstIndex();
    }

    public int getTrimLastIndex() {
        return mLrcView.getLastIndex();
    }

    /**
     * Row i occupies content Y from i * (textSize + lineSpacing) for textSize pixels; all trim
     * positions and indices use this row grid.
     */
    private static class LrcView extends View {
        /**
         * Set to 16 by getContentHeight; drawLines draws at most lineCount + 5 rows.
         */
        private int lineCount;
        private int textSize = 0;
        private int lineSpacing = 0;
        private Paint linePaint;
        private TextPaint textPaint;
        /**
         * First real lyric row; out-of-range rows one away from it are drawn brighter.
         */
        private int currentIndex = 0;
        private int focusIndex = 0;

        /**
         * Lines outside the range whose first word starts before this time in milliseconds are not
         * drawn.
         */
        private int playTime = 0;

        private int lastHit = 0;

        /**
         * Content Y of the trim lines; these starting values are replaced by clampTrimRange on the
         * first draw after data is set.
         */
        private float trimStartY = 500;
        private float trimEndY = 800;

        Bitmap startBitmap;
        Bitmap endBitmap;
        private Paint bitmapPaint;
        /**
         * Boundary rows in the padded list: only rows strictly between firstIndex and lastIndex
         * are inside the range.
         */
        private int firstIndex;
        private int lastIndex;

        private Paint getLinePaint() {
            if (linePaint == null) {
                linePaint = new Paint();
                linePaint.setColor(getResources().getColor(R.color.whale_cut_lyric_line_color));
            }
            return linePaint;
        }

        private Paint getBitmapPaint() {
            if (bitmapPaint == null) {
                bitmapPaint = new Paint();
            }
            return bitmapPaint;
        }

        public LrcView(Context context, int lineSpace, int fontSize) {
            super(context);

            lineSpacing = lineSpace;
            this.textSize = fontSize;
            scroller = new Scroller(context);
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        /**
         * Starts from textSize on each call and drops one pixel at a time until the text fits the
         * view width, so long lines get a smaller font; the shared paint keeps that size until the
         * next call.
         */
        private Paint fitTextPaint(String text) {
            if (textPaint == null) {
                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);

                textPaint.setTypeface(Typeface.DEFAULT);

            }

            int size = textSize;

            while (true) {
                textPaint.setTextSize(size);
                if (StaticLayout.getDesiredWidth(text, textPaint) > getWidth()) {
                    size--;
                } else {
                    break;
                }
            }

            return textPaint;
        }

        private int viewWidth = 0;
        private int viewHeight = 0;

        private int leftOffset = 0;

        /**
         * Blank rows at each end; 0 means the next draw still has to add them and fit the range.
         */
        private int paddingLines = 0;

        private List<LyricLine> lines = new ArrayList<LyricLine>();
        /**
         * Drawing and touch handling do nothing until setLyricData sets this.
         */
        private volatile boolean ready = false;

        /**
         * Setting paddingLines to 0 makes the next draw pad the list and fit the range again; the
         * scroll is only reset to the top when firstIndex is 0.
         */
        private void setLyricData(List<LyricLine> lrcData, int offsetTime, String source, final int tips) {
            timeOffset = tips;

            lyricSource = source;
            resetState();
            // Overwrites the focusIndex value that resetState just put into playTime.
            this.playTime = offsetTime;
            lines.clear();
            lines.addAll(lrcData);
            paddingLines = 0;
            // Stops any fling so computeScroll no longer moves the new content.
            scroller.forceFinished(true);
            if (firstIndex == 0) {
                scroller.setFinalY(0);
            }
            ready = true;
            // postInvalidate rather than invalidate, so this also works when called off the UI
            // thread.
            postInvalidate();
        }

        /**
         * Clears ready, the horizontal offset and any handle being dragged.
         */
        private void resetState() {
            currentIndex = findCurrentIndex();
            leftOffset = 0;
            if (firstIndex == 0) {
                scrollTo(0, 0);
            }
            playTime = focusIndex;
            lastHit = 0;
            ready = false;
            touchArea = 0;
        }

        /**
         * The first selected row is firstIndex + 1; subtracting the padding gives the caller's
         * index, e.g. firstIndex 3 with 2 padding rows returns 2.
         */
        public int getFirstIndex() {
            return firstIndex + 1 - paddingLines;
        }

        /**
         * The last selected row is lastIndex - 1; e.g. lastIndex 8 with 2 padding rows returns 5.
         */
        public int getLastIndex() {
            return lastIndex - 1 - paddingLines;
        }

        /**
         * The clip flag is not read; empty text draws nothing.
         */
        private void drawTextLine(Canvas canvas, String text, Rect rect, Paint paint, boolean
                clip) {
            if (!TextUtils.isEmpty(text)) {
                drawClippedText(canvas, text, rect, 0, paint);
            }
        }

        /**
         * Sets the fixed in-range colour itself; the clip reaches half the line spacing above and
         * below the rect, and clipOffsetY moves only its left edge.
         */
        private void drawClippedText(Canvas canvas, String text, Rect rect, int
                clipOffsetY, Paint paint) {
            paint.setColor(0xFF966EFF);
            canvas.save();
            int clipTop = rect.top - lineSpacing / 2;
            int clipBottom = rect.bottom + lineSpacing / 2;
            canvas.clipRect(rect.left + clipOffsetY, clipTop, rect.right, clipBottom);
            drawCenteredText(canvas, text, rect, paint);
            canvas.restore();
        }

        private boolean isReady() {
            return ready;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isReady()) {
                drawContent(canvas);
            }
        }

        private int roundToInt(float value) {
            return Math.round(value);
        }

        private String nonNullText(String selection) {
            if (selection == null) {
                selection = "";
            }
            return selection;
        }

        private void drawContent(Canvas canvas) {
            if (lines != null && !lines.isEmpty()) {
                // Runs on the first draw after each data set: two blank rows go at each end, then
                // the range is fitted to the padded list.
                if (paddingLines <= 0) {
                    paddingLines = 2;
                    addPaddingLines(paddingLines);
                    resetTrimRange();
                }
                drawLines(canvas);
                drawTrimLines(canvas);
            }
        }

        /**
         * Each pass inserts one blank line at the front and one at the end, so n passes shift
         * every original index up by n; e.g. 10 lines become 14 with the first lyric at index 2.
         */
        private void addPaddingLines(int paddingLines) {
            if (lines != null && !lines.isEmpty()) {
                for (int i = 0; i < paddingLines; i++) {
                    LyricLine tempLine = new LyricLine();
                    tempLine.setText("");
                    tempLine.setHighlighted(true);
                    lines.add(0, tempLine);
                    LyricLine tempTailLine = new LyricLine();
                    tempTailLine.setText("");
                    tempLine.setHighlighted(true);
                    lines.add(tempTailLine);
                }
            }
        }


        /**
         * Index of the first line hasLyric accepts, or 0 when there is none or the view is not
         * ready.
         */
        private int findCurrentIndex() {
            int idx = 0;
            if (isReady()) {
                for (int i = 0; i < lines.size(); ++i) {
                    LyricLine lyric = lines.get(i);
                    if (hasLyric(lyric)) {
                        idx = i;
                        break;
                    }
                }
            }
            return idx;
        }

        /**
         * A line counts only if it has words and is not highlighted; the head padding rows are
         * highlighted, so they never pass.
         */
        private boolean hasLyric(LyricLine lyric) {
            if (lyric != null && !lyric.isHighlighted()) {
                List<LyricWord> words = lyric.getWords();
                return words != null && !words.isEmpty();
            }
            return false;
        }


        private void drawLines(Canvas canvas) {
            // Starts one row above the first visible row, never below 0; e.g. scrollY 400 with 105
            // px rows gives 400 / 105 - 1 = 2.
            int offset = Math.max(getScrollY() / (textSize + lineSpacing) - 1, 0);
            // Indices are recomputed from the trim positions on every draw, so drags change the
            // range without setting indices directly. For snapped positions the trip is exact:
            // trimStartY sits half a row past f * row, giving f, and trimEndY half a row before L
            // * row, giving L - 1, then + 1 = L.
            firstIndex = (int) ((trimStartY - textSize / 2) / (lineSpacing + textSize));
            lastIndex = (int) ((trimEndY - textSize / 2) / (lineSpacing + textSize)) + 1;
            // At most lineCount + 5 rows are drawn, starting at offset.
            for (int i = offset; (i < lines.size()) && (i - offset < lineCount + 5); i++) {
                LyricLine lyric = lines.get(i);
                if (hasLyric(lyric)) {
                    String text = nonNullText(lyric.getText());
                    long lineStartMillis = lyric.getWords().get(0).getStart();
                    long lineEndMillis = lyric.getWords().get(lyric.getWords().size() - 1).getStop();
                    if (i < lastIndex && i > firstIndex) {
                        Paint p = fitTextPaint(text);

                        int lineWidth = viewWidth;
                        float txtWidth = p.measureText(text);

                        int txtX = 0;
                        int txtY = 0;
                        int txtLineWidth = roundToInt(txtWidth);

                        // Text no wider than the view is centred; wider text starts at leftOffset,
                        // which resetState sets to 0.
                        if (txtLineWidth <= lineWidth) {
                            //***** 单行居中显示 *****
                            txtX = (lineWidth - txtLineWidth) / 2;
                            txtY = i * (textSize + lineSpacing);

                            Rect r2 = buildTextRect(txtLineWidth, txtX, txtY, p);

                            drawTextLine(canvas, nonNullText(lyric.getText()), r2, p, false);
                        } else {
                            // 超长歌词居中拖动显示 *****
                            txtX = leftOffset;
                            txtY = (textSize + lineSpacing) * i;

                            Rect r2 = buildTextRect(txtLineWidth, txtX, txtY, p);

                            drawTextLine(canvas, nonNullText(lyric.getText()), r2, p, true);
                        }
                    } else {
                        Paint p = fitTextPaint(text);
                        // Outside the range, rows one away from currentIndex get the more opaque
                        // of two translucent whites and all others the fainter one.
                        p.setColor(getLineColor(Math.abs(i - currentIndex), lineStartMillis, lineEndMillis));

                        int lineWidth = viewWidth;
                        int txtLineWidth = roundToInt(p.measureText(text));
                        int txtX = Math.max((lineWidth - txtLineWidth) / 2, 0);

                        int txtY = (textSize + lineSpacing) * i;
                        Rect r = buildTextRect(txtLineWidth, txtX, txtY, p);
                        // E.g. with playTime 30000, an out-of-range line whose first word starts
                        // at 12000 ms is not drawn.
                        if (lineStartMillis >= playTime) {
                            drawCenteredText(canvas, text, r, p);
                        }
                    }
                }
            }
        }

        /**
         * Each trim line is a 2 px bar from the left edge to where its handle bitmap starts; the
         * bitmap is centred vertically on the line, 7 px from the right edge.
         */
        private void drawTrimLines(Canvas canvas) {
            int width = getWidth();
            Bitmap startBitmap = getStartBitmap();
            Bitmap endBitmap = getEndBitmap();
            canvas.drawRect(0, trimStartY, width - startBitmap.getWidth(), trimStartY + 2, getLinePaint());
            canvas.drawRect(0, trimEndY, width - endBitmap.getWidth(), trimEndY + 2, getLinePaint());

            canvas.drawBitmap(getStartBitmap(), width - startBitmap.getWidth() - DRAGGING_BUTTON_MARGIN_RIGHT, trimStartY - startBitmap.getHeight() / 2, getBitmapPaint());
            canvas.drawBitmap(getEndBitmap(), width - endBitmap.getWidth() - DRAGGING_BUTTON_MARGIN_RIGHT, trimEndY - endBitmap.getHeight() / 2, getBitmapPaint());
        }

        private Bitmap getStartBitmap() {
            if (startBitmap == null) {
                startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_trim_start);
            }
            return startBitmap;
        }

        private Bitmap getEndBitmap() {
            if (endBitmap == null) {
                endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_trim_end);
            }
            return endBitmap;
        }

        /**
         * Start and end times are not read; only the row distance picks the colour.
         */
        private int getLineColor(int distance, long startMillis, long endMillis) {
            return distance == 1 ? 0x7FFFFFFF : 0x33FFFFFF;
        }

        /**
         * The rect's height is the paint's current text size, which fitTextPaint may have shrunk
         * below textSize.
         */
        private Rect buildTextRect(int txtWidth, int txtX, int txtY, Paint p) {
            Rect r2 = new Rect();
            int bottom = (int) (txtY + p.getTextSize());
            r2.left = txtX;
            r2.top = txtY;
            r2.right = txtX + txtWidth;
            r2.bottom = bottom;
            return r2;
        }

        /**
         * Centres the font's top-to-bottom extent in the rect; fm.top is negative, so subtracting
         * it moves the baseline down from the rect top.
         */
        private void drawCenteredText(Canvas canvas, String text, Rect txtBounds, Paint p) {
            Paint.FontMetricsInt fm = p.getFontMetricsInt();
            int baseline = txtBounds.top + (txtBounds.bottom - txtBounds.top - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(text, txtBounds.left, baseline, p);
        }

        /**
         * Ignores height: the view is 16 rows tall without spacing after the last, e.g. 16 * 105 -
         * 60 = 1620 px.
         */
        private int getContentHeight(int height) {
            lineCount = 16;
            return lineCount * (textSize + lineSpacing) - lineSpacing;
        }

        /**
         * Forces the 16-row height whatever the parent's mode; width follows the parent's spec.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int newHeight = 0;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                newHeight = getContentHeight(Integer.MAX_VALUE);
            } else {
                newHeight = getContentHeight(MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec
                    .EXACTLY);

            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // viewWidth centres lines; viewHeight bounds scrolling in getMaxScrollY and
            // updateScroll.
            viewWidth = w;
            viewHeight = h;
        }

        private Handler handler = new Handler();
        private String lyricSource = "";
        private File file = null;
        private boolean touchEnabled = true;


        private long timeOffset = 0;

        private VelocityTracker velocityTracker;
        private float lastTouchY = 0;
        private boolean dragging = false;
        private Scroller scroller;
        private int minFlingVelocity;
        private int touchSlop;
        /**
         * Which handle the current gesture holds: areaNone, areaStart or areaEnd.
         */
        private int touchArea = 0;
        private final int areaNone = 0;
        private final int areaStart = 1;
        private final int areaEnd = 2;

        /**
         * Pixels above or below a trim line that still count as touching its handle.
         */
        private final int hitTolerance = 40;

        private LrcHandler scrollHandler = new LrcHandler(this);

        /**
         * Codes 110 to 115 repost themselves 10 ms ahead before acting, so one message keeps a
         * handle moving 15 px per tick, about 1500 px per second, until something removes it.
         * 110/111 move the start handle up/down, 112/113 the end handle up/down, 114 pushes both
         * up led by the start, 115 pushes both down led by the end.
         */
        private class LrcHandler extends Handler {
            int scrollStep = 15;
            WeakReference<LrcView> outerView;

            public LrcHandler(LrcView view) {
                outerView = new WeakReference<>(view);
            }

            @Override
            public void handleMessage(Message msg) {
                LrcView theView = outerView.get();
                if (theView == null) {
                    return;
                }
                switch (msg.what) {
                    case 110:
                        // Removing first leaves exactly one pending copy even if touch handling
                        // also sent this code.
                        removeMessages(110);
                        sendMessageDelayed(obtainMessage(110), 10);
                        theView.moveStartHandle(-scrollStep);
                        break;
                    case 111:
                        removeMessages(111);
                        sendMessageDelayed(obtainMessage(111), 10);
                        theView.moveStartHandle(scrollStep);
                        break;

                    case 112:
                        removeMessages(112);
                        sendMessageDelayed(obtainMessage(112), 10);
                        theView.moveEndHandle(-scrollStep);
                        break;
                    case 113:
                        removeMessages(113);
                        sendMessageDelayed(obtainMessage(113), 10);
                        theView.moveEndHandle(scrollStep);
                        break;
                    case 114:
                        removeMessages(114);
                        sendMessageDelayed(obtainMessage(114), 10);
                        theView.pushStartHandle(-scrollStep);
                        break;
                    case 115:
                        removeMessages(115);
                        sendMessageDelayed(obtainMessage(115), 10);
                        theView.pushEndHandle(scrollStep);
                        break;
                    // Sent on touch up or cancel; runs once to snap the lines to row gaps.
                    case 120:
                        removeMessages(120);
                        theView.clampTrimRange();
                        break;
                }
            }
        }

        private void releaseVelocityTracker() {
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /**
         * The event is not read; one tracker is reused until releaseVelocityTracker.
         */
        private void obtainVelocityTracker(MotionEvent event) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false leaves the touch to the parent while there is no data or touch is
            // disabled.
            if (!isReady() || !touchEnabled) {
                return false;
            }
            obtainVelocityTracker(event);
            velocityTracker.addMovement(event);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    // A touch that stops a fling counts as dragging at once, so the next move
                    // scrolls without waiting for the touch slop.
                    dragging = !scroller.isFinished();
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    lastTouchY = event.getY();
                    // Hit-testing happens once per gesture; the area chosen here decides what
                    // every later move does.
                    touchArea = getTouchArea(event.getX(), event.getY());
                    if (touchArea != areaNone) {
                        if (touchArea == areaStart) {

                        } else if (touchArea == areaEnd) {

                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Scrolls with the finger, clamped to 0..getMaxScrollY; lastTouchY changes
                    // only while dragging, so before the slop is passed deltaY is measured from
                    // the down point.
                    if (touchArea == areaNone) {
                        float convertY = event.getY();
                        int deltaY = (int) (convertY - lastTouchY);
                        if (!dragging) {
                            if (Math.abs(deltaY) > touchSlop) {
                                dragging = true;
                            }
                        }
                        if (dragging) {
                            int toY = getScrollY() - deltaY;
                            if (toY < getMinScrollY()) {
                                toY = getMinScrollY();
                            } else if (toY > getMaxScrollY()) {
                                toY = getMaxScrollY();
                            }
                            scrollTo(getScrollX(), toY);
                            lastTouchY = convertY;
                        }
                    } else if (touchArea == areaStart) {
                        float convertY = event.getY();
                        // Converted to content coordinates, the space the trim Y values use.
                        convertY = convertY + getScrollY();
                        // Within one row of the top edge (offset by the view's getY()) loop 110
                        // starts; within one row of the bottom loop 111 starts unless the push
                        // loop 115 runs, in which case the code falls through. Returning skips the
                        // direct move, since the loop now moves the line.
                        if (convertY < getScrollY() + (textSize + lineSpacing) - getY()) {
                            if (!scrollHandler.hasMessages(110)) {
                                scrollHandler.obtainMessage(110).sendToTarget();
                            }
                            return true;

                        } else if (convertY > getY() + getHeight() + getScrollY() - (textSize + lineSpacing)) {
                            if (!scrollHandler.hasMessages(115)) {
                                if (!scrollHandler.hasMessages(111)) {
                                    scrollHandler.obtainMessage(111).sendToTarget();
                                }
                                return true;
                            }
                        } else {
                            scrollHandler.removeMessages(110);
                            scrollHandler.removeMessages(111);
                        }

                        // More than one row above the end line, the start line follows the finger.
                        // Otherwise the end line must give way: if it would reach the bottom edge
                        // zone loop 115 pushes it, else it is put exactly one row below the
                        // finger.
                        if (trimEndY - convertY > textSize + lineSpacing) {
                            trimStartY = convertY;
                            invalidate();
                            scrollHandler.removeMessages(115);
                        } else if (convertY + textSize + lineSpacing > getY() + getHeight() + getScrollY() - (textSize + lineSpacing)) {
                            if (!scrollHandler.hasMessages(115)) {
                                scrollHandler.obtainMessage(115).sendToTarget();
                            }
                        } else {
                            trimStartY = convertY;
                            trimEndY = trimStartY + (textSize + lineSpacing);
                            invalidate();
                        }
                    } else if (touchArea == areaEnd) {
                        float convertY = event.getY();
                        convertY = convertY + getScrollY();
                        // Mirror of the start-handle case: 112/113 auto-scroll the end line
                        // up/down, 114 pushes both up near the top, and otherwise the start line
                        // is kept exactly one row above the finger.
                        if (convertY < getScrollY() + (textSize + lineSpacing) - getY()) {
                            if (!scrollHandler.hasMessages(114)) {
                                if (!scrollHandler.hasMessages(112)) {
                                    scrollHandler.obtainMessage(112).sendToTarget();
                                }
                                return true;
                            }
                        } else if (convertY > getY() + getHeight() + getScrollY() - (textSize + lineSpacing)) {
                            if (!scrollHandler.hasMessages(113)) {
                                scrollHandler.obtainMessage(113).sendToTarget();
                            }
                            return true;
                        } else {
                            scrollHandler.removeMessages(112);
                            scrollHandler.removeMessages(113);
                        }

                        if (convertY - trimStartY > textSize + lineSpacing) {
                            trimEndY = convertY;
                            invalidate();
                            scrollHandler.removeMessages(114);
                        } else if (convertY - (textSize + lineSpacing) < getScrollY() + (textSize + lineSpacing) - getY()) {
                            if (!scrollHandler.hasMessages(114)) {
                                scrollHandler.obtainMessage(114).sendToTarget();
                            }
                        } else {
                            trimStartY = convertY - (textSize + lineSpacing);
                            trimEndY = convertY;
                            invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a content drag can fling; velocity is in pixels per 500 ms and negated
                    // because scrolling runs opposite to the finger.
                    if (dragging) {
                        VelocityTracker velocityTracker = this.velocityTracker;
                        velocityTracker.computeCurrentVelocity(500);
                        int initialVelocity = (int) velocityTracker.getYVelocity();

                        if (Math.abs(initialVelocity) > minFlingVelocity) {
                            scroller.fling(getScrollX(), getScrollY(), 0, -initialVelocity, 0, 0, getMinScrollY(), getMaxScrollY());

                            postInvalidate();
                        }
                        releaseVelocityTracker();
                        dragging = false;
                    }

                    // Every gesture end stops all repeat loops and snaps the lines via message
                    // 120, which runs after this event returns.
                    touchArea = areaNone;
                    scrollHandler.sendEmptyMessage(120);
                    scrollHandler.removeMessages(110);
                    scrollHandler.removeMessages(111);
                    scrollHandler.removeMessages(112);
                    scrollHandler.removeMessages(113);
                    scrollHandler.removeMessages(114);
                    scrollHandler.removeMessages(115);
                    break;
            }
            return true;
        }

        /**
         * Hit-tests in content coordinates: within hitTolerance of a line and right of 1.5 handle
         * widths from the right edge. The start line is tested first, so where both zones overlap
         * the start handle wins.
         */
        public int getTouchArea(float x, float y) {
            int touchArea = areaNone;
            y = getScrollY() + y;
            if (y < trimStartY + hitTolerance && y > trimStartY - hitTolerance && x > (getWidth() - getStartBitmap().getWidth() * 1.5)) {
                touchArea = areaStart;
            } else if (y < trimEndY + hitTolerance && y > trimEndY - hitTolerance && x > (getWidth() - getEndBitmap().getWidth() * 1.5)) {
                touchArea = areaEnd;
            }
            return touchArea;
        }

        /**
         * All rows' height minus the view height, never negative; e.g. 14 rows at 45 + 60 px give
         * 14 * 45 + 13 * 60 = 1410, below a 1620 px view, so 0 and no scrolling.
         */
        private int getMaxScrollY() {
            int total = lines.size();
            return total > 0 ? Math.max(textSize * total + lineSpacing * (total - 1) - viewHeight, 0) : 0;
        }

        private int getMinScrollY() {
            return 0;
        }

        /**
         * Advances a fling started on touch up, redrawing until the scroller finishes.
         */
        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                int oldY = getScrollY();
                int currentY = scroller.getCurrY();
                if (oldY != currentY) {
                    scrollTo(getScrollX(), currentY);
                }
                postInvalidate();
            }
        }

        /**
         * Converts caller indices to padded boundary rows; e.g. start 3 gives firstIndex 4, and
         * getFirstIndex returns 4 + 1 - 2 = 3 once two padding rows exist.
         */
        public void setLineRange(int startIndex, int endIndex) {
            firstIndex = startIndex + 1;
            lastIndex = endIndex + 2;
        }

        /**
         * Runs once per data set, after padding. E.g. 10 lyric lines give 14 rows and linesSize
         * 12; a firstIndex above 12 - 2 - 2 = 8 moves the boundaries to 8 and 12, the last three
         * lines. A firstIndex of 0 would put padding row 1 inside, so both move down one.
         */
        public void resetTrimRange() {
            int linesSize = lines.size() - paddingLines;
            if (firstIndex > linesSize - 2 - paddingLines) {
                firstIndex = linesSize - 4;
                lastIndex = linesSize;
            }

            if (firstIndex == 0) {
                firstIndex = firstIndex + 1;
                lastIndex = lastIndex + 1;
            }
            updateScroll();
        }


        /**
         * Uses padded row numbers: the range becomes rows index..index + 2, or the last three
         * lines once index passes linesSize - 1 - paddingLines. With 14 rows, index 5 gives
         * boundaries 4 and 8; index 10 gives 8 and 12.
         */
        private void seekToIndex(int index) {
            if (ready) {
                int linesSize = lines.size() - paddingLines;
                if (index > linesSize - 1 - paddingLines) {
                    firstIndex = linesSize - 4;
                    lastIndex = linesSize;
                } else {
                    firstIndex = index - 1;
                    lastIndex = index + 3;
                }

                if (firstIndex == 0) {
                    firstIndex = firstIndex + 1;
                    lastIndex = lastIndex + 1;
                }
                updateScroll();
            }
        }

        /**
         * Snaps the lines, then scrolls so the start line sits two rows above mid-view, or to the
         * top when it is in the upper half. E.g. trimStartY 1000 in a 1620 px view gives 1000 -
         * 810 + 210 = 400, capped at getMaxScrollY.
         */
        private void updateScroll() {
            clampTrimRange();
            float targetScrollY;
            targetScrollY = trimStartY > (viewHeight / 2) ? trimStartY - viewHeight / 2 + (textSize + lineSpacing) * 2 : 0;
            float maxY = getMaxScrollY();
            if (targetScrollY > maxY) {
                targetScrollY = maxY;
            }
            setScrollY((int) targetScrollY);
        }


        /**
         * Loops 110/111 scroll and move the start line together, so it stays put on screen while
         * content passes under it; the loop stops once the lines are under a row apart or
         * firstIndex, refreshed each draw, enters the padding.
         */
        private void moveStartHandle(int dy) {
            if (trimEndY - trimStartY < (textSize + lineSpacing) || firstIndex < paddingLines) {
                scrollHandler.removeMessages(110);
                scrollHandler.removeMessages(111);
                return;
            }
            setScrollY(getScrollY() + dy);
            trimStartY += dy;
            postInvalidate();
        }


        /**
         * Same for the end line with loops 112/113; past the last lyric row it returns without
         * cancelling, so ticks keep arriving but do nothing until the finger lifts or leaves the
         * edge.
         */
        private void moveEndHandle(int dy) {
            if (trimEndY - trimStartY < (textSize + lineSpacing) || lastIndex < paddingLines) {
                scrollHandler.removeMessages(112);
                scrollHandler.removeMessages(113);
                return;
            }
            int linesSize = lines.size();
            if (lastIndex > linesSize - paddingLines) {
                return;
            }
            setScrollY(getScrollY() + dy);
            trimEndY += dy;
            postInvalidate();
        }

        /**
         * Loop 114 moves both lines up, the end pinned one row below the start.
         */
        private void pushStartHandle(int dy) {
            if (trimEndY - trimStartY < (textSize + lineSpacing) || firstIndex < paddingLines) {
                scrollHandler.removeMessages(114);
                scrollHandler.removeMessages(115);
                return;
            }
            setScrollY(getScrollY() + dy);
            trimStartY += dy;
            trimEndY = trimStartY + (textSize + lineSpacing);
            postInvalidate();
        }


        /**
         * Loop 115 moves both lines down, the start pinned one row above the end; movement stops
         * once lastIndex passes linesSize - 1 - paddingLines.
         */
        private void pushEndHandle(int dy) {
            if (trimEndY - trimStartY < (textSize + lineSpacing) || lastIndex < paddingLines) {
                scrollHandler.removeMessages(114);
                scrollHandler.removeMessages(115);
                return;
            }
            int linesSize = lines.size();
            if (lastIndex > linesSize - 1 - paddingLines) {
                return;
            }
            setScrollY(getScrollY() + dy);
            trimEndY += dy;
            trimStartY = trimEndY - (textSize + lineSpacing);
            postInvalidate();
        }


        /**
         * Forces the indices onto lyric rows at least one row apart, then derives positions: start
         * midway in the gap below row firstIndex, end midway in the gap above row lastIndex. With
         * 45 px text and 60 px spacing, firstIndex 2 gives 210 + 45 + 30 = 285 and lastIndex 6
         * gives 630 - 30 = 600.
         */
        private void clampTrimRange() {
            // A boundary inside the head padding moves to row 1, making the first lyric row the
            // first selected; the end widens to 3 if no row was left between.
            if (firstIndex < paddingLines) {
                firstIndex = 1;
                if (lastIndex - firstIndex <= 1) {
                    lastIndex = firstIndex + 2;
                }
            }
            int linesSize = lines.size();
            // lastIndex may be at most the first tail padding row, e.g. 12 with 14 rows.
            if (lastIndex > linesSize - paddingLines) {
                lastIndex = linesSize - paddingLines;
            }
            // With no row between the boundaries, the start moves up to leave exactly one.
            if (lastIndex - firstIndex <= 1) {
                firstIndex = lastIndex - 2;
            }
            trimStartY = firstIndex * (textSize + lineSpacing) + textSize + lineSpacing / 2;
            trimEndY = lastIndex * (textSize + lineSpacing) - lineSpacing / 2;
            postInvalidate();
        }
    }


}
