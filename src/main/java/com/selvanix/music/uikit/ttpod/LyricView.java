/*
 * Draws lyrics in a custom Android view, either as a vertically scrolling list (Normal) or as two
 * alternating lines (MTV), and lets the user drag the list to pick a new playback time. A Lyric is
 * wrapped into a FormattedLyric on an AsyncTask, and the result is applied only if its version
 * still matches the latest request. setPlayingTime then drives doRecomputeLyric, which computes
 * row indices, y positions and fade colours that onDraw reads. reformatLyric recomputes line
 * height and baselines whenever size, fonts or mode change, and drawing depends on these values.
 * Dragging, long press and scroll-back are sequenced through a main-looper Handler and a
 * ScrollerCompat.
 */
package com.selvanix.music.uikit.ttpod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ScrollerCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.selvanix.music.uikit.UikitResources;
import com.selvanix.music.uikit.typeface.IconTypefaceProvider;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.List;

/**
 * 歌词显示控件，提供了如下功能： <br>
 * 
 * 1、基本的设置文字大小，颜色，字体等。<br>
 * 2、提供渐变色显示方式。<br>
 * 3、支持歌词上下拖拽定位。<br>
 * 4、具有多种状态显示。<br>
 * 5、支持mtv播放歌词显示。<br>
 * 
 */
@SuppressLint("HandlerLeak")
public class LyricView extends View implements OnMeasureTextListener {

    private static final String LOG_TAG = "LyricView";

    /**
     * Sentinel for draggingAdjustTime. A value of 0 means no drag-selected time is pending, so the
     * adjust row is cleared and setPlayingTime runs normally. Any other value is the distance in
     * ms between the playing time and the time chosen by dragging.
     */
    private static final long DEFAULT_DRAGGING_TIME_DISTANCE = 0l;

    /**
     * Handler 消息定义
     */
    private static final int MESSAGE_SET_STATE = 3;

    /**
     * Public state shown when the lyric cannot be shown in desktop mode; the state handler maps it
     * to its own message string.
     */
    public static final int STATE_LYRIC_NOT_SUPPORT_DESKTOP = 10;

    private static final int MESSAGE_SET_PLAYING_TIME = 5;

    /**
     * Posted SCROLL_BACK_TIME ms after a drag ends, unless intercepted. The handler then hides the
     * adjust line and animates scrollY back to 0.
     */
    private static final int MESSAGE_SCROLL_BACK = 6;

    /**
     * Recomputes visibleLyricLineCount from the current height, then the draw data. It is sent
     * after scroll-back and after resets, so the line count, which dragging enlarges to every row,
     * shrinks again.
     */
    private static final int MESSAGE_FORMAT_LINECOUNT = 7;

    /**
     * Posted 500 ms after performLongClick. On arrival the handler checks that the finger stayed
     * within the touch slop before it marks and reports the pressed row.
     */
    private static final int MESSAGE_LONG_PRESS = 9;

    /**
     * Sent by resetScroll to drop any drag offset at once instead of waiting for the delayed
     * scroll-back.
     */
    private static final int MESSAGE_ADJUST_LINE = 11;

    /**
     * 默认字体大小
     */
    private static final float DEFAULT_FONT_SIZE = 15;
    /**
     * Highlight text size in dp, converted with ScreenUtil.dp2px in init. The larger of the two
     * sizes sets the line height and the measuring paint.
     */
    private static final float DEFAULT_FOUNT_BIG_SIZE = 17;

    /**
     * Lyric-is-loaded state. setState ignores it, so only setLyric and reformatLyric switch back
     * to it.
     */
    public static final int STATE_NORMAL = 0;//正常

    // 拖动结束后回滚的延迟时间
    private static final int SCROLL_BACK_TIME = 3000;

    /**
     * desktop 状态定义
     */
    private static final int STATE_TTPOD = 1;
    /**
     * Intermediate states whose handler branch leaves mStateString unchanged, so the previous
     * message stays on screen.
     */
    private static final int STATE_SEARCHING = 2;
    private static final int STATE_SEARCH_FAILED = 3;
    private static final int STATE_DOWNLOADING = 4;
    private static final int STATE_DOWNLOAD_FAILED = 5;
    private static final int STATE_NET_ERROR = 6;
    private static final int STATE_FILE_NOT_SUPPORT = 7;
    private static final int STATE_SERVER_NO_RESOURCE = 8;
    /**
     * Public state with its own string. In MTV mode it is one of the message states whose text is
     * centred horizontally.
     */
    public static final int STATE_SONG_NO_LYRIC = 9;// 这首歌没有歌词
    /**
     * Length in ms of the colour fade when a line becomes current. Lines of 100 ms (a tenth of
     * this) or less make calcLyricDrawDataNormal return early without redrawing.
     */
    private static final int LYRIC_LINE_FADE_TIME = 1000;// 歌词渐变的时间
    /**
     * Added before a measured width is truncated to int, so fractions above 0.04 round up: 120.05
     * becomes 121 while 120.0 stays 120.
     */
    private static final float CEIL_OF_FLOAT_OFFSET = 0.96f;// 浮点数进位偏置，
    /**
     * Stroke width in dp for both text paints, used when MTV stroke drawing switches the paint to
     * STROKE style.
     */
    private static final int LYRIC_STROKE_WIDTH = 1;// 歌词描边的宽度
    /**
     * Public state that clears the lyric and shows an empty message.
     */
    public static final int STATE_BLANK = 11; // 设置空白歌词

    /**
     * Public state mapped to the no-dynamic-lyric message, and centred like the other message
     * states in MTV mode.
     */
    public static final int STATE_NOT_SUPPORT_DYNAMIC = 12;//不支持动态歌词
    
    /** 调整线渐变的长度 */
    private static final int TIME_LINE_LENGTH = ScreenUtil.dp2px(50);
    /**
     * Text size of the mm:ss label drawn above the adjust line.
     */
    private static final int ADJUST_TIME_FONT_SIZE = ScreenUtil.dp2px(10);
    private static final int ADJUST_MARGIN_BETWEEN_TIME_AND_LINE = ScreenUtil.dp2px(4);
    /**
     * Size of the play icon glyph at the right end of the adjust line; it also sizes the square
     * hit area mClickPlayRect.
     */
    private static final int PLAY_ICON_SIZE = ScreenUtil.dp2px(32);
    private static final int PLAY_ICON_LEFT_MARGIN = ScreenUtil.dp2px(4);
    private static final int PLAY_ICON_RIGHT_MARGIN = ScreenUtil.dp2px(12);

    /**
     * Horizontal padding on each side of MTV lines, in raw pixels rather than dp. Stroke bitmaps
     * are widened by twice this so the outline is not cut off.
     */
    private static final int LYRIC_STROKE_SPACE = 6;

    /**
     * Horizontal space taken from the view width in Normal mode, half on each side. For example, a
     * 1080 px view with a 240 px margin leaves mDisplayWidth 840, starting at x 120.
     */
    private static final int OUTER_WIDTH_MARGIN = ScreenUtil.dp2px(80);

    /**
     * Paint for the horizontal adjust line; its shader is adjustLineGradient.
     */
    private Paint adjustLine;

    /**
     * Built once, on the first draw of the adjust line, from the play rect position and highlight
     * colour at that moment; later colour or size changes do not rebuild it.
     */
    private LinearGradient adjustLineGradient;

    // 拖动识别阈值
    private static final int mDragTriggerDistance = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics());

    /**
     * 边缘渐隐颜色定义
     */
    private static final int END_FADE_EDGE_COLOR = 0x0;
    /**
     * Used with DST_IN, so only the alpha matters: 0x0 erases the lyric at the very edge and
     * 0xFF000000 keeps it fully.
     */
    private static final int BEGIN_FADE_EDGE_COLOR = 0xFF000000;
    private static final int COLOR_STROKE = 0xB0000000; // 歌词描边效果的颜色

    /**
     * Starts in the placeholder state, whose string is two spaces, so an empty view draws blank
     * text.
     */
    private int mState = STATE_TTPOD;

    /**
     * Text drawn by drawStateStringWhenNoLyric while no formatted lyric exists; the state handler
     * and setLyric set it.
     */
    private String mStateString;

    /**
     * mColorFadeIn moves from the normal colour to the highlight colour as a line starts, and
     * mColorFadeOut moves the other way. Both are set in calcLyricDrawDataNormal.
     */
    private int mColorFadeIn, mColorFadeOut;
    private int mColorStrokeHighlight;
    private int mColorStrokeNormal;
    /**
     * Colour for the unsung part in karaoke mode and for rows sharing the current row's timestamp.
     * The value -1 is opaque white until setColorSelect changes it.
     */
    private int mColorSelect = -1;

    /**
     * Touch-down coordinates. onDragBegin resets mbeginDragY to the y at which the drag actually
     * starts.
     */
    private int mbeginDragY, mbeginDragX;


    /**
     * Drag delta already applied through scrollBy, so each move scrolls only by the change since
     * the previous event.
     */
    private int mPreviousDragOffset;
    /**
     * In Normal mode, the first formatted row drawn; in MTV mode, the rows on the upper and lower
     * line.
     */
    private int mTopShowIndex, mBottomShowIndex;
    /**
     * Rows last rendered into the MTV bitmaps. Setting them to -1 forces drawLineForMtvToBitmap to
     * rebuild.
     */
    private int mLastTopShowIndex, mLastBottomShowIndex;
    /**
     * Vertical anchors. mMiddleYOffsetView is half the view height and mMiddleYOffset is that plus
     * one line height. mHighlightShowY is the bottom of the current row and mTopShowY the bottom
     * of the first drawn row.
     */
    private int mMiddleYOffset, mMiddleYOffsetView, mHighlightShowY,
            mHighlightShowYBeforeTouched, mTopShowY;
    /**
     * Index into mMtvGuideFlag that is shown instead of text on the upper or lower MTV line, or -1
     * for normal text.
     */
    private int mMtvGuideFlagTop, mMtvGuideFlagBottom;
    /**
     * Extra space below each line in px. Any non-positive value, including the default -1, makes
     * computeConstValueCommon use half the text height instead.
     */
    private int mLineFormatSpacing = -1;

    /**
     * Distance from a row's bottom edge up to the text baseline for each paint, so text is centred
     * vertically within mLineHeight.
     */
    private int mFontOffsetHighlight, mFontOffsetNormal;
    /**
     * Usable text width: the view width minus OUTER_WIDTH_MARGIN in Normal mode, or minus twice
     * LYRIC_STROKE_SPACE in MTV mode.
     */
    private int mDisplayWidth;
    /**
     * Row under the middle of the view when a drag starts: the adjust row if one is already set,
     * else the highlight row.
     */
    private int mHighlightIndexBeforeTouched;

    /**
     * Width in px of the sung part of the current line, from Sentence.getSeperateWidth.
     * reformatLyric sets it to -1 and setColorHighlight to 0, so the next recompute sees a change
     * and redraws.
     */
    private int mPositionKalaOkSeperate;

    private int mMaxVelocity;

    /**
     * Full row height and half of it; every y position is a multiple of these or offset by them.
     */
    private int mLineHeight, mLineHalfHeight;
    /**
     * How many drawn rows above the current one come from the same unformatted line. A non-zero
     * value means the line wrapped, and the current row then keeps the full highlight colour.
     */
    private int mCurHighlightInTheSameUnformattedRow;
    /**
     * Three quarters of the MTV display width. Once the sung width passes it, a long highlighted
     * line shifts left by the excess, capped so that its end meets the right edge.
     */
    private int mMostDisplayWidth;

    /**
     * Sizes in px. The setters take dp and compare after conversion, so repeated calls with the
     * same value skip the reformat.
     */
    private float normalTextSize;
    private float highlightTextSize;

    private int normalTextColor;
    private int highlightTextColor;
    /**
     * Colour of the row the adjust line currently points at; init loads it from resources.
     */
    private int mAdjustLineTextColor = -1;

    /**
     * Lyric as passed to setLyric. Formatting starts from it, and offsets are adjusted on it.
     */
    private Lyric mLyric;
    /**
     * Wrapped rows produced by LyricFormatTask for the current width, fonts and mode. While it is
     * null, the view shows the state string instead.
     */
    private FormattedLyric mFormattedLyric;
    /**
     * Whichever of the two paints has the larger text size, so onMeasureText returns widths that
     * fit either paint.
     */
    private TextPaint mTextPaintCompute;

    /**
     * Typefaces for the two paints. If one is null, computeConstValueCommon uses the other for
     * both.
     */
    private Typeface mTypefaceNormal, mTypefaceHighlight;
    private TextPaint normalTextPaint;
    private TextPaint highlightTextPaint;

    /**
     * Centred paint for the mm:ss label on the adjust line.
     */
    private TextPaint timeTextPaint;

    private VelocityTracker mVelocityTracker;

    /**
     * Drives scroll animations; computeScroll copies its y into scrollY on each frame.
     */
    private ScrollerCompat mScroller;

    /**
     * mKalaOK selects karaoke split colouring and mFadeColor the timed colour fade.
     * mHighlightLineTop says whether the current MTV row is on the upper line, and
     * mLastHighlightLineTop holds its value from the previous MTV draw.
     */
    private boolean mKalaOK, mFadeColor, mHighlightLineTop, mLastHighlightLineTop;

    /**
     * When false, secondary and extended lyric sources are formatted without their translation
     * rows.
     */
    private boolean isSupportTranslate = true;

    /**
     * Square of the system touch slop, compared with squared distances so no square root is
     * needed.
     */
    private int mTouchSlopSquare;

    /**
     * Set by forced recomputes and cleared after each onDraw. It makes calcLyricDrawDataNormal
     * report a redraw even when positions did not move.
     */
    private boolean mNeedRedraw;

    /**
     * When true, the current row moves up smoothly over its whole duration. When false, it slides
     * to the centre in the first second and then holds still.
     */
    private boolean mSlowScroll;

    private Align mAlign;
    private DisplayMode mDisplayMode;

    /**
     * Pre-rendered MTV lines for stroke mode: one normal and one highlight bitmap per line, each
     * one text row high.
     */
    private Bitmap mBitmapUpLineNormal, mBitmapUpLineHighlight, mBitmapDownLineNormal,
            mBitmapDownLineHighlight;

    /**
     * Scratch rectangle reused for every row drawn. Its bounds at draw time are copied into each
     * Sentence for later hit-testing.
     */
    private final Rect mDrawRect = new Rect();
    /**
     * Hit area of the play icon in view coordinates, refreshed each time the adjust line is drawn.
     */
    private final Rect mClickPlayRect = new Rect();

    /**
     * 是否启用边缘渐隐
     */
    private boolean isEnableFadeEdge = false;

    /**
     * 边缘渐隐的长度，上部渐隐区域长度等于底部渐隐区域长度，默认为0
     */
    private int mFadeEdgeLength;

    // 当前歌词的offset
    private long mCurrentAdjustOffset;
    // 本地歌词当前播放的时间
    private long mTimePlaying;
    // MTV模式上下两行的绘制区域
    private final Rect mDrawRectTop = new Rect();
    /**
     * Fixed MTV line areas: the upper one starts at y 0, and the lower one sits one line plus
     * mLineFormatSpacing below it.
     */
    private final Rect mDrawRectBottom = new Rect();

    // mtv描边显示模式
    private boolean mMtvStroke = false;

    // 控制mtv渐变模式
    private boolean mMtvGradient = false;

    // 渐变模式下上、下两条歌词渐变矩形区域，分4种情况
    private LinearGradient mDoubleGradientUGuest, mDoubleGradientUHost, mDoubleGradientDGuest,
            mDoubleGradientDHost;

    /**
     * Incremented for each format request. A finished task whose version no longer matches
     * discards its result, so only the newest format is applied.
     */
    private int curFormattedLyricVersion;
    /**
     * Countdown marks for long empty gaps in MTV mode: index n holds n dots, and index 0 is empty.
     */
    private final String[] mMtvGuideFlag = new String[] {
            "",
            "●",
            "●●",
            "●●●",
            "●●●●",
            "●●●●●"
    };
    /**
     * Paint for the play icon glyph, using the icon typeface and centred alignment.
     */
    private Paint playIconPaint;
    /**
     * True between onDragBegin and onDragEnd; setPlayingTime ignores updates while it is set.
     */
    private boolean mDraging = false;
    /**
     * Whether the adjust line, with its time label and play icon, is drawn in Normal mode.
     */
    private boolean mShowAdjustLine = false;
    private long draggingAdjustTime = DEFAULT_DRAGGING_TIME_DISTANCE;
    /**
     * Long-press start time from performLongClick. A value of 0 means no long press is pending,
     * and the up/cancel path resets it.
     */
    private long mStartTime;
    private QuickReturnCallbacks mCallbacks;
    /**
     * Number of rows to draw: the view height divided by the line height, plus two. While dragging
     * it is raised to all rows plus two.
     */
    private int visibleLyricLineCount;
    private LyricRowLongClickListener longClickListener;
    private Paint mLongClickShadowPaint;
    /**
     * True once a drag has scrolled the view. It blocks the long press and the line-count reset,
     * and it triggers scroll-back when the finger lifts.
     */
    private boolean isScrolling = false;
    /**
     * Copies of the down event and the latest move event, used to measure how far the finger moved
     * before a long press fires.
     */
    private MotionEvent mDownEvent;
    private MotionEvent mMoveEvent;
    private OnLyricTouchListener mTouchListener;

    /**
     * Set by supportAdjustLyric; decides whether dragging shows the adjust line.
     */
    private boolean supportAdjustLyric = false;

    // 长按的句子index
    private int mLongClickSentenceIndex = -1;
    /**
     * Reused bounds for the rounded shadow drawn behind the long-pressed row
     * mLongClickSentenceIndex; that index is -1 when no row is pressed.
     */
    private final RectF mLongClickShadowRect = new RectF();
    /**
     * True while a finger rests on a lyric row after ACTION_DOWN. Like mDraging, it makes
     * setPlayingTime return early until the finger moves or lifts.
     */
    private boolean isLongTouchLyric = false;
    /**
     * Optional hook asked before scroll-back is scheduled; returning true suppresses it. In the
     * up/cancel path, scroll-back is still scheduled when the dragged time is at or before zero.
     */
    private DragScrollBackIntercept mDragScrollBackIntercept;
    /**
     * Bound to the main looper, so state changes posted by setState and delayed timers update view
     * fields on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_SET_STATE: {
                    mState = msg.arg1;
                    switch (mState) {
                        case STATE_TTPOD:
                            mStateString = mStateStringTTPod;
                            break;
                        case STATE_SONG_NO_LYRIC:
                            mStateString = mContext.getString(UikitResources.string.this_song_no_lyric);
                            break;
                        case STATE_LYRIC_NOT_SUPPORT_DESKTOP:
                            mStateString = mContext.getString(UikitResources.string.lyric_not_support_desktop);
                            break;
                        case STATE_NOT_SUPPORT_DYNAMIC:
                            mStateString = mContext.getString(UikitResources.string.this_song_no_dynamic_lyric);
                            break;
                        case STATE_SEARCHING:
                        case STATE_SEARCH_FAILED:
                        case STATE_DOWNLOADING:
                        case STATE_DOWNLOAD_FAILED:
                        case STATE_NET_ERROR:
                        case STATE_SERVER_NO_RESOURCE:
                        case STATE_FILE_NOT_SUPPORT:
                            // These states keep whatever message was showing before.
                            break;
                        case STATE_BLANK:
                            mStateString = "";
                            break;
                        default:
                            mStateString = "unknow state";
                            break;
                    }
                    // Any state change drops the lyric, its offset and the formatted rows, so
                    // onDraw falls back to the state string.
                    mState = msg.arg1;
                    mLyric = null;
                    mCurrentAdjustOffset = 0l;
                    mFormattedLyric = null;
                    recycleMtvBitmapResource();
                    redrawLyric(true);
                }
                break;
                case MESSAGE_SCROLL_BACK:
                    setShowAdjustLine(false);
                    // 回滚时长限制在1000ms
                    int duration = Math.min(Math.abs(getScrollY()) * 2, 1000);
                    mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), duration);
                    // The line count is recomputed once the animation ends, but no sooner than 100
                    // ms.
                    sendEmptyMessageDelayed(MESSAGE_FORMAT_LINECOUNT, Math.max(duration, 100));
                    // Clearing the drag time removes the adjust row, so normal playback tracking
                    // resumes.
                    draggingAdjustTime = 0;
                    invalidate();
                    break;
                case MESSAGE_LONG_PRESS:
                    // distance returns a squared value, matching the squared slop it is compared
                    // with.
                    if (mStartTime > 0 && distance(mDownEvent, mMoveEvent) < mTouchSlopSquare
                            && !isScrolling) {
                        // Marks the pressed row for the shadow right away, then reports it after
                        // 200 ms if the press is still active.
                        mLongClickSentenceIndex = getIndexForPosition(mDownEvent.getY());
                        invalidate();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The up/cancel path zeroes mStartTime, so lifting the finger
                                // during the 200 ms delay cancels the report.
                                if (mStartTime != 0 && mFormattedLyric != null) {
                                    mHandler.removeMessages(MESSAGE_LONG_PRESS);
                                    doLyricRowLongClick(true, mFormattedLyric.getSentences(), mLongClickSentenceIndex);
                                    mStartTime = 0;
                                }
                            }
                        }, 200);
                    }
                    break;
                case MESSAGE_FORMAT_LINECOUNT:
                    // Skipped while dragging, where the count covers every row.
                    if (!isScrolling && mLineHeight != 0) {
                        visibleLyricLineCount = getHeight() / mLineHeight + 2;
                    }
                    doRecomputeLyric(false);
                    break;
                case MESSAGE_ADJUST_LINE:
                    // Starts a scroll from y 0 to 1 over 1 ms; computeScroll then moves the view
                    // to that position, which discards any drag offset.
                    mScroller.startScroll(0, 0, 0, 1, 1);
                    sendEmptyMessageDelayed(MESSAGE_FORMAT_LINECOUNT, 100);
                    draggingAdjustTime = 0;
                    break;
            }
        }
    };
    private final Context mContext;
    private String mStateStringTTPod;

    public interface OnLyricTouchListener {
        /**
         * 点击了播放按钮
         */
        public void onClickPlay(long time);

        /**
         * 拖动结束时通知当前播放时间
         */
        public void onLyricChangePlayTime(long time);
    }

    public interface LyricRowLongClickListener {
        void onLongClickSentence(List<? extends Sentence> sentence, int rowIndex);
    }

    public interface DragScrollBackIntercept {
        boolean intercept();
    }

    public interface QuickReturnCallbacks {
        public void onScrollChanged(int deltaY, int dragY);

        public void onUpOrCancelMotionEvent();
    }

    /**
     * Formats a lyric on a background thread and applies the result on the main thread, carrying
     * the version the task was started with.
     */
    private class LyricFormatTask extends AsyncTask<Void, Void, FormattedLyric> {
        private final Lyric lyric;
        private final int version;
        private OnMeasureTextListener measureListener;
        private boolean skipTranslate = false;

        LyricFormatTask(Lyric lyric, int version, OnMeasureTextListener measureListener) {
            this.lyric = lyric;
            this.version = version;
            this.measureListener = measureListener;
            // Translation rows are skipped only when translation is off and the source is a
            // secondary or extended lyric source.
            if (!isSupportTranslate) {
                if (lyric instanceof SecondaryLyricSource || lyric instanceof ExtendedLyricSource) {
                    this.skipTranslate = true;
                }
            }
        }

        @Override
        protected FormattedLyric doInBackground(Void... voids) {
            return formatLyric();
        }

        @Override
        protected void onPostExecute(FormattedLyric fl) {
            applyFormatted(fl);
        }

        protected FormattedLyric formatLyric() {
            FormattedLyric fl = null;
            if (lyric != null) {
                // Format mode passed to Lyric.format: 2 for MTV, 3 when translation is skipped,
                // otherwise 1.
                int flag = 1;
                if (mDisplayMode == DisplayMode.MTV) {
                    flag = 2;
                } else if (skipTranslate) {
                    flag = 3;
                }

                // Rows are wrapped 36 dp narrower than the display width.
                int lyricMaxWidth = mDisplayWidth - ScreenUtil.dp2px(36);

                fl = lyric.format(flag, lyricMaxWidth, measureListener);
            }
            return fl;
        }

        protected void applyFormatted(FormattedLyric fl) {
            // A newer request, such as one started by a mode or size change, makes this result
            // stale.
            if (curFormattedLyricVersion == version) {
                // A null or empty result switches to the file-not-supported state, which also
                // clears the lyric.
                if (fl != null && fl.count() > 0) {
                    mFormattedLyric = fl;
                    doRecomputeLyric(true);
                    // Resetting the last indices forces the MTV bitmaps to be rebuilt for the new
                    // rows.
                    mLastTopShowIndex = -1;
                    mLastBottomShowIndex = -1;
                } else {
                    Message msg = mHandler.obtainMessage(MESSAGE_SET_STATE, STATE_FILE_NOT_SUPPORT, 0);
                    mHandler.sendMessageDelayed(msg, 0);
                }
            }
        }
    }

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Sets default sizes, colours and paints. Line metrics are computed later, in reformatLyric,
     * once the view has a size.
     */
    private void init() {
        float normalTextSize = ScreenUtil.dp2px(DEFAULT_FONT_SIZE);
        float highlightTextSize = ScreenUtil.dp2px(DEFAULT_FOUNT_BIG_SIZE);
        // Stroke width for the text outline, 1 dp converted to px.
        int stokeOffset = ScreenUtil.dp2px(LYRIC_STROKE_WIDTH);
        int highlightStrokeColor = 0;
        int normalStrokeColor = COLOR_STROKE;
        boolean fade = true;
        boolean isKalaMode = false;
        Align align = Align.LEFT;
        DisplayMode displayMode = DisplayMode.Normal;
        mKalaOK = isKalaMode;
        mSlowScroll = true;
        mFadeColor = fade;
        this.normalTextSize = normalTextSize;
        this.highlightTextSize = highlightTextSize;
        mColorStrokeHighlight = highlightStrokeColor;
        mColorStrokeNormal = normalStrokeColor;
        mAlign = align;
        mDisplayMode = displayMode;
        normalTextColor = getResources().getColor(UikitResources.color.lyric_normal_text_color);
        highlightTextColor = getResources().getColor(UikitResources.color.player_text_yellow);
        mAdjustLineTextColor = getResources().getColor(UikitResources.color.lyric_adjust_line_text_color);
        normalTextPaint = new TextPaint();
        normalTextPaint.setAntiAlias(true);
        normalTextPaint.setStrokeCap(Cap.ROUND);
        normalTextPaint.setStrokeJoin(Join.ROUND);
        normalTextPaint.setStrokeWidth(stokeOffset);
        highlightTextPaint = new TextPaint();
        highlightTextPaint.setAntiAlias(true);
        highlightTextPaint.setStrokeCap(Cap.ROUND);
        highlightTextPaint.setStrokeJoin(Join.ROUND);
        highlightTextPaint.setStrokeWidth(stokeOffset);
        timeTextPaint = new TextPaint();
        timeTextPaint.setColor(highlightTextColor);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextAlign(Align.CENTER);
        timeTextPaint.setTextSize(ADJUST_TIME_FONT_SIZE);

        adjustLine = new Paint();
        adjustLine.setStrokeWidth(ScreenUtil.dp2px(1));
        playIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playIconPaint.setTextAlign(Align.CENTER);
        playIconPaint.setColor(ContextCompat.getColor(getContext(), UikitResources.color.CB1));
        playIconPaint.setTextSize(PLAY_ICON_SIZE);
        playIconPaint.setTypeface(IconTypefaceProvider.getDefaultTypeface());

        mLongClickShadowPaint = new Paint();
        mLongClickShadowPaint.setColor(0x1AFFFFFF);
        mLongClickShadowPaint.setAntiAlias(true);

        // Touch handling needs the view to be enabled, so dragging stays off until
        // setEnabled(true) is called.
        setEnabled(false);
        mStateStringTTPod = "  ";
        mStateString = mStateStringTTPod;
        // Squared slop: a slop of 8 px gives 64.
        int touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mTouchSlopSquare = touchSlop * touchSlop;
        mScroller = ScrollerCompat.create(mContext, new AccelerateDecelerateInterpolator());
    }

    /**
     * Ignores STATE_NORMAL and repeated states. mState is set at once, so a second call with the
     * same value is dropped, and earlier pending state messages are removed so only the last one
     * is applied.
     */
    public void setState(int state) {
        if (mState != state && state != STATE_NORMAL) {
            mState = state;
            mHandler.removeMessages(MESSAGE_SET_STATE);
            Message msg = mHandler.obtainMessage(MESSAGE_SET_STATE, state, STATE_NORMAL);
            mHandler.sendMessageDelayed(msg, 0);
        }
    }

    /**
     * Shifts the lyric timing by the given ms through the Lyric and recomputes positions. Returns
     * 0 and does nothing while no formatted lyric exists.
     */
    public int adjustOffset(int timeAmountToAdd) {
        if (mLyric != null && mFormattedLyric != null) {
            int offset = mLyric.adjustOffset(timeAmountToAdd);
            mCurrentAdjustOffset = mLyric.getCurrentOffset();
            doRecomputeLyric(true);
            return offset;
        }
        return 0;
    }

    /**
     * Returns true when there is no lyric to save.
     */
    public boolean saveOffset(boolean keepGlobalOffset) {
        if (mLyric != null) {
            return mLyric.saveOffset(keepGlobalOffset);
        }
        return true;
    }

    public void resetOffset() {
        if (mLyric != null && mFormattedLyric != null) {
            mLyric.resetOffset();
            doRecomputeLyric(true);
        }
    }

    public void setReason(String reason) {
        if (mLyric != null) {
            mLyric.setReasonSentence(reason);
        }
    }

    /**
     * Only drops the source; the formatted rows keep drawing until a new lyric or state replaces
     * them.
     */
    public void clearLyric() {
        mLyric = null;
    }

    public void setColorStrokeNormal(int colorStrokeNormal) {
        this.mColorStrokeNormal = colorStrokeNormal;
    }

    /**
     * Sets mColorSelect, despite the parameter's name.
     */
    public void setColorSelect(int colorStrokeHighlight) {
        this.mColorSelect = colorStrokeHighlight;
    }

    /**
     * Invalidates only when the visibility actually changes.
     */
    private void setShowAdjustLine(boolean show) {
        if (mShowAdjustLine != show) {
            mShowAdjustLine = show;
            invalidate();
        }
    }

    /**
     * Enables the adjust line and shows it straight away.
     */
    public void supportAdjustLyric() {
        supportAdjustLyric = true;
        mShowAdjustLine = true;
        doRecomputeLyric(false);
    }

    /**
     * 启动歌词的边缘渐隐显示
     */
    public void enableFadeEdge() {
        isEnableFadeEdge = true;
    }

    /**
     * 设置歌词是否慢速滚动
     */
    public void setSlowScroll(boolean slowScroll) {
        // A change forces a recompute, so the current row jumps to its position under the new
        // scrolling rule.
        if (slowScroll != mSlowScroll) {
            mSlowScroll = slowScroll;
            doRecomputeLyric(true);
        }
    }

    /**
     * 返回当前歌词显示样式<br>
     * <br>
     * true：卡拉OK歌词显示模式<br>
     * false：普通歌词显示模式<br>
     */
    public boolean isKalaOK() {
        return mKalaOK;
    }

    /**
     * 设置是否支持卡拉OK歌词显示<br>
     * <br>
     * true：卡拉OK歌词显示模式<br>
     * false：普通歌词显示模式<br>
     */
    public void setKalaOK(boolean isKalaOK) {
        if (isKalaOK != mKalaOK) {
            mKalaOK = isKalaOK;
            doRecomputeLyric(true);
        }
    }

    /**
     * 设置歌词显示样式（左对齐，居中，右对齐）
     */
    public void setAlign(Paint.Align align) {
        // Only a real change reapplies alignment to the paints and redraws.
        if (align == mAlign) {
            return;
        }
        mAlign = align;
        redrawLyric(true);
    }

    /**
     * 设置歌词显示模式
     */
    public void setDisplayMode(DisplayMode displayMode) {
        // Leaving MTV drops its gradients. A reformat is needed because MTV rows are formatted
        // with a different mode flag.
        if (displayMode == mDisplayMode) {
            return;
        }
        mDisplayMode = displayMode;
        if (mDisplayMode != DisplayMode.MTV) {
            recycleMtvGradientResource();
        }

        reformatLyric();
    }

    public boolean isSupportTranslate() {
        return isSupportTranslate;
    }

    /**
     * Returns the scroll to 0 in 1 ms, clears the drag time, rebuilds the line count after 100 ms
     * and formats again, with or without translation rows.
     */
    public void setIsSupportTranslate(boolean isSupportTranslate) {
        if (isSupportTranslate != this.isSupportTranslate) {
            this.isSupportTranslate = isSupportTranslate;
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1);
            draggingAdjustTime = DEFAULT_DRAGGING_TIME_DISTANCE;
            mHandler.sendEmptyMessageDelayed(MESSAGE_FORMAT_LINECOUNT, 100);
            invalidate();
            reformatLyric();
        }
    }

    /**
     * 设置歌词来源<br>
     * <br>
     * 如果设置了歌词的来源，会按照此歌词的解析格式调度<br>
     * 计算歌词的显示内容<br>
     */
    public void setLyric(Lyric lyric) {
        // A null lyric is ignored, and so is the same lyric while it is already shown. After a
        // state change the same lyric is accepted again.
        if (lyric == null || (mState == STATE_NORMAL && lyric.equals(mLyric))) {
            return;
        }
        // Resets the playback time and drag state for the new lyric before formatting it.
        mTimePlaying = 0;
        draggingAdjustTime = DEFAULT_DRAGGING_TIME_DISTANCE;
        mHandler.removeMessages(MESSAGE_SET_STATE);
        mLyric = lyric;
        mCurrentAdjustOffset = mLyric.getCurrentOffset();
        mFormattedLyric = null;
        mState = STATE_NORMAL;
        mStateString = mStateStringTTPod;
        reformatLyric();
        // Scrolls back from any drag offset over one second.
        mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);

        setShowAdjustLine(false);
    }

    /**
     * Clears the lower-line bitmap references; the upper-line bitmaps are replaced whenever the
     * top line is rendered again.
     */
    private void recycleMtvBitmapResource() {
        mBitmapDownLineNormal = null;
        mBitmapDownLineHighlight = null;
    }

    /**
     * Rebuilds metrics and starts a new format. It returns early before the view has a size, and
     * onSizeChanged calls it again once it does.
     */
    private void reformatLyric() {
        int vw = getWidth(), vh = getHeight();
        if (vw == 0 || vh == 0) {
            return;
        }
        // -1 never equals a sung width, so the next recompute redraws and refreshes the fade
        // colours.
        mPositionKalaOkSeperate = -1; // 强制colorFade
        recycleMtvBitmapResource();
        computeConstValueCommon();
        if (mDisplayMode == DisplayMode.MTV) {
            computeConstValueForMtv();
        } else {
            computeConstValueForNormal();
        }

        if (mLyric != null) {
            mState = STATE_NORMAL;
            // Pre-incrementing the version makes any task still running stale.
            LyricFormatTask task = new LyricFormatTask(mLyric, ++curFormattedLyricVersion, this);
            task.execute();
        } else {
            // With no lyric, only the state string is redrawn with the new metrics.
            doRecomputeLyric(true);
        }
    }

    private void recycleMtvGradientResource() {
        mDoubleGradientUGuest = null;
        mDoubleGradientUHost = null;
        mDoubleGradientDGuest = null;
        mDoubleGradientDHost = null;
    }

    /**
     * 重新计算歌词绘制数据，需要时重绘
     */
    private void doRecomputeLyric(boolean force) {
        boolean needRedraw = true;
        if (mFormattedLyric != null) {
            if (force) {
                mNeedRedraw = true;
            }
            if (mDisplayMode == DisplayMode.MTV) {
                if (force) {
                    flushMtvGradientResource();
                }
                needRedraw = calcLyricDrawDataMtv();
            } else {
                needRedraw = calcLyricDrawDataNormal();
            }

        }
        if (needRedraw) {
            redrawLyric(force);
        }
    }

    /**
     * sep is one eighth of the line height. With a 48 px line, the gradients run from 6 px below
     * the top to 6 px above the bottom, fading from transparent to the text colour.
     */
    private void flushMtvGradientResource() {
        int sep = mLineHeight >> 3;

        final int endColor = normalTextColor;
        final int startColor = 0;
        final int hostEndColor = highlightTextColor;
        final int hostStartColor = 0;

        mDoubleGradientUGuest = new LinearGradient(0, mDrawRectTop.top + sep, 0,
                mDrawRectTop.bottom - sep, startColor, endColor, TileMode.CLAMP);
        mDoubleGradientUHost = new LinearGradient(0, mDrawRectTop.top + sep, 0,
                mDrawRectTop.bottom - sep, hostStartColor, hostEndColor, TileMode.CLAMP);

        // In stroke mode the lower line is drawn into its own bitmap starting at y 0, so its
        // gradient uses bitmap coordinates instead of the lower rect.
        final int evalRegionTop = mMtvStroke ? sep : mDrawRectBottom.top + sep;
        final int evalRegionBottom = mMtvStroke ? mLineHeight - sep : mDrawRectBottom.bottom - sep;

        mDoubleGradientDGuest = new LinearGradient(0, evalRegionTop, 0, evalRegionBottom, startColor, normalTextColor, TileMode.CLAMP);
        mDoubleGradientDHost = new LinearGradient(0, evalRegionTop, 0, evalRegionBottom, hostStartColor, hostEndColor, TileMode.CLAMP);

        mLastTopShowIndex = -1;
        mLastBottomShowIndex = -1;
    }

    /**
     * Chooses which rows sit on the upper and lower MTV lines, and the sung width; returns whether
     * a redraw is needed.
     */
    private boolean calcLyricDrawDataMtv() {
        boolean needRedraw = true;
        int highlightRow = mFormattedLyric.setHighlightRowByTime(mTimePlaying);
        // Before the first line: rows 0 and 1 are shown with no guide marks, and a redraw happens
        // only the first time.
        if (highlightRow < 0) {
            mTopShowIndex = 0;
            mBottomShowIndex = 1;
            mMtvGuideFlagTop = -1;
            mMtvGuideFlagBottom = -1;
            if (mPositionKalaOkSeperate != 0) {
                mPositionKalaOkSeperate = 0;
                mHighlightLineTop = true;
            } else {
                needRedraw = false;
            }
        } else {
            // Even rows go on the upper line and odd rows on the lower one, so the two lines
            // alternate.
            mHighlightLineTop = (highlightRow & 1) == 0;
            Sentence highlightSentence = mFormattedLyric.getSentence(highlightRow);
            int duration = highlightSentence.getDuration();
            // Elapsed ms inside the current line, measured from its offset-adjusted start.
            int lmClm = (int) (mTimePlaying - highlightSentence.getOffsetAdjustTimeStamp());

            int sep = highlightSentence.getSeperateWidth(lmClm);
            boolean guidePadChanged = false;
            // Empty lines of at least 7 seconds show a countdown. For an 8000 ms gap at 3500 ms
            // elapsed, remains is 4 and five dots show. At 2500 ms, remains is 5, and the index 6
            // is out of range, so it becomes 0 and shows nothing.
            if (highlightSentence.getText().length() == 0 && duration >= 7000) {
                int remains = (duration - lmClm) / 1000;
                int guidePad = remains + 1;
                if (guidePad >= mMtvGuideFlag.length) {
                    guidePad = 0;
                }

                if (mHighlightLineTop && guidePad != mMtvGuideFlagTop) {
                    mMtvGuideFlagTop = guidePad;
                    mLastTopShowIndex = -1;
                    guidePadChanged = true;
                } else if (!mHighlightLineTop && guidePad != mMtvGuideFlagBottom) {
                    mMtvGuideFlagBottom = guidePad;
                    mLastBottomShowIndex = -1;
                    guidePadChanged = true;
                }
            } else {
                mMtvGuideFlagTop = -1;
                mMtvGuideFlagBottom = -1;
            }

            // Row placement is recalculated only when the sung width changed or is 0. Otherwise a
            // redraw is needed only if the guide count changed.
            if (sep == 0 || mPositionKalaOkSeperate != sep) {
                mPositionKalaOkSeperate = sep;
                setIndexToHighlightLine(true, highlightRow);
                // 另一条歌词在播放超过500毫秒后滚到占位位置
                if ((duration < 1000 && lmClm >= duration>>1) || // 如果总时长在1000毫秒以内，那么在总时长的0.5位置滚到占位位置
                        (duration >= 1000 && lmClm >= 500)) {
                    setIndexToHighlightLine(false, highlightRow + 1);
                } else {
                    if (mHighlightLineTop) {
                        // Until then the other line keeps the previous row, and never goes below
                        // row 0 or 1.
                        mBottomShowIndex = highlightRow > 2 ? highlightRow - 1 : 1;
                    } else {
                        mTopShowIndex = highlightRow > 2 ? highlightRow - 1 : 0;
                    }
                }
            } else {
                needRedraw = guidePadChanged;
            }
        }
        return needRedraw;
    }

    /**
     * Puts index on the line holding the highlight when highlightLine is true, or on the other
     * line otherwise.
     */
    private void setIndexToHighlightLine(boolean highlightLine, int index) {
        if (highlightLine) {
            if (mHighlightLineTop) {
                mTopShowIndex = index;
            } else {
                mBottomShowIndex = index;
            }
        } else {
            if (mHighlightLineTop) {
                mBottomShowIndex = index;
            } else {
                mTopShowIndex = index;
            }
        }
    }

    /**
     * Finds the current row for mTimePlaying, its y position and the first row to draw, and
     * updates the fade colours; returns whether onDraw must run.
     */
    private boolean calcLyricDrawDataNormal() {
        int highlightRow = mFormattedLyric.setHighlightRowByTime(mTimePlaying);
        // 设置拖动过程中定位行的时间
        if (draggingAdjustTime != DEFAULT_DRAGGING_TIME_DISTANCE) {
            mFormattedLyric.setAdjustLineTime(mTimePlaying - draggingAdjustTime);
        } else {
            mFormattedLyric.setAdjustLineTime(0);
        }

        int topShowIndex = highlightRow;
        mTopShowIndex = topShowIndex;
        mCurHighlightInTheSameUnformattedRow = 0;

        int unformattedRowInHighlight = -1;
        Sentence highlightSentence = mFormattedLyric.getSentence(topShowIndex);

        int lmClm;
        int duration;

        // Before the first line topShowIndex is negative, so timing is taken from row 0.
        if (topShowIndex >= 0) {
            unformattedRowInHighlight = highlightSentence.getUnFormattedRow();
            lmClm = (int) (mTimePlaying - highlightSentence.getOffsetAdjustTimeStamp());
            duration = highlightSentence.getDuration();

        } else {
            lmClm = (int) (mTimePlaying - mFormattedLyric.getSentence(0).getOffsetAdjustTimeStamp());
            duration = mFormattedLyric.getSentence(0).getDuration();
        }

        // A line of 100 ms or less stays where it is, and no redraw is requested.
        if (duration <= LYRIC_LINE_FADE_TIME / 10) {
            // duration 异常（可能为0）时直接返回，避免除零
            return false;
        }
        if (mSlowScroll) {
            // The last row stops moving once its duration has passed.
            if (highlightRow < mFormattedLyric.count() - 1 || lmClm <= duration) {
                // Moves up one line height over the line's duration. With mMiddleYOffset 400, line
                // height 60 and 1500 of 3000 ms elapsed, the row bottom is at 370.
                mHighlightShowY = mMiddleYOffset - mLineHeight * lmClm / duration;
            }
        } else {
            int offset = 0;
            // Counts the wrapped rows of the previous unformatted line; in translation lyrics only
            // secondary rows count.
            if (topShowIndex > 0) {
                // 统计上一句歌词占用的行数
                topShowIndex--;
                while (topShowIndex >= 0 && topShowIndex <= mFormattedLyric.count()) {
                    Sentence sentence = mFormattedLyric.getSentence(topShowIndex);
                    final int curUnformattedRow = sentence.getUnFormattedRow();
                    // 是同一句，下面不累计
                    if (curUnformattedRow == unformattedRowInHighlight) {
                        // Reaching an earlier row of the same line means the current row is a
                        // continuation, so counting stops.
                        unformattedRowInHighlight = 0;
                        break;
                    }
                    if (curUnformattedRow == unformattedRowInHighlight - 1) {
                        if (mFormattedLyric instanceof TranslationLyricBuilder) {
                            if (sentence instanceof RegionSentence && ((RegionSentence) sentence).isSecondary()) {
                                offset++;
                            }
                        } else {
                            offset++;
                        }
                    }
                    if (curUnformattedRow < unformattedRowInHighlight - 1) {
                        break;
                    }
                    topShowIndex--;
                }
            }
            // Non-translation lyrics subtract one, so a previous line of one row gives offset 0.
            if (!(mFormattedLyric instanceof TranslationLyricBuilder)) {
                offset--;
            }

            // 前1000ms内从下方滚动到居中位置
            if (lmClm >= 0 && lmClm < 1000) {
                int miniDuration = duration < 1000 ? duration : 1000;
                // With offset 0, mMiddleYOffset 400 and line height 60, the row bottom moves from
                // 430 at 0 ms to 400 at 500 ms. It heads toward 370, the spot where the else
                // branch holds it afterwards.
                mHighlightShowY = mMiddleYOffset + mLineHalfHeight + mLineHeight * offset - mLineHeight * (offset + 1) * lmClm / miniDuration;
            } else {
                // 其他时候 lineHeight＊0.5 居中显示
                mHighlightShowY = mMiddleYOffset - mLineHalfHeight;
            }
        }

        // 从高亮行向上推算首行的位置
        int regionCount = visibleLyricLineCount >> 1;

        int topShowY = mHighlightShowY;
        // Stops at row 0, leaving blank space above when the lyric has just started.
        while (regionCount > 0 && mTopShowIndex > 0) {
            topShowY -= mLineHeight;
            mTopShowIndex--;
            regionCount--;

            // 顺便计算有几行是相同的行
            if (unformattedRowInHighlight == mFormattedLyric.getSentence(mTopShowIndex).getUnFormattedRow()) {
                mCurHighlightInTheSameUnformattedRow++;
            }
        }

        boolean needRedraw = mNeedRedraw;

        // In karaoke mode, a change in sung width alone is enough to redraw.
        if (mKalaOK) {
            int curSeperateWidth = highlightSentence == null ? 0 :
                    highlightSentence.getSeperateWidth(lmClm);
            if (curSeperateWidth != mPositionKalaOkSeperate) {
                mPositionKalaOkSeperate = curSeperateWidth;
                needRedraw = true;
            }
        }
        // 位置变化或需要重绘时更新渐变颜色
        if (mTopShowY != topShowY || needRedraw) {
            if (mTopShowIndex >= 0) {
                // Outside the first second, or with fading off, the current row uses the plain
                // highlight colour. The fade-out colour is transparent with fading on and the
                // normal colour otherwise.
                if (!mFadeColor || lmClm < 0 || lmClm >= LYRIC_LINE_FADE_TIME) {
                    mColorFadeIn = highlightTextColor;
                    if (mFadeColor) {
                        mColorFadeOut = 0;
                    } else {
                        mColorFadeOut = normalTextColor;
                    }
                } else {
                    // Short lines fade over their own duration, so a 600 ms line is halfway at 300
                    // ms.
                    int maxValue = duration >= LYRIC_LINE_FADE_TIME ? LYRIC_LINE_FADE_TIME
                            : duration;
                    calcGradientColor((float) lmClm / maxValue);
                }
            }
            mTopShowY = topShowY;
            needRedraw = true;
        }
        return needRedraw;
    }

    /**
     * Interpolates each RGB channel by fade, from 0 to 1. With highlight red 255, normal red 100
     * and fade 0.5, delta is 77, fade-in red is 177 and fade-out red is 178. Color.rgb makes both
     * results opaque.
     */
    private void calcGradientColor(float fade) {
        int startRed = Color.red(highlightTextColor);
        int startGreen = Color.green(highlightTextColor);
        int startBlue = Color.blue(highlightTextColor);

        int targetRed = Color.red(normalTextColor);
        int targetGreen = Color.green(normalTextColor);
        int targetBlue = Color.blue(normalTextColor);

        int deltaRed = (int) (fade * Math.abs(targetRed - startRed));
        int deltaGreen = (int) (fade * Math.abs(targetGreen - startGreen));
        int deltaBlue = (int) (fade * Math.abs(targetBlue - startBlue));

        // In karaoke mode the current row stays fully highlighted; only the fade-out colour
        // changes.
        if (mKalaOK) {
            mColorFadeIn = highlightTextColor;
        } else {
            mColorFadeIn = Color.rgb(
                    colorFadeWithKeyStep(targetRed, startRed, deltaRed),
                    colorFadeWithKeyStep(targetGreen, startGreen, deltaGreen),
                    colorFadeWithKeyStep(targetBlue, startBlue, deltaBlue)
            );
        }
        mColorFadeOut = Color.rgb(
                colorFadeWithKeyStep(startRed, targetRed, deltaRed),
                colorFadeWithKeyStep(startGreen, targetGreen, deltaGreen),
                colorFadeWithKeyStep(startBlue, targetBlue, deltaBlue)
        );
    }

    /**
     * Moves reference toward keyReference by step, whichever side it lies on.
     */
    private int colorFadeWithKeyStep(final int reference, final int keyReference, final int step) {
        return reference + (reference > keyReference ? -step : step);
    }

    /**
     * In MTV mode, a forced redraw resets the last indices so the line bitmaps are rebuilt.
     * postInvalidate, which may be called from any thread, schedules onDraw.
     */
    private void redrawLyric(boolean force) {
        if (force && mDisplayMode == DisplayMode.MTV) {
            mLastBottomShowIndex = -1;
            mLastTopShowIndex = -1;
        }
        doSetTextAlignIfNotMtvMode();
        postInvalidate();
    }

    /**
     * MTV positions text from the left itself, so the Normal alignment is applied only outside
     * MTV.
     */
    private void doSetTextAlignIfNotMtvMode() {
        if (mDisplayMode != DisplayMode.MTV) {
            normalTextPaint.setTextAlign(mAlign);
            highlightTextPaint.setTextAlign(mAlign);
        }
    }

    /**
     * Width callback passed to Lyric.format for wrapping. Returns 1 for empty text or before
     * computeConstValueCommon has picked a paint, and rounds up as described at
     * CEIL_OF_FLOAT_OFFSET.
     */
    @Override
    public int onMeasureText(String str) {
        if (mTextPaintCompute != null && !TextUtils.isEmpty(str)) {
            return (int) (mTextPaintCompute.measureText(str) + CEIL_OF_FLOAT_OFFSET);
        }
        return 1;
    }

    /**
     * 设置歌词的播放位置
     * @param time 歌词播放位置，歌词滚动以及当前播放行的高亮都取决于此参数
     */
    public void setPlayingTime(long time) {
        // Ignored while dragging or while a finger rests on a row, so rows stay still under the
        // finger.
        if (time == mTimePlaying || mDraging || isLongTouchLyric) {
            return;
        }
        // On the first tick after a drag-selected time, with no scroll-back or reset pending,
        // clears the adjust state and the scroll offset and skips this update. If scrollY equals
        // the scroller's last y, the offset returns to zero.
        if (draggingAdjustTime != DEFAULT_DRAGGING_TIME_DISTANCE
                && !mHandler.hasMessages(MESSAGE_SCROLL_BACK)
                && !mHandler.hasMessages(MESSAGE_ADJUST_LINE)) {
            setShowAdjustLine(false);
            draggingAdjustTime = DEFAULT_DRAGGING_TIME_DISTANCE;
            scrollBy(0, -mScroller.getCurrY());
            return;
        }
        // The playing time never goes below the current adjust offset.
        mTimePlaying = Math.max(time, mCurrentAdjustOffset);
        if (mFormattedLyric != null) {
            doRecomputeLyric(false);
        }
    }
    /**
     * Cancels the delayed scroll-back and line-count update, and resets immediately through
     * MESSAGE_ADJUST_LINE.
     */
    public void resetScroll() {
        mHandler.removeMessages(MESSAGE_SCROLL_BACK);
        mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
        mHandler.sendEmptyMessage(MESSAGE_ADJUST_LINE);
        isScrolling = false;
    }

    /**
     * 设置普通模式和高亮模式的字体大小
     */
    public void setAllTextSize(float textSize) {
        setNormalTextSize(textSize);
        setHighlightTextSize(textSize);
    }

    /**
     * 设置普通模式字体大小
     */
    public void setNormalTextSize(float newSize) {
        // The comparison is done after dp conversion, so repeated calls with the same size do not
        // reformat.
        if (normalTextSize != ScreenUtil.dp2px(newSize)) {
            normalTextSize = ScreenUtil.dp2px(newSize);
            normalTextPaint.setTextSize(normalTextSize);
            reformatLyric();
        }
    }

    /**
     * 设置高亮模式字体大小
     */
    public void setHighlightTextSize(float newSize) {
        if (highlightTextSize != ScreenUtil.dp2px(newSize)) {
            highlightTextSize = ScreenUtil.dp2px(newSize);
            highlightTextPaint.setTextSize(highlightTextSize);
            reformatLyric();
        }
    }

    /**
     * 设置每行块之间的间隔
     */
    public void setLineFormatSpacing(int space) {
        if (mLineFormatSpacing != ScreenUtil.dp2px(space)) {
            mLineFormatSpacing = ScreenUtil.dp2px(space);
            reformatLyric();
        }
    }

    /**
     * 大小改变需要重新format歌词
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A size change needs new widths and new wrapping, so the lyric is formatted again.
        if (w != oldw || h != oldh) {
            reformatLyric();
        }
    }

    /**
     * 设置文字阴影
     * @param radius 模糊半径，0为取消
     * @param dx 阴影x轴偏移
     * @param dy 阴影y轴偏移
     * @param color 阴影颜色
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        normalTextPaint.setShadowLayer(radius, dx, dy, color);
        highlightTextPaint.setShadowLayer(radius, dx, dy, color);
        redrawLyric(true);
    }

    /**
     * Needs mLineHeight from computeConstValueCommon, which reformatLyric calls first.
     */
    private void computeConstValueForNormal() {
        normalTextPaint.setFakeBoldText(false);
        highlightTextPaint.setFakeBoldText(false);
        mLineHalfHeight = mLineHeight >> 1;
        int margin = OUTER_WIDTH_MARGIN;
        mDisplayWidth = getWidth() - margin;
        int vh = getHeight();

        mDrawRect.left = margin / 2;
        mDrawRect.right = mDrawRect.left + mDisplayWidth;
        mMiddleYOffsetView = vh >> 1;
        visibleLyricLineCount = vh / mLineHeight + 2; // 增加是为了滚动时不留黑边
        // The current row's bottom edge rests one line below the centre, e.g. at 460 in an 800 px
        // view with 60 px lines.
        mMiddleYOffset = mMiddleYOffsetView + mLineHeight;
        // Width of an mm:ss label, used to place the time string to the left of the play icon.
        mTimeStrWidth = (int) (timeTextPaint.measureText("00:00") + CEIL_OF_FLOAT_OFFSET);
    }

    /**
     * 根据屏幕大小 和 字体大小 算出一些不变量，提前计算
     */
    private void computeConstValueCommon() {
        normalTextPaint.setTypeface(mTypefaceNormal == null ? mTypefaceHighlight : mTypefaceNormal);
        highlightTextPaint.setTypeface(mTypefaceHighlight == null ? mTypefaceNormal
                : mTypefaceHighlight);
        normalTextPaint.setColor(normalTextColor);
        highlightTextPaint.setColor(highlightTextColor);
        normalTextPaint.setTextSize(normalTextSize);
        highlightTextPaint.setTextSize(highlightTextSize);
        // Equal sizes pick the highlight paint.
        mTextPaintCompute = highlightTextSize >= normalTextSize ? highlightTextPaint
                : normalTextPaint;

        FontMetrics fmNormal = normalTextPaint.getFontMetrics();
        FontMetrics fmHighlight = highlightTextPaint.getFontMetrics();
        int normalContentHeight = (int) (fmNormal.bottom - fmNormal.top);
        int highlightContentHeight = (int) (fmHighlight.bottom - fmHighlight.top);
        // Line height is the taller paint's font box plus spacing: a 40 px box with the default
        // spacing gives 40 + 20 = 60.
        mLineHeight = highlightTextSize >= normalTextSize ? highlightContentHeight :
                normalContentHeight;
        mLineHeight += mLineFormatSpacing > 0 ? mLineFormatSpacing : mLineHeight >> 1;
        // The shift binds after the subtraction, so this is half the free space plus the font
        // bottom. For a bottom of 9 it gives (60 - 40) / 2 + 9 = 19 px above the row bottom.
        mFontOffsetNormal = (mLineHeight - normalContentHeight >> 1) + (int) fmNormal.bottom;
        mFontOffsetHighlight = (mLineHeight - highlightContentHeight >> 1)
                + (int) fmHighlight.bottom;
        doSetTextAlignIfNotMtvMode();
    }

    /**
     * MTV lines use almost the full width, padded by LYRIC_STROKE_SPACE on each side.
     */
    private void computeConstValueForMtv() {
        mDisplayWidth = getWidth() - (LYRIC_STROKE_SPACE << 1);
        mMostDisplayWidth = mDisplayWidth - (mDisplayWidth >> 2);
        mDrawRectTop.set(LYRIC_STROKE_SPACE, 0, mDisplayWidth + LYRIC_STROKE_SPACE, mLineHeight);
        int vh = getHeight();
        mMiddleYOffsetView = vh >> 1;
        visibleLyricLineCount = vh / mLineHeight + 2; // 增加是为了滚动时不留黑边
        mMiddleYOffset = mMiddleYOffsetView + mLineHeight;
        mLineHalfHeight = mLineHeight >> 1;

        int top = mLineHeight + mLineFormatSpacing;
        mDrawRectBottom.set(LYRIC_STROKE_SPACE, top, mDisplayWidth + LYRIC_STROKE_SPACE, top + mLineHeight);

        // Resets cached rows and guide marks so the next draw rebuilds everything for the new
        // size.
        mLastBottomShowIndex = -1;
        mLastTopShowIndex = -1;
        mMtvGuideFlagTop = -1;
        mMtvGuideFlagBottom = -1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        doRecomputeLyric(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFormattedLyric == null) {
            drawStateStringWhenNoLyric(canvas);
            mNeedRedraw = false;
        } else {
            int count = canvas.save();
            if (mDisplayMode == DisplayMode.MTV) {
                drawMtvLyric(canvas);
            } else {
                drawNormalLyric(canvas);
                if (mShowAdjustLine) {
                    drawAdjustLineWhenDrag(canvas);
                }
            }
            canvas.restoreToCount(count);
            mNeedRedraw = false;
        }
    }

    /**
     * Formats the dragged time as mm:ss: 125300 ms gives 02:05. Negative values clamp, so -3000 ms
     * shows 00:00.
     */
    private String getCurPlayTimeStr() {
        int time = (int) ((mTimePlaying - draggingAdjustTime) / 1000);
        int min = time / 60;
        int sec = time - min * 60;
        min = Math.max(0, min);
        sec = Math.max(0, sec);
        return String.format("%02d:%02d", min, sec);
    }
    private int mTimeStrWidth;

    private void drawAdjustLineWhenDrag(Canvas canvas) {
        // Holds a y coordinate: the view centre plus scrollY, so the line stays at the screen
        // middle while the content scrolls under it.
        int drawableMairX = mMiddleYOffsetView + getScrollY() + 1;

        // The icon is drawn at a y that includes scrollY and the hit rect's y does not, so both
        // match the same spot on screen for touch events.
        mClickPlayRect.right = getWidth() - PLAY_ICON_RIGHT_MARGIN;
        mClickPlayRect.left = mClickPlayRect.right - PLAY_ICON_SIZE - PLAY_ICON_LEFT_MARGIN;
        mClickPlayRect.top = mMiddleYOffsetView - PLAY_ICON_SIZE / 2;
        mClickPlayRect.bottom = mClickPlayRect.top + PLAY_ICON_SIZE;
        canvas.drawText(getContext().getString(UikitResources.string.icon_playergecidingwei32),
                mClickPlayRect.right - PLAY_ICON_SIZE / 2, drawableMairX, playIconPaint);

        // The gradient fades from the highlight colour at the icon to transparent TIME_LINE_LENGTH
        // px to its left; beyond that point CLAMP keeps it transparent.
        if (adjustLineGradient == null) {
            adjustLineGradient = new LinearGradient(mClickPlayRect.left, 0, mClickPlayRect.left - TIME_LINE_LENGTH, 0, new int[]{
                    highlightTextColor, 0
            }, null, TileMode.CLAMP);
        }

        adjustLine.setShader(adjustLineGradient);
        // The line runs half the display width to the left of the icon, but only its first
        // TIME_LINE_LENGTH px are visible through the gradient.
        canvas.drawLine(mClickPlayRect.left, drawableMairX, mClickPlayRect.left - mDisplayWidth / 2,
                drawableMairX, adjustLine);


        String timeStr = getCurPlayTimeStr();
        timeTextPaint.setColor(highlightTextColor);
        // The label sits just above the line, centred half a label width to the left of the icon.
        canvas.drawText(timeStr, mClickPlayRect.left - mTimeStrWidth / 2,
                drawableMairX - ADJUST_TIME_FONT_SIZE / 2 - ADJUST_MARGIN_BETWEEN_TIME_AND_LINE, timeTextPaint);

    }


    /**
     * 当无歌词时显示不同状态下的文本
     */
    private void drawStateStringWhenNoLyric(Canvas canvas) {
        // The message row's bottom sits half a line below the view centre, because mMiddleYOffset
        // is the centre plus a full line.
        mDrawRect.bottom = mMiddleYOffset - mLineHalfHeight;
        mDrawRect.top = mDrawRect.bottom - mLineHeight;
        if (mDisplayMode == DisplayMode.Normal) {
            // Tappable states get underlined highlight text drawn from its left edge.
            if (isClickableByState()) {
                highlightTextPaint.setUnderlineText(true);
                highlightTextPaint.setTextAlign(Align.LEFT);
                int strWidth = onMeasureText(mStateString);
                drawUnderLineModeText(canvas, mStateString, highlightTextPaint, highlightTextColor,
                        strWidth);
                highlightTextPaint.setTextAlign(mAlign);
                highlightTextPaint.setUnderlineText(false);
                // Grows the rect by half a line above and below, giving the tap test in
                // onTouchEvent a larger target.
                mDrawRect.bottom += mLineHalfHeight;
                mDrawRect.top -= mLineHalfHeight;
            } else {
                drawNormalModeLine(canvas, mStateString, normalTextPaint, normalTextColor,
                        onMeasureText(mStateString));
            }
        } else if (mDisplayMode == DisplayMode.MTV) {
            drawNormalModeLine(canvas, mStateString, normalTextPaint, normalTextColor,
                    onMeasureText(mStateString));
        }
    }


    /**
     * 是否支持点击跳转
     */
    private boolean isClickableByState() {
        // Every state except the placeholder, searching, downloading, normal and
        // server-no-resource counts as tappable.
        if (mState == STATE_TTPOD
                || mState == STATE_SEARCHING
                || mState == STATE_DOWNLOADING
                || mState == STATE_NORMAL
                || mState == STATE_SERVER_NO_RESOURCE) {
            return false;
        }
        return true;
    }

    private void drawUnderLineModeText(Canvas canvas, String string, TextPaint textPaint,
                                       int color, int strWidth) {
        // Draws from the computed left edge, which matches the LEFT alignment set by
        // drawStateStringWhenNoLyric.
        int offsetX = calcTextLeftPosition(strWidth);
        textPaint.setColor(color);
        canvas.drawText(string, offsetX, mDrawRect.bottom - mFontOffsetHighlight, textPaint);
    }

    private void drawNormalModeLine(Canvas canvas, String string, TextPaint textPaint, int color,
                                    int strWidth) {
        // The baseline offset follows the paint, so highlight and normal rows of different sizes
        // both sit centred in their row.
        int offsetY = textPaint == highlightTextPaint ? mFontOffsetHighlight : mFontOffsetNormal;
        int posX = calcTextDrawPosition();
        if (mDisplayMode == DisplayMode.MTV) {
            if (mState == STATE_SONG_NO_LYRIC || mState == STATE_LYRIC_NOT_SUPPORT_DESKTOP
                    || mState == STATE_TTPOD || mState == STATE_NOT_SUPPORT_DYNAMIC) {
                // In MTV mode, message states are centred by their width.
                posX = (mDisplayWidth - strWidth - getPaddingLeft() - getPaddingRight()) / 2;
            }
        }
        textPaint.setColor(color);
        canvas.drawText(string, posX, mDrawRect.bottom - offsetY, textPaint);
    }

    /**
     * 用高亮颜色画chgPen之前的部分，用mColorSelect画chgPen之后的部分
     */
    private void drawNormalModeLineKalaOk(Canvas canvas, String string, int strWidth, int chgPen) {
        // Draws the line twice with complementary clips, split at chgPen px from the text's left
        // edge.
        int posX = calcTextDrawPosition();
        int offsetX = calcTextLeftPosition(strWidth);

        // chgPen之前的高亮部分
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(offsetX, mDrawRect.top, offsetX + chgPen, mDrawRect.bottom);
        highlightTextPaint.setColor(highlightTextColor);
        canvas.drawText(string, posX, mDrawRect.bottom - mFontOffsetHighlight, highlightTextPaint);
        canvas.restore();
        // 没有高亮部分
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(offsetX + chgPen, mDrawRect.top, mDrawRect.right, mDrawRect.bottom);
        highlightTextPaint.setColor(mColorSelect);
        canvas.drawText(string, posX, mDrawRect.bottom - mFontOffsetHighlight, highlightTextPaint);
        canvas.restore();
    }

    /**
     * X anchor matching the paint alignment: the left edge, centre or right edge of the draw rect.
     */
    private int calcTextDrawPosition() {
        int posX = mDrawRect.left;
        switch (mAlign) {
            case CENTER:
                posX += mDisplayWidth >> 1;
                break;
            case RIGHT:
                posX = mDrawRect.right;
                break;
        }
        return posX;
    }

    /**
     * Left edge of text of the given width. With left 40, width 600 and text 200, centre alignment
     * gives 40 + 200 = 240, and right alignment gives right minus 200.
     */
    private int calcTextLeftPosition(int strWidth) {
        int offsetX = mDrawRect.left;
        switch (mAlign) {
            case CENTER:
                offsetX += mDisplayWidth - strWidth >> 1;
                break;
            case RIGHT:
                offsetX = mDrawRect.right - strWidth;
                break;
        }
        return offsetX;
    }

    /**
     * Draws up to visibleLyricLineCount rows from mTopShowIndex downward, one line height apart,
     * and records each row's rect into its Sentence.
     */
    private void drawNormalLyric(Canvas canvas) {
        int topShowY = mTopShowY;
        int lineOffset = mTopShowIndex;
        int activeRow = mFormattedLyric.getHighlightRow();
        int highlightRow = -1;
        // Wrapped rows share an unformatted row index; highlightRow is that index for the current
        // row.
        if (activeRow >= 0) {
            Sentence hightSentence = mFormattedLyric.getSentence(activeRow);
            highlightRow = hightSentence.getUnFormattedRow();
        }

        int height = getHeight();
        int saveLayer = 0;

        /** 以下2段代码负责界面顶部和底部的渐隐效果 */
        if (isEnableFadeEdge) {
            // 重新设置上下渐隐区域长度
            mFadeEdgeLength = height / 5;
        }

        // The edge fade needs an offscreen layer so DST_IN affects only lyric pixels; the layer
        // follows scrollY.
        if (mFadeEdgeLength > 0 && mDisplayMode == DisplayMode.Normal) {
            int scrollY = getScrollY();
            saveLayer = canvas.saveLayer(mDrawRect.left, scrollY, mDrawRect.right, scrollY + height,
                    null,
                    Canvas.ALL_SAVE_FLAG);
        }

        int lineCounts = mFormattedLyric.count();
        for (int i = 0; i < visibleLyricLineCount && lineOffset < lineCounts; i++, lineOffset++, topShowY +=
                mLineHeight) {
            /**
             * 对于未到部分歌词的 offset 为负，下一行从第一句开始
             */
            if (lineOffset < 0) {
                lineOffset = -1;
                continue;
            }
            Sentence lyricSource = mFormattedLyric.getSentence(lineOffset);
            if (lyricSource == null) {
                continue;
            }

            boolean isTranslationRow = false;
            if (lyricSource instanceof LrcSentence) {
                isTranslationRow = ((LrcSentence)lyricSource).isSecondary();
            }

            String string = lyricSource.getText();
            // Empty rows are skipped and keep their previous rect.
            if (TextUtils.isEmpty(string)) {
                continue;
            }
            int lineIndex = lyricSource.getUnFormattedRow();

            mDrawRect.bottom = topShowY;
            mDrawRect.top = topShowY - mLineHeight;
            // The stored rect, in content coordinates before scrolling, is read by
            // getIndexForPosition and onDragEnd.
            lyricSource.setSentenceRect(mDrawRect);

            int localColor = normalTextColor;
            int strWidth = lyricSource.getTextWidth();
            // The long-pressed row gets a translucent rounded box behind its text.
            boolean needDecorateBox = mLongClickSentenceIndex == lineOffset;
            if (needDecorateBox) {
                mLongClickShadowRect.set(mDrawRect);
                canvas.drawRoundRect(mLongClickShadowRect, 4f, 4f, mLongClickShadowPaint);
            }

            // The current row uses karaoke clipping or the fade-in colour; translation rows never
            // take this branch.
            if (lineOffset == activeRow && !isTranslationRow) {
                if (mKalaOK) {
                    drawNormalModeLineKalaOk(canvas, string, strWidth, mPositionKalaOkSeperate);
                } else {
                    TextPaint textPaint = highlightTextPaint;
                    localColor = mColorFadeIn;

                    // A continuation row of a wrapped line is drawn in the full highlight colour.
                    if (mDisplayMode == DisplayMode.Normal && mCurHighlightInTheSameUnformattedRow != 0) {
                        localColor = highlightTextColor;
                    }

                    drawNormalModeLine(canvas, string, textPaint, localColor, strWidth);
                }
            } else {
                TextPaint localTextPaint = normalTextPaint;
                if (lineIndex == highlightRow - 1) {
                    localColor = normalTextColor;
                }

                // Other wrapped rows of the current line use the highlight paint; in karaoke mode,
                // rows above the current one count as sung.
                if (lineIndex == highlightRow) {
                    if (mKalaOK) {
                        localColor =
                                lineOffset < activeRow ? highlightTextColor
                                        : normalTextColor;
                    } else {
                        localColor = mCurHighlightInTheSameUnformattedRow == 0 ? mColorFadeIn
                                : highlightTextColor;
                    }
                    localTextPaint = highlightTextPaint;
                    Sentence nl = mFormattedLyric.getSentence(activeRow);
                    // Rows with the same timestamp as the current row take mColorSelect.
                    if (nl != null && lyricSource.getTimeStamp() == nl.getTimeStamp()) {
                        localColor = mColorSelect;
                    }
                }

                // The row under the adjust line overrides these colours, and translation rows
                // override that in turn.
                int sentenceOffset1 = mFormattedLyric.getAdjustLineRow();
                localColor = lineOffset == sentenceOffset1 ? mAdjustLineTextColor : localColor;
                if (isTranslationRow) {
                    localColor = highlightTextColor;
                }
                drawNormalModeLine(canvas, string, localTextPaint, localColor,
                        strWidth);
            }
        }

        if (mFadeEdgeLength > 0 && mDisplayMode == DisplayMode.Normal) {
            int scrollY = getScrollY();
            /**
             * 设置画笔Paint的图形混合模式
             */
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            /**
             * 绘制上半部分渐变矩形
             */
            mPaint.setShader(new LinearGradient(0, scrollY, 0, mFadeEdgeLength + scrollY,
                    END_FADE_EDGE_COLOR,
                    BEGIN_FADE_EDGE_COLOR, TileMode.CLAMP));
            canvas.drawRect(mDrawRect.left, scrollY, mDrawRect.right, mFadeEdgeLength + scrollY,
                    mPaint);

            /**
             * 绘制下半部分渐变矩形
             */
            mPaint.setShader(new LinearGradient(0, height - mFadeEdgeLength + scrollY, 0, height
                    + scrollY,
                    BEGIN_FADE_EDGE_COLOR, END_FADE_EDGE_COLOR, TileMode.CLAMP));
            canvas.drawRect(mDrawRect.left, height - mFadeEdgeLength + scrollY, mDrawRect.right,
                    height + scrollY, mPaint);

            mPaint.setXfermode(null);
            // Restoring the layer composites the faded lyric onto the canvas.
            canvas.restoreToCount(saveLayer);
        }
    }

    /**
     * Draws the upper MTV line, then the lower one, shifting long lines so the sung part stays
     * visible.
     */
    private void drawMtvLyric(Canvas canvas) {
        boolean highlightTop = mHighlightLineTop;
        boolean textChange = true;

        // While the lower line is current but the upper one still shows the earlier row, the upper
        // line is drawn fully highlighted with no sung clip.
        if (!mHighlightLineTop && mTopShowIndex < mBottomShowIndex) {
            // 这里特别处理，防止歌词跳动时的瞬间变化
            highlightTop = true;
            textChange = false;
        }

        int sentenceCount = mFormattedLyric.count();
        if (mTopShowIndex < sentenceCount) {
            Sentence topHighlight = mFormattedLyric.getSentence(mTopShowIndex);
            mDrawRect.set(mDrawRectTop);

            final int textWidth = topHighlight.getTextWidth();

            final int delta = textWidth - mDisplayWidth;

            // Without a guide mark, a long current line scrolls left by how far the sung width
            // passes three quarters of the width, at most its overflow. A fitting line is centred;
            // otherwise the line's end is shown.
            if (mMtvGuideFlagTop < 0) {
                if (mHighlightLineTop && delta > 0) {
                    int sep = mPositionKalaOkSeperate - mMostDisplayWidth;
                    if (sep > 0) {
                        sep = sep > delta ? delta : sep;
                        mDrawRect.left -= sep;
                    }
                } else if (textChange || textWidth <= mDisplayWidth) {
                    if (delta < 0) {
                        mDrawRect.left = (mDisplayWidth - textWidth - getPaddingRight() - getPaddingLeft()) / 2;
                    }
                } else {
                    mDrawRect.left -= delta;
                }
            }
            drawLineForMtv(canvas, highlightTop, topHighlight.getText(), true, textChange);
            mLastTopShowIndex = mTopShowIndex;
        }

        // 第二句
        highlightTop = !mHighlightLineTop;
        textChange = true;

        // Mirror of the upper case: when the upper line is current but holds the later row, the
        // lower line is drawn fully highlighted.
        if (mHighlightLineTop && mTopShowIndex > mBottomShowIndex) {
            highlightTop = true;
            textChange = false;
        }
        if (mBottomShowIndex < sentenceCount) {
            Sentence botHighlight = mFormattedLyric.getSentence(mBottomShowIndex);
            mDrawRect.set(mDrawRectBottom);

            final int textWidth = botHighlight.getTextWidth();

            final int delta = textWidth - mDisplayWidth;

            if (mMtvGuideFlagBottom < 0) {
                // A fitting lower line is centred. A long one scrolls with the sung width while it
                // is current, or shows its end when the upper line holds the later row.
                if (delta <= 0) {
                    mDrawRect.left = (mDisplayWidth - textWidth) / 2;
                } else if (!mHighlightLineTop) {
                    int sep = mPositionKalaOkSeperate - mMostDisplayWidth;
                    if (sep > 0) {
                        sep = sep > delta ? delta : sep; // 不要超越开始点，防止抖动
                        mDrawRect.left -= sep;
                    }
                } else {
                    if (mTopShowIndex > mBottomShowIndex) {
                        mDrawRect.left -= delta; // 高亮在top时，显示最后部分
                    }
                }
            }

            drawLineForMtv(canvas, highlightTop, botHighlight.getText(), false, textChange);
            mLastBottomShowIndex = mBottomShowIndex;
        }

        mLastHighlightLineTop = mHighlightLineTop;
    }


    /**
     * Draws the outline by switching the paint to STROKE, then restores the previous style.
     */
    private void drawStroke(String str, int posx, int posy, Canvas gc, TextPaint p) {
        Style oldStyle = p.getStyle();
        p.setStyle(Style.STROKE);
        gc.drawText(str, posx, posy, p);
        p.setStyle(oldStyle);
    }

    /**
     * Renders a line into normal and highlight bitmaps only when its row changed or the highlight
     * just moved onto it. An allocation failure leaves a null bitmap, which safeDrawBitmap skips.
     */
    private void drawLineForMtvToBitmap(boolean highlightTop, String string, boolean topLine) {
        Canvas canvasTemp = null, canvasTempHighlight = null;
        if (topLine && (mLastTopShowIndex != mTopShowIndex || (mHighlightLineTop && !mLastHighlightLineTop))) {
            recycleMtvBitmapResource();
            // Bitmaps are padded by LYRIC_STROKE_SPACE on both sides, and the text is drawn at
            // that x offset.
            int strWidth = onMeasureText(string) + (LYRIC_STROKE_SPACE << 1);
            try {
                mBitmapUpLineNormal = Bitmap.createBitmap(strWidth, mLineHeight, Config.ARGB_8888);
                canvasTemp = new Canvas(mBitmapUpLineNormal);
            } catch (Throwable e) {
                mBitmapUpLineNormal = null;
                canvasTemp = null;
            }
            try {
                mBitmapUpLineHighlight = Bitmap.createBitmap(strWidth, mLineHeight,
                        Config.ARGB_8888);
                canvasTempHighlight = new Canvas(mBitmapUpLineHighlight);
            } catch (Throwable e) {
                mBitmapUpLineHighlight = null;
                canvasTempHighlight = null;
            }
        } else if (!topLine && (mLastBottomShowIndex != mBottomShowIndex || (!mHighlightLineTop && mLastHighlightLineTop))) {
            int strWidth = onMeasureText(string) + (LYRIC_STROKE_SPACE << 1);
            try {
                mBitmapDownLineNormal = Bitmap
                        .createBitmap(strWidth, mLineHeight, Config.ARGB_8888);
                canvasTemp = new Canvas(mBitmapDownLineNormal);
            } catch (Throwable e) {
                mBitmapDownLineNormal = null;
                canvasTemp = null;
            }
            try {
                mBitmapDownLineHighlight = Bitmap.createBitmap(strWidth, mLineHeight,
                        Config.ARGB_8888);
                canvasTempHighlight = new Canvas(mBitmapDownLineHighlight);
            } catch (Throwable e) {
                mBitmapDownLineHighlight = null;
                canvasTempHighlight = null;
            }
        }

        if (canvasTemp != null) {
            drawTextForMtv(canvasTemp, string, highlightTop, LYRIC_STROKE_SPACE, mLineHeight, false, topLine);
        }
        if (canvasTempHighlight != null) {
            drawTextForMtv(canvasTempHighlight, string, highlightTop, LYRIC_STROKE_SPACE, mLineHeight, true, topLine);
        }
    }

    /**
     * In stroke mode draws the outline first, then the fill. An optional gradient shader is
     * removed afterwards so other draws are unaffected.
     */
    private void drawTextForMtv(Canvas g, String text, boolean highlightTop, int offsetX, int offsetY, boolean highlight, boolean topline) {
        TextPaint paint = highlightTop ? highlightTextPaint : normalTextPaint;
        int lineOffsetY = offsetY - (highlightTop ? mFontOffsetHighlight : mFontOffsetNormal);

        if (mMtvStroke) {
            paint.setColor(highlight ? mColorStrokeHighlight : mColorStrokeNormal);
            drawStroke(text, offsetX, lineOffsetY, g, paint);
        }

        paint.setColor(highlight ? highlightTextColor : normalTextColor);

        if (mMtvGradient) {
            paint.setShader(highlight ? (topline ? mDoubleGradientUHost : mDoubleGradientDHost) :
                    (topline ? mDoubleGradientUGuest : mDoubleGradientDGuest));
        }

        g.drawText(text, offsetX, lineOffsetY, paint);
        if (mMtvGradient) paint.setShader(null);
    }

    /**
     * The parameter named mHighlightLineTop hides the field and says whether this line is drawn as
     * current. The base line is drawn first, then the highlight over it, clipped to the sung width
     * when alignLast is set.
     */
    private void drawLineForMtv(Canvas canvasForLyric, boolean mHighlightLineTop, String text, boolean topline, boolean alignLast) {
        int skipResourceId = topline ? mMtvGuideFlagTop : mMtvGuideFlagBottom;
        String drawText = text;
        // A guide mark replaces the text and turns off the highlight overlay.
        if (skipResourceId >= 0) {
            mHighlightLineTop = false;
            drawText = mMtvGuideFlag[skipResourceId];
        }

        if (mMtvStroke) {
            drawLineForMtvToBitmap(mHighlightLineTop, text, topline);

            if (skipResourceId >= 0 ) {
                // 绘制静止的引导标记
                canvasForLyric.translate(0, mDrawRect.top);
                drawTextForMtv(canvasForLyric, drawText, false, mDrawRect.left, mLineHeight, false, topline);
                canvasForLyric.translate(0, -mDrawRect.top);
            } else {
                Bitmap lineBitmap = topline ? mBitmapUpLineNormal : mBitmapDownLineNormal;
                safeDrawBitmap(canvasForLyric, lineBitmap, mDrawRect.left - LYRIC_STROKE_SPACE, mDrawRect.top, null);
            }
        } else {
            drawTextForMtv(canvasForLyric, drawText, mHighlightLineTop, mDrawRect.left, mDrawRect.bottom, false, topline);
        }

        if (mHighlightLineTop) {
            if (alignLast) {
                canvasForLyric.save(Canvas.CLIP_SAVE_FLAG);
                // 只绘制已经唱过的部分
                canvasForLyric.clipRect(mDrawRect.left - LYRIC_STROKE_SPACE, mDrawRect.top, mDrawRect.left + mPositionKalaOkSeperate, mDrawRect.bottom);
            }
            if (mMtvStroke) {
                Bitmap lineBitmap = topline ? mBitmapUpLineHighlight : mBitmapDownLineHighlight;
                safeDrawBitmap(canvasForLyric, lineBitmap, mDrawRect.left - LYRIC_STROKE_SPACE, mDrawRect.top, null);
            } else {
                drawTextForMtv(canvasForLyric, text, true, mDrawRect.left, mDrawRect.bottom, true, topline);
            }
            if (alignLast) {
                canvasForLyric.restore();
            }
        }
    }

    /**
     * Skips null bitmaps left by failed allocations.
     */
    private void safeDrawBitmap(Canvas canvas, Bitmap src, float left, float top, Paint paint) {
        if (src != null) {
            canvas.drawBitmap(src, left, top, paint);
        }
    }

    /**
     * Forces a recompute so fade colours and MTV gradients pick up the new colour.
     */
    public void setColorNormal(int colorNormal) {
        this.normalTextColor = colorNormal;
        doRecomputeLyric(true);
    }

    /**
     * At draw time the highlight colour is also used for the adjust line gradient's first build
     * and for the time label.
     */
    public void setColorHighlight(int colorHighlight) {
        this.highlightTextColor = colorHighlight;
        mPositionKalaOkSeperate = 0; // 强制colorFade
        doRecomputeLyric(true);
    }

    /**
     * Handles touches only when enabled and in Normal mode; otherwise the default View handling
     * applies.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled() || mDisplayMode != DisplayMode.Normal || event == null) {
            return super.onTouchEvent(event);
        } else {
            boolean eventHandled = false;
            acquireVelocityTracker(event);
            final VelocityTracker vt = mVelocityTracker;
            int x = (int) event.getX();
            int y = (int) event.getY();

            if (event.getPointerCount() == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down on the visible play icon is only consumed here; the click itself
                        // is handled on ACTION_UP.
                        if (mFormattedLyric != null && mTouchListener != null && mShowAdjustLine
                                && mClickPlayRect.contains(x, y)) {
                            eventHandled = true;
                        } else {
                            mbeginDragX = x;
                            mbeginDragY = y;
                            mPreviousDragOffset = 0;
                            isScrolling = false;
                            if (!mScroller.isFinished()) {
                                mScroller.abortAnimation();
                            }

                            // Copies are kept for the long-press distance check in the handler.
                            mDownEvent = MotionEvent.obtain(event);

                            mMoveEvent = MotionEvent.obtain(event);
                            // 标记长按的歌词
                            int downIndex = getIndexForPosition(mDownEvent.getY());
                            // A down on any row except row 0 sets isLongTouchLyric, which pauses
                            // playback tracking; indices past the end fall back to row 0.
                            if (mFormattedLyric != null && downIndex > 0) {
                                if (downIndex >= mFormattedLyric.count()) {
                                    downIndex = 0;
                                }
                                if (mFormattedLyric.getSentence(downIndex) != null) {
                                    isLongTouchLyric = true;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mDraging) {
                            mHandler.removeMessages(MESSAGE_SCROLL_BACK);
                            mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
                            try {
                                // A NullPointerException during a drag is logged, and the move is
                                // still consumed.
                                onDragging(y);
                            } catch (NullPointerException e) {
                                LogTrack.warning(e.getMessage());
                            }
                            eventHandled = true;
                        } else {
                            // X distance counts four times, so a drag starts only when the finger
                            // moved mostly vertically and more than 4 dp.
                            int xDiff = Math.abs(x - mbeginDragX) << 2;
                            int yDiff = Math.abs(y - mbeginDragY);
                            if (yDiff > xDiff && yDiff > mDragTriggerDistance) {
                                onDragBegin(y);
                                // Stops the parent from taking over the gesture once the drag
                                // starts.
                                attemptClaimDrag();
                                eventHandled = true;
                            }
                        }

                        mMoveEvent = MotionEvent.obtain(event);
                        // Any move ends the resting-finger state, so playback updates resume.
                        isLongTouchLyric = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // With no lyric, a short tap inside the message rect while a tappable
                        // state is shown is consumed here.
                        if (mFormattedLyric == null && isClickableByState() && mTouchListener != null) {
                            int xDiff = x - mbeginDragX;
                            int yDiff = y - mbeginDragY;
                            if (mDrawRect != null && mDrawRect.contains(x, y)
                                    && xDiff * xDiff + yDiff * yDiff < mTouchSlopSquare) {
                                if (mCallbacks != null) {
                                    mCallbacks.onUpOrCancelMotionEvent();
                                }
                                if (isScrolling) {
                                    mHandler.removeMessages(MESSAGE_SCROLL_BACK);
                                    mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
                                    if (mDragScrollBackIntercept == null || !mDragScrollBackIntercept.intercept()) {
                                        mHandler.sendEmptyMessageDelayed(MESSAGE_SCROLL_BACK, SCROLL_BACK_TIME);
                                    }
                                    isScrolling = false;
                                }
                                eventHandled = true;
                                break;
                            }
                        }
                        // Tapping the play icon reports the dragged time and hides the adjust
                        // line.
                        if (mFormattedLyric != null && mTouchListener != null && mShowAdjustLine
                                && mClickPlayRect.contains(x, y)) {
                            mHandler.removeMessages(MESSAGE_LONG_PRESS);
                            isLongTouchLyric = false;
                            setShowAdjustLine(false);
                            mTouchListener.onClickPlay(mTimePlaying - draggingAdjustTime);
                            eventHandled = true;
                            break;
                        }
                        // 继续按取消处理
                    case MotionEvent.ACTION_CANCEL:
                        // Ends the drag, which snaps the adjust row to the centre. The velocity
                        // tracker is released only when the adjust line is hidden.
                        if (mDraging) {
                            onDragEnd();
                            if (!mShowAdjustLine) {
                                vt.computeCurrentVelocity(1000, mMaxVelocity);
                                postInvalidate();
                                releaseVelocityTracker();
                            }
                            eventHandled = true;
                        }
                        // Cancels any pending long press and clears its shadow.
                        mStartTime = 0;
                        mHandler.removeMessages(MESSAGE_LONG_PRESS);
                        mLongClickSentenceIndex = -1;
                        if (isScrolling) {
                            mHandler.removeMessages(MESSAGE_SCROLL_BACK);
                            mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
                            if (mDragScrollBackIntercept == null || !mDragScrollBackIntercept.intercept() ||
                                    ((mTimePlaying - draggingAdjustTime) <= 0)) {
                                mHandler.sendEmptyMessageDelayed(MESSAGE_SCROLL_BACK, SCROLL_BACK_TIME);
                            }
                            isScrolling = false;
                        }
                        if (mCallbacks != null) {
                            mCallbacks.onUpOrCancelMotionEvent();
                        }
                        isLongTouchLyric = false;
                        // Also consumes a release after a diagonal move large enough for
                        // needEatVerticalTouch.
                        if (needEatVerticalTouch(x, y)) {
                            eventHandled = true;
                        }
                        break;
                }
            } else {
                // 多点触控时只清除长按标记
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isLongTouchLyric = false;
                        break;
                }
            }

            return eventHandled || super.onTouchEvent(event);
        }
    }

    /**
     * Compares the product of the x and y movement with twice the squared slop. With a slop of 8,
     * a move of 12 px by 11 px (132) passes 128, but 20 px by 5 px (100) does not.
     */
    private boolean needEatVerticalTouch(int x, int y) {
        int xDiff = Math.abs(x - this.mbeginDragX);
        int yDiff = Math.abs(y - this.mbeginDragY);
        return xDiff * yDiff > mTouchSlopSquare * 2;
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Records where dragging starts and which row and y were under the middle, so onDragging can
     * map later deltas to rows.
     */
    private void onDragBegin(final int y) {
        // 有歌词时记住开始拖动的位置
        if (mFormattedLyric != null) {
            setShowAdjustLine(supportAdjustLyric);
            mDraging = true;
            mbeginDragY = y;
            if (draggingAdjustTime != DEFAULT_DRAGGING_TIME_DISTANCE) {
                mHighlightIndexBeforeTouched = mFormattedLyric.getAdjustLineRow();
            } else {
                mHighlightIndexBeforeTouched = mFormattedLyric.getHighlightRow();
            }
            mHighlightShowYBeforeTouched = mHighlightShowY;
        }
    }

    /**
     * Scrolls by the finger delta and maps the row at the middle back to a time, stored as
     * draggingAdjustTime.
     */
    private void onDragging(final int y) {
        if (mFormattedLyric == null) {
            mDraging = false;
            return;
        }

        setShowAdjustLine(supportAdjustLyric);
        int delta = y - mbeginDragY;

        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(mPreviousDragOffset, delta);
        }
        // Moving the finger down gives a positive delta and scrolls the content down.
        scrollBy(0, mPreviousDragOffset - delta);
        mPreviousDragOffset = delta;
        isScrolling = true;

        // All rows are drawn while dragging, so rows scrolled into view are never missing.
        visibleLyricLineCount = mFormattedLyric.count() + 2;
        int drawYOffset = mMiddleYOffset - delta;

        // 初始的行首位置
        int startIndex = mHighlightIndexBeforeTouched;
        // Counts whole rows passed: with a 60 px line, a delta of 130 moves 2 rows back from the
        // starting row.
        int offsetIndex = delta / mLineHeight;

        int currentIndex = startIndex - offsetIndex;
        int height = mHighlightShowYBeforeTouched - offsetIndex * mLineHeight;
        int curOffset = height;

        // The remaining fraction may cross one more row boundary, which is corrected here in
        // either direction.
        if (delta > 0) {
            if (drawYOffset < curOffset) {
                currentIndex--;
                curOffset -= mLineHeight;
            }
        } else {
            if (drawYOffset >= curOffset + mLineHeight) {
                currentIndex++;
                curOffset += mLineHeight;
            }
        }

        // 剔除不合理的位置
        int count = mFormattedLyric.count();
        // Index -1 stands for the time before the first line, which maps to time 0 before
        // clamping.
        if (count > 0 && currentIndex >= -1 && currentIndex < count) {
            int posInSentence = drawYOffset - curOffset;
            long time = 0;
            if (currentIndex != -1) {
                Sentence s = mFormattedLyric.getSentence(currentIndex);
                int duration = s.getDuration();
                long timeBegin = s.getOffsetAdjustTimeStamp();
                // Linear within the row: 30 px into a 60 px row lasting 4000 ms and starting at
                // 10000 ms gives 12000 ms.
                time = posInSentence * duration / mLineHeight + timeBegin;
            }

            // Clamped between the adjust offset and the lyric's total time.
            if (time < mCurrentAdjustOffset) {
                time = mCurrentAdjustOffset;
            } else if (time > mLyric.getTotalTime()) {
                time = mLyric.getTotalTime();
            }
            // Stored relative to the playing time; calcLyricDrawDataNormal and the time label
            // subtract it from mTimePlaying.
            draggingAdjustTime = mTimePlaying - time;

            doRecomputeLyric(false);
        }
    }

    /**
     * Animates the scroll so the centre of the adjust row's last drawn rect sits at the view
     * middle. For example, a rect from 500 to 560 with the middle at 400 ends at scrollY 130.
     */
    private void onDragEnd() {
        int adjustRow = mFormattedLyric.getAdjustLineRow();
        if (adjustRow >= 0) {
            Sentence sentence = mFormattedLyric.getSentence(adjustRow);
            if (sentence != null) {
                Rect rect = sentence.getSentenceRect();
                int centerOffsetY = rect.top + rect.bottom;
                int finalDragOffsetY = centerOffsetY / 2;
                int offsetY = mMiddleYOffsetView - finalDragOffsetY;
                mScroller.startScroll(0, getScrollY(), 0, -offsetY - getScrollY(), 500);
            }
        }
        mDraging = false;
        invalidate();
        if (mTouchListener != null) {
            mTouchListener.onLyricChangePlayTime(mTimePlaying);
        }
    }

    public void setTouchListener(OnLyricTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * The tracker is created lazily and fed every event of a touch sequence.
     */
    private void acquireVelocityTracker(final MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Applies each scroller step to scrollY and keeps invalidating until the animation ends.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    public void setQuickReturnCallbacks(QuickReturnCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    public void setDragScrollBackIntercept(DragScrollBackIntercept dragScrollBackIntercept) {
        this.mDragScrollBackIntercept = dragScrollBackIntercept;
    }

    public void setLyricRowLongClickListener(LyricRowLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Called by View's long-click handling. It starts the long-press timer checked by
     * MESSAGE_LONG_PRESS and consumes the long click.
     */
    @Override
    public boolean performLongClick() {
        mHandler.sendEmptyMessageDelayed(MESSAGE_LONG_PRESS, 500);
        mStartTime = SystemClock.elapsedRealtime();
        return true;
    }
    /**
     * Reports only when a listener is set and sendMessage is true.
     */
    private void doLyricRowLongClick(boolean sendMessage, List<? extends Sentence> sentence, int rowIndex) {
        if (longClickListener != null && sentence != null && sendMessage) {
            longClickListener.onLongClickSentence(sentence, rowIndex);
        }
    }

    /**
     * Squared distance between two events, or 0 if either is missing.
     */
    private float distance(MotionEvent e1, MotionEvent e2) {
        float result = 0f;
        if (e1 != null && e2 != null) {
            float x1 = e1.getX();
            float y1 = e1.getY();
            float x2 = e2.getX();
            float y2 = e2.getY();
            result = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        }
        return (float) result;
    }

    /**
     * 获取某个位置上的歌词句子 index
     * */
    private int getIndexForPosition(float y) {
        // Converts y to content coordinates and finds the visible row whose last drawn rect
        // contains it. The last match wins, and results outside the source lyric's sentence count
        // become -1.
        if (mFormattedLyric != null) {
            float yOffset = y + getScrollY();
            int lineOffset = mTopShowIndex;
            int lineCounts = mFormattedLyric.count();
            int result = -1;
            for (int i = 0; i < visibleLyricLineCount && lineOffset < lineCounts; i++, lineOffset++) {
                Sentence sentence = mFormattedLyric.getSentence(lineOffset);

                if (sentence != null) {
                    Rect rect = sentence.getSentenceRect();
                    int topOffset = rect.top;
                    int bottomOffset = rect.bottom;
                    if (yOffset >= topOffset && yOffset < bottomOffset) {
                        result = lineOffset;
                    }
                }
            }
            return mLyric != null && (result < 0 || result >= mLyric.getSentences().size()) ? -1
                    : result;
        }
        return -1;
    }

    /**
     * Requires a formatted lyric to be present.
     */
    public int getHighlightRow() {
        return mFormattedLyric.getHighlightRow();
    }
    public FormattedLyric getFormattedLyric() {
        return mFormattedLyric;
    }

    /**
     * Removes every pending message and runnable, including the delayed long-press report.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public String toString() {
        // Debug string with the class name, identity hash, a visibility letter and the bounds,
        // e.g. LyricView{12345 V 0,0-1080,600}.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('{');
        sb.append(System.identityHashCode(this));
        sb.append(' ');
        switch (getVisibility()) {
            case VISIBLE:
                sb.append('V');
                break;
            case INVISIBLE:
                sb.append('I');
                break;
            case GONE:
                sb.append('G');
                break;
            default:
                sb.append('.');
                break;
        }
        return sb.append(' ').append(getLeft()).append(',').append(getTop()).append('-').append(getRight())
                .append(',').append(getBottom()).append("}").toString();
    }

    /**
     * Normal draws the scrolling list and supports touch; MTV draws two alternating lines, and
     * onTouchEvent passes its touches to the default handling.
     */
    public enum DisplayMode {

        /**
         * 常规模式：歌词竖直排列，随播放滚动
         */
        Normal(0),

        /**
         * MTV模式：上下两行交替显示歌词
         */
        MTV(1);

        DisplayMode(int value) {
        }
    }

}
