/*
 * Custom View that shows timed lyrics in one of three layouts: a scrolling Normal list, two-line
 * MTV, or BIG auto-sized text. It follows the playback time and, in Normal mode, lets the user
 * drag the list to pick a new play position. setLyric and the size, font and mode setters call
 * reformatLyric, which recomputes paint metrics and layout constants and then wraps the lyric on a
 * background FormatLyricTask; the result is accepted only if its version still matches
 * curFormattedLyricVersion. Each setPlayingTime call goes through doRecomputeLyric, which asks the
 * mode's calc method for the highlight row, the first drawn index, y positions and fade colors,
 * and invalidates only when these changed; onDraw then reads those fields. A main-looper Handler
 * runs the state changes, scroll-back, line-count resets and long-press checks. The touch code
 * scrolls the view, turns the finger position into draggingAdjustTime and reports play-icon taps
 * through OnLyricTouchListener.
 */
package com.sl.whale.ttpod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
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

import com.sl.wh2599ale.R;
import com.sl.whale.ttpod.autosize.AutoSizeTextHelper;
import com.selvanix.music.uikit.typeface.IconTypefaceProvider;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.List;

/**
 * Lint's HandlerLeak warning is suppressed for the anonymous mHandler below, which holds an
 * implicit reference to this view; destroy() removes its pending messages and callbacks.
 */
@SuppressLint("HandlerLeak")
public class LyricView extends View implements OnMeasureTextListener {
    private static final String TAG = "LyricView";
    private static final String LOG_TAG = "LyricView";
    /**
     * The public states can be passed to setState by callers; setState ignores STATE_NORMAL, which
     * is entered only through setLyric or reformatLyric once a lyric is present.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SONG_NO_LYRIC = 9;
    public static final int STATE_LYRIC_NOT_SUPPORT_DESKTOP = 10;
    public static final int STATE_BLANK = 11;
    /**
     * STATE_TTPOD is the initial state; for states 2 to 8 the MESSAGE_SET_STATE branch assigns no
     * text, so mStateString keeps whatever text it held before.
     */
    private static final int STATE_TTPOD = 1;
    private static final int STATE_SEARCHING = 2;
    private static final int STATE_SEARCH_FAILED = 3;
    private static final int STATE_DOWNLOADING = 4;
    private static final int STATE_DOWNLOAD_FAILED = 5;
    private static final int STATE_NET_ERROR = 6;
    private static final int STATE_FILE_NOT_SUPPORT = 7;
    private static final int STATE_SERVER_NO_RESOURCE = 8; // no lyric resource on the server
    /**
     * Message codes handled by mHandler; MESSAGE_SET_STATE carries the new state in arg1.
     */
    private static final int MESSAGE_SET_STATE = 3;
    private static final int MESSAGE_SET_PLAYING_TIME = 5;
    private static final int MESSAGE_LONG_PRESS = 9;
    private static final int MESSAGE_SCROLL_BACK = 6;
    /**
     * Used as shader ends with PorterDuff DST_IN: opaque black keeps the lyric pixels underneath,
     * and the fully transparent END color erases them, which produces the edge fade.
     */
    private static final int BEGIN_FADE_EDGE_COLOR = 0xff000000;
    private static final int END_FADE_EDGE_COLOR = 0; // color when fade, alpha = 0
    private static final int MESSAGE_ADJUST_LINE = 11;
    private static final int LYRIC_STROKE_WIDTH = 1; // stroke width of the lyric text
    private static final int LYRIC_STROKE_SPACE = 6; // horizontal padding of mtv lines
    /**
     * Added before the cast to int so that measured widths round up unless the fraction is tiny:
     * 120.05 + 0.96 = 121.01 gives 121, while 120.02 + 0.96 = 120.98 gives 120.
     */
    private static final float CEIL_OF_FLOAT_OFFSET = 0.96F; // fraction part offset
    private static final float DEFAULT_FONT_SIZE = 15f;
    private static final float DEFAULT_FOUNT_BIG_SIZE = 17f;
    private static final float DEFAULT_FOUNT_TRANSLATE_SIZE = 17f;
    private static final long DEFAULT_DRAGGING_TIME_DISTANCE = 0;
    private static final int COLOR_STROKE = 0xb0000000; // stroke color, 0xb0000000 = #b0000000
    private static final int MESSAGE_FORMAT_LINECOUNT = 7;
    private static final int SCROLL_BACK_TIME = 3000;
    /**
     * Fade colors run over the first 1000 ms of a line, or over the whole line when it is shorter;
     * MTV mode also uses half of this value (500 ms) as the point at which the next row is shown
     * on the other line.
     */
    private static final int LYRIC_LINE_FADE_TIME = 1000; // length of time to realize single line color effect
    /**
     * These pixel sizes are converted from dp once, when the class loads, through ScreenUtil.
     */
    private static final int TIME_LINE_LENGTH = ScreenUtil.dp2px(50f); // lyric timer dividing line
    private static final int ADJUST_TIME_FONT_SIZE = ScreenUtil.dp2px(10f); // lyric timer font size
    private static final int ADJUST_MARGIN_BETWEEN_TIME_AND_LINE = ScreenUtil.dp2px(4f); // spacing between the time text and the line
    private static final int PLAY_ICON_SIZE = ScreenUtil.dp2px(32f); // play button font size
    private static final int PLAY_ICON_LEFT_MARGIN = ScreenUtil.dp2px(4f); // play button left margin
    private static final int PLAY_ICON_RIGHT_MARGIN = ScreenUtil.dp2px(12f); // play button right margin
    private static final int OUTER_WIDTH_MARGIN = ScreenUtil.dp2px(60f); // outer width margin, 60dp convert to px
    /**
     * 大字歌词resize的下限
     */
    private static final int MIN_BIG_TEXT_SIZE = 20;
    /**
     * 大字歌词resize的上限
     */
    private static final int MAX_BIG_TEXT_SIZE = 36;
    /**
     * Line-spacing multiplier handed to AutoSizeTextHelper in init, together with the 20 and 36
     * size bounds, for BIG mode text fitting.
     */
    private static final float BIG_TEXT_SPACING_MULT = 1.2f;
    /**
     * About 4 dp in pixels from the system display metrics; in onTouchEvent a vertical move must
     * exceed this, and also four times the horizontal move, before a drag starts.
     */
    private static final int mDragTriggerDistance = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics()));
    /**
     * Wrap width handed to Lyric.format: the view width minus 60 dp in Normal and BIG modes, and
     * the view width minus 12 px in MTV mode.
     */
    private int mDisplayWidth;
    /**
     * Three quarters of mDisplayWidth; in MTV mode a line wider than the display starts to slide
     * left once its sung width passes this, e.g. display 800 gives 600, and a sung width of 700
     * shifts the line by 100 px.
     */
    private int mMostDisplayWidth; // the maximum allowed width of mtv mode
    /**
     * Number of formatted lines drawn per frame: height / mLineHeight + 2, raised to the whole
     * lyric count + 2 while dragging and restored by MESSAGE_FORMAT_LINECOUNT.
     */
    private int visibleLyricLineCount;
    /**
     * Distance between two adjacent line positions: the font height of the larger of the normal
     * and highlight paints, plus mLineFormatSpacing.
     */
    private int mLineHeight;
    private int mLineHalfHeight;
    /**
     * Height taken by a translation line in BIG mode: the translation font height plus
     * mLineFormatSpacing, or plus half the font height when the spacing is not positive.
     */
    private int mTranslateLineHeight;
    private Lyric mLyric;
    /**
     * Wrapped sentences produced by FormatLyricTask; while it is null, onDraw shows mStateString
     * instead of lyrics.
     */
    private FormattedLyric mFormattedLyric;
    private TextPaint normalTextPaint;
    private TextPaint highlightTextPaint;
    private TextPaint timeTextPaint;
    private TextPaint translateTextPaint;
    /**
     * Holds a copy of whichever of the highlight and normal paints has the larger size;
     * onMeasureText uses it for the line widths that decide wrapping, and in BIG mode
     * onPreMeasureText sets its size for each sentence.
     */
    private TextPaint mTextPaintCompute;
    private Paint playIconPaint;
    private Paint adjustLine;
    private LinearGradient adjustLineGradient;
    private Bitmap mBitmapUpLineNormal;
    private Bitmap mBitmapUpLineHighlight;
    private Bitmap mBitmapDownLineNormal;
    private Bitmap mBitmapDownLineHighlight;
    private Typeface mTypefaceNormal;
    private Typeface mTypefaceHighlight;
    /**
     * Distance from the bottom of a line rect up to the text baseline for each paint, so that text
     * of different sizes is vertically centered in the same mLineHeight slot.
     */
    private int mFontOffsetNormal;
    private int mFontOffsetHighlight;
    private int mFontOffsetTranslate;
    private float normalTextSize;
    private float highlightTextSize;
    private float translateTextSize;
    private int normalTextColor;
    private int highlightTextColor;
    private int mAdjustLineTextColor = -1;// 滚动歌词时，描述行字体颜色
    private int mColorStrokeHighlight; // stroke color of highlighted mtv text
    private int mColorStrokeNormal; // stroke color of normal mtv text
    private int mColorFadeIn; // color when fade in
    private int mColorFadeOut; // color when fade out
    private boolean mFadeColor; // whether to display fade-in and fade-out effects
    private boolean mKalaOK; // whether to display karaoke effect

    /**
     * Bottom y of the highlighted line slot computed by the calc methods; in BIG mode it is the
     * bottom y of the first drawn line. onDragBegin takes a snapshot of it.
     */
    private int mHighlightShowY;
    /**
     * Bottom y of the first drawn line; the calc methods compare the new value with it to decide
     * whether a redraw is needed.
     */
    private int mTopShowY;
    /**
     * First sentence index drawn in Normal mode, the first index of the block in BIG mode, and the
     * row shown on the top line in MTV mode.
     */
    private int mTopShowIndex;
    /**
     * Last sentence index drawn in BIG mode.
     */
    private int mEndShowIdx;
    /**
     * Row shown on the bottom line in MTV mode.
     */
    private int mBottomShowIndex;
    /**
     * Incremented for each FormatLyricTask; a task whose version no longer matches discards its
     * result, so only the newest format is applied.
     */
    private int curFormattedLyricVersion; // lyric formatted version number
    /**
     * Last playback time in ms accepted by setPlayingTime; it is never set below
     * mCurrentAdjustOffset.
     */
    private long mTimePlaying;
    /**
     * Offset copied from Lyric.getCurrentOffset; it also serves as the lowest time for
     * mTimePlaying and for the time under the adjust line.
     */
    private long mCurrentAdjustOffset;
    private Paint.Align mAlign; // lyric line Align method
    private DisplayMode mDisplayMode; // display mode: normal, mtv (two lines) or big
    private int mColorSelect = -1;// color set through setColorSelect
    /**
     * mTimePlaying minus the lyric time under the adjust line; while it is non-zero,
     * calcLyricDrawDataNormal marks the adjust row and getCurPlayTimeStr shows the dragged time.
     */
    private long draggingAdjustTime = 0; // as a change in time when the lyric is dragged and dropped
    private int mLastTopShowIndex;// previous lyric start display index
    private int mLastBottomShowIndex;// previous lyric end display index
    /**
     * Row and y captured by onDragBegin; onDragging measures the finger delta from these so the
     * row under the adjust line does not drift while the highlight moves.
     */
    private int mHighlightIndexBeforeTouched;
    private int mHighlightShowYBeforeTouched;
    /**
     * Half the view height; the adjust line and play icon are drawn here, and onDragEnd scrolls
     * the chosen row's center to it.
     */
    private int mMiddleYOffsetView; // vertical center of the view
    /**
     * One line height below the view center; the highlighted line's bottom aims here, so the
     * highlighted text sits just below the middle.
     */
    private int mMiddleYOffset;
    /**
     * Bound to the main looper so every message below runs on the UI thread, whichever thread sent
     * it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // After a drag, visibleLyricLineCount is left at count + 2; this restores the
                // normal value unless a drag is still scrolling and then recomputes without
                // forcing colors.
                case MESSAGE_FORMAT_LINECOUNT:
                    if (!isScrolling) {
                        if (0 != mLineHeight) {
                            visibleLyricLineCount = (getHeight()) / mLineHeight + 2;
                        }
                    }
                    doRecomputeLyric(false);
                    break;

                // Animates the scroll back to 0 over twice the scrolled distance in ms, capped at
                // 1000: scrollY 300 gives 600 ms; the line-count reset waits at least 100 ms so it
                // runs after the animation.
                case MESSAGE_SCROLL_BACK:
                    setShowAdjustLine(false);
                    int duration = Math.min(Math.abs(getScrollY()) * 2, 1000);
                    mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), duration);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_FORMAT_LINECOUNT, Math.max(duration, 100));
                    draggingAdjustTime = 0;
                    invalidate();
                    break;

                // Maps the new state to its display text, then drops the lyric, the formatted
                // lyric and the MTV bitmaps so that onDraw falls back to drawing mStateString.
                case MESSAGE_SET_STATE:
                    mState = msg.arg1;
                    switch (mState) {
                        case STATE_TTPOD:
                            mStateString = mStateStringTTPod;
                            break;
                        case STATE_SEARCHING:
                        case STATE_SEARCH_FAILED:
                        case STATE_DOWNLOADING:
                        case STATE_DOWNLOAD_FAILED:
                        case STATE_NET_ERROR:
                        case STATE_FILE_NOT_SUPPORT:
                        case STATE_SERVER_NO_RESOURCE:
                            break;
                        case STATE_SONG_NO_LYRIC:
                            mStateString = mContext.getString(R.string.this_song_no_lyric);
                            break;
                        case STATE_LYRIC_NOT_SUPPORT_DESKTOP:
                            mStateString = mContext.getString(R.string.lyric_not_support_desktop);
                            break;
                        case STATE_BLANK:
                            mStateString = "";
                            break;
                        default:
                            mStateString = "unknow state";
                            break;
                    }

                    mState = msg.arg1;
                    mLyric = null;
                    // With the offset zeroed, setPlayingTime no longer raises the time to the old
                    // lyric's offset.
                    mCurrentAdjustOffset = 0;
                    mFormattedLyric = null;
                    recycleMtvBitmapResource();
                    redrawLyric(true);
                    break;

                // Starts a 1 ms scroller run from y 0 to y 1, replacing any running scroll, so
                // computeScroll moves the view back to the top; the line count is reset 100 ms
                // later and the pending drag time is cleared.
                case MESSAGE_ADJUST_LINE:
                    mScroller.startScroll(0, 0, 0, 1, 1);
                    mHandler.sendEmptyMessageDelayed(MESSAGE_FORMAT_LINECOUNT, 100);
                    draggingAdjustTime = 0;
                    break;
                // Sent 500 ms after performLongClick; it acts only while the press is still
                // recorded, the finger has stayed within the touch slop (both sides squared), no
                // drag is scrolling and long clicks are still allowed.
                case MESSAGE_LONG_PRESS:
                    if (mStartTime > 0 && distance(mDownEvent, mMoveEvent) < mTouchSlopSquare && !isScrolling
                            && mCanDoLongClick) {//如果按下一段时间后的坐标和一开始按下的坐标在允许的范围内，并且当歌词没有滚动的情况下才回调长按的方法
                        // Marks the pressed line so drawNormalLyric paints the shadow behind it
                        // before the listener is called.
                        mLongClickSentenceIndex = getIndexForPosition(mDownEvent.getY());
                        invalidate();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checks again 200 ms later; ACTION_UP or ACTION_CANCEL set
                                // mStartTime to 0 and mCanDoLongClick to false, so a release in
                                // that window cancels the callback.
                                if (mStartTime != 0 && mFormattedLyric != null && mCanDoLongClick) { //200ms后判断如果手指按下的状态还没有产生变化，再回调长按的方法
                                    mHandler.removeMessages(MESSAGE_LONG_PRESS);
                                    doLyricRowLongClick(true, mFormattedLyric.getSentences(), mLongClickSentenceIndex);
                                    mStartTime = 0;
                                }
                            }
                        }, 200);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // whether the highlighted mtv line is the top one
    private boolean mHighlightLineTop;
    // value of mHighlightLineTop when the mtv lines were last drawn
    private boolean mLastHighlightLineTop;
    // whether lyrics scroll continuously
    private boolean mSlowScroll;
    // width of the "00:00" time text
    private int mTimeStrWidth;
    // text shown for the current state
    private String mStateString, mStateStringTTPod;
    /**
     * When false, PlainLyric and RollLyric lyrics are formatted with version 3 in FormatLyricTask.
     */
    private boolean isSupportTranslate = true;
    /**
     * Starts at -1 px and is added straight to mLineHeight, so the default line height is the font
     * height minus one pixel; setLineFormatSpacing replaces it with a dp-converted value.
     */
    private int mLineFormatSpacing = -1; // extra line spacing in px
    private int mCurHighlightInTheSameUnformattedRow;// earlier shown lines in the highlighted unformatted row
    /**
     * Reused rect for the line being drawn; drawStateStringWhenNoLyric leaves the state-text area
     * in it, and ACTION_UP hit-tests taps on that text against it.
     */
    private final Rect mDrawRect = new Rect();
    /**
     * Play icon bounds in view coordinates, without the scroll offset, so they can be compared
     * directly with touch event coordinates.
     */
    private final Rect mClickPlayRect = new Rect();
    /**
     * Height of the top and bottom fade bands in Normal mode: one eighth of the view height when
     * enableFadeEdge was called, otherwise 0.
     */
    private int mFadeEdgeLength;
    /**
     * Pixel width of the sung part of the highlighted line, from Sentence.getSeperateWidth; it
     * clips the highlight color, and reformatLyric sets it to -1 so that the next karaoke
     * comparison sees a change.
     */
    private int mPositionKalaOkSeperate;
    private boolean isEnableFadeEdge = false;
    private int mState = STATE_TTPOD;
    /**
     * Set by a forced recompute so the calc methods report a change even when positions are the
     * same; onDraw clears it after every frame.
     */
    private boolean mNeedRedraw;
    private final Rect mDrawRectTop = new Rect(); // 双行模式下，上一行歌词的区域
    private final Rect mDrawRectBottom = new Rect();
    /**
     * Guide flag indexes come from the remaining whole seconds of a long blank line;
     * drawLineForMtv replaces the line's text with the dots at that index.
     */
    private int mMtvGuideFlagTop, mMtvGuideFlagBottom; // index into mMtvGuideFlag for each line, -1 when hidden
    private boolean mMtvStroke = false; // whether mtv lines are drawn with a stroke
    private final String[] mMtvGuideFlag = {"", "●", "●●", "●●●", "●●●●", "●●●●●"}; // countdown dots for an empty line of at least 7s
    /**
     * When true, drawTextForMtv fills MTV text with the vertical gradients built in
     * flushMtvGradientResource.
     */
    private boolean mMtvGradient = false;
    /**
     * True from onDragBegin to onDragEnd; setPlayingTime ignores new times meanwhile, so playback
     * does not move the lines under the finger.
     */
    private boolean mDraging = false;
    private boolean mShowAdjustLine = false;
    /**
     * Set by onDragging and cleared on release or resetScroll; while set, the line count is not
     * restored and a long press is not started.
     */
    private boolean isScrolling = false;
    /**
     * Transparent-to-color gradients for the top (U) and bottom (D) MTV lines, in the normal
     * (Guest) and highlight (Host) colors.
     */
    private LinearGradient mDoubleGradientUGuest, mDoubleGradientUHost;
    private LinearGradient mDoubleGradientDGuest, mDoubleGradientDHost;
    private boolean supportAdjustLyric = false; // whether dragging shows the adjust line
    /**
     * Finger delta already applied by scrollBy, so each move scrolls only by the difference from
     * the previous delta.
     */
    private int mPreviousDragOffset;
    //Text resizing and wrapping
    private AutoSizeTextHelper mAutoSizeTextHelper;
    /**
     * 长按的歌词index
     */
    private int mLongClickSentenceIndex = -1;
    /**
     * 长按时灰色蒙层的shadowRect
     */
    private final RectF mLongClickShadowRect = new RectF();
    // semi-transparent mask when long-press
    private Paint mLongClickShadowPaint;
    private QuickReturnCallbacks mCallbacks;
    /**
     * Coordinates of ACTION_DOWN; mbeginDragY is moved to the drag start point in onDragBegin.
     */
    private int mbeginDragX;
    private int mbeginDragY;
    private boolean isLongTouchLyric = false; //是否触摸了歌词
    /**
     * Obtained lazily on the first event and released after a drag that ends without the adjust
     * line.
     */
    private VelocityTracker mVelocityTracker;
    private int mMaxVelocity;// maximum fling velocity
    private ScrollerCompat mScroller;
    private LyricRowLongClickListener longClickListener;
    /**
     * Reused search area for AutoSizeTextHelper: the display width by the view height minus two
     * translation lines.
     */
    private RectF mAutoSizeRectF = new RectF();
    private OnLyricTouchListener mTouchListener; // the lyrics adjust monitor, click the play button
    /**
     * Non-zero from performLongClick until release, cancel or the long-press callback;
     * MESSAGE_LONG_PRESS acts only while it is set.
     */
    private long mStartTime; // finger press time
    private int mTouchSlopSquare; // square of the touch slop
    private MotionEvent mDownEvent; // record the press incident information
    private MotionEvent mMoveEvent; // record the last move Incident information
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL, so a delayed long-press
     * message that arrives after release does nothing.
     */
    private boolean mCanDoLongClick = true;
    private final Context mContext;

    /**
     * Each constructor ends in the three-argument one, which stores the context and runs init.
     */
    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    // initialize sizes, colors and paints
    private void init() {
        // Default sizes in pixels: 15 dp normal text, 17 dp highlight and translation text, and a
        // 1 dp stroke.
        final float textSize = ScreenUtil.dp2px(DEFAULT_FONT_SIZE);
        final float bigTextSize = ScreenUtil.dp2px(DEFAULT_FOUNT_BIG_SIZE);
        final float translateSize = ScreenUtil.dp2px(DEFAULT_FOUNT_TRANSLATE_SIZE);
        final int stroke = ScreenUtil.dp2px(LYRIC_STROKE_WIDTH);

        normalTextSize = textSize;
        highlightTextSize = bigTextSize;
        translateTextSize = translateSize;
        // A fully transparent stroke color for highlighted MTV text, so only normal MTV lines show
        // a visible outline when mMtvStroke is on.
        mColorStrokeHighlight = 0x00000000;
        mColorStrokeNormal = COLOR_STROKE;
        mSlowScroll = true;
        mFadeColor = true;
        mKalaOK = false;
        mAlign = Paint.Align.LEFT;
        mDisplayMode = DisplayMode.Normal;

        normalTextColor = getResources().getColor(R.color.lyric_normal_text_color);
        highlightTextColor = getResources().getColor(R.color.player_text_yellow);
        mAdjustLineTextColor = getResources().getColor(R.color.lyric_adjust_line_text_color);

        normalTextPaint = new TextPaint();
        normalTextPaint.setAntiAlias(true);
        normalTextPaint.setStrokeCap(Paint.Cap.ROUND);
        normalTextPaint.setStrokeJoin(Paint.Join.ROUND);
        normalTextPaint.setStrokeWidth(stroke);

        translateTextPaint = new TextPaint();
        translateTextPaint.setAntiAlias(true);
        translateTextPaint.setStrokeCap(Paint.Cap.ROUND);
        translateTextPaint.setStrokeJoin(Paint.Join.ROUND);
        translateTextPaint.setStrokeWidth(stroke);

        highlightTextPaint = new TextPaint();
        highlightTextPaint.setAntiAlias(true);
        highlightTextPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightTextPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightTextPaint.setStrokeWidth(stroke);

        timeTextPaint = new TextPaint();
        timeTextPaint.setColor(highlightTextColor);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextAlign(Paint.Align.CENTER);
        timeTextPaint.setTextSize(ADJUST_TIME_FONT_SIZE);

        mTextPaintCompute = new TextPaint();

        adjustLine = new Paint();
        adjustLine.setStrokeWidth(ScreenUtil.dp2px(1));

        playIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playIconPaint.setTextAlign(Paint.Align.CENTER);
        playIconPaint.setColor(ContextCompat.getColor(getContext(), R.color.CB1));
        playIconPaint.setTextSize(PLAY_ICON_SIZE);

        playIconPaint.setTypeface(IconTypefaceProvider.getDefaultTypeface());

        mLongClickShadowPaint = new Paint();
        mLongClickShadowPaint.setColor(0x1AFFFFFF);
        mLongClickShadowPaint.setAntiAlias(true);

        // Starts disabled, so onTouchEvent passes every event to super until a caller enables the
        // view.
        setEnabled(false);
        // mStateStringTTPod holds two spaces, which are drawn as blank text for STATE_TTPOD.
        mStateStringTTPod = "  ";
        mStateString = mStateStringTTPod;

        // square of the touch slop for distance comparisons
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        final int touchSlop = configuration.getScaledTouchSlop();
        // Squared once so that distances can be compared without a square root, e.g. a slop of 8
        // px gives 64.
        mTouchSlopSquare = touchSlop * touchSlop;
        // One scroller drives scroll-back, drag settling and resets; computeScroll applies its
        // position each frame.
        mScroller = ScrollerCompat.create(mContext,
                new AccelerateDecelerateInterpolator());

        // Text resizing and wrapping
        mAutoSizeTextHelper = new AutoSizeTextHelper();
        mAutoSizeRectF = new RectF();
        mAutoSizeTextHelper.configureTextSizes(MIN_BIG_TEXT_SIZE, MAX_BIG_TEXT_SIZE, 3, BIG_TEXT_SPACING_MULT);
    }


    /**
     * set player status
     *
     * @param newState new state
     */
    public void setState(final int newState) {
        // Skips repeated states and STATE_NORMAL; mState is set at once so repeated calls are
        // filtered, and removing the queued message means only the latest state is applied on the
        // main thread.
        if (mState != newState && newState != STATE_NORMAL) {
            mState = newState;
            mHandler.removeMessages(MESSAGE_SET_STATE);
            final Message msg = mHandler.obtainMessage(MESSAGE_SET_STATE, newState, 0);
            mHandler.sendMessageDelayed(msg, 0);
        }
    }

    /**
     * adjust lyric offset
     */
    public int adjustOffset(final int delta) {
        // Delegates to Lyric.adjustOffset, then refreshes the cached offset and forces a
        // recompute; returns 0 without doing anything until a formatted lyric exists.
        int offset = 0;
        if (mLyric != null && mFormattedLyric != null) {
            offset = mLyric.adjustOffset(delta);
            mCurrentAdjustOffset = mLyric.getCurrentOffset();
            doRecomputeLyric(true);
        }
        return offset;
    }

    /**
     * Returns true when no lyric is set; otherwise returns the lyric's own result.
     */
    public boolean saveOffset(boolean isSave) {
        if (mLyric != null) {
            return mLyric.saveOffset(isSave);
        }
        return true;
    }

    public void resetOffset() {
        if (mLyric != null && mFormattedLyric != null) {
            mLyric.resetOffset();
            doRecomputeLyric(true);
        }
    }

    public void setReason(String type) {
        if (mLyric != null) {
            mLyric.setReasonSentence(type);
        }
    }

    /**
     * Drops only the Lyric reference; mFormattedLyric is kept, so onDraw keeps drawing the last
     * formatted lines.
     */
    public void clearLyric() {
        mLyric = null;
    }

    /**
     * Color Stroke normal
     */
    public void setColorStrokeNormal(final int color) {
        mColorStrokeNormal = color;
    }

    /**
     * set select color
     */
    public void setColorSelect(int colorSelect) {
        mColorSelect = colorSelect;
    }

    /**
     * show or hide the adjust line
     */
    private void setShowAdjustLine(boolean show) {
        // Invalidates only on a real change, because setPlayingTime and onDragging call this
        // often.
        if (mShowAdjustLine != show) {
            mShowAdjustLine = show;
            invalidate();
        }
    }

    /**
     * turn on lyric adjust function
     */
    public void supportAdjustLyric() {
        // Enables the adjust line for later drags and shows it at once.
        supportAdjustLyric = true;
        mShowAdjustLine = true;
        doRecomputeLyric(false);
    }

    /**
     * Turn on the fade edge effect
     */
    public void enableFadeEdge() {
        isEnableFadeEdge = true;
    }

    /**
     * set whether lyrics scroll continuously
     */
    public void setSlowScroll(final boolean slow) {
        // Slow scroll moves the highlight smoothly over the whole line; the other mode jumps
        // during the fade time, so a forced recompute is needed.
        if (slow != mSlowScroll) {
            mSlowScroll = slow;
            doRecomputeLyric(true);
        }
    }

    public boolean isKalaOK() {
        return mKalaOK;
    }

    /**
     * set Kala
     */
    public void setKalaOK(final boolean kala) {
        // Karaoke changes both the colors and how the sung width is used, so a forced recompute is
        // needed.
        if (kala != mKalaOK) {
            mKalaOK = kala;
            doRecomputeLyric(true);
        }
    }


    /**
     * set Alignment method lyric
     */
    public void setAlign(final Paint.Align align) {
        if (align != mAlign) {
            mAlign = align;
            redrawLyric(true);
        }
    }

    /**
     * set Display mode lyrics
     */
    public void setDisplayMode(final DisplayMode mode) {
        // Line height, wrap width and format version all depend on the mode, so the lyric must be
        // wrapped again; the MTV gradients are dropped for the other modes.
        if (mode != mDisplayMode) {
            mDisplayMode = mode;
            // drop mtv gradients
            if (mDisplayMode != DisplayMode.MTV) {
                recycleMtvGradientResource();
            }
            reformatLyric();
        }
    }

    public boolean isSupportTranslate() {
        return isSupportTranslate;
    }

    /**
     * set whether to show translations
     */
    public void setIsSupportTranslate(final boolean supportTranslate) {
        // Scrolls back to the top over 1 ms, clears the drag time and reformats, because
        // translation lines change the wrapped sentences; the line count is reset 100 ms later.
        if (supportTranslate != isSupportTranslate) {
            isSupportTranslate = supportTranslate;
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1);
            draggingAdjustTime = 0;
            mHandler.sendEmptyMessageDelayed(MESSAGE_FORMAT_LINECOUNT, 100);
            invalidate();
            reformatLyric();
        }
    }

    /**
     * A null lyric is ignored; an equal lyric is still reloaded when a state message has replaced
     * the display, so it can be shown again after an error state.
     */
    public void setLyric(final Lyric lyric) {
        if (lyric == null) {
            return; // null lyrics are ignored
        }
        if (mState != STATE_NORMAL || !lyric.equals(mLyric)) {
            mTimePlaying = 0;
            draggingAdjustTime = 0;
            mHandler.removeMessages(MESSAGE_SET_STATE);
            this.mLyric = lyric;
            mCurrentAdjustOffset = mLyric.getCurrentOffset();
            mFormattedLyric = null;
            mState = STATE_NORMAL;
            mStateString = mStateStringTTPod;

            // Wraps the new lyric in the background, then animates any leftover scroll back to 0
            // over 1 s and hides the adjust line.
            reformatLyric();

            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 1000);
            setShowAdjustLine(false);

        }

    }

    /**
     * Clears only the bottom-line bitmaps; the top-line bitmaps are replaced whenever
     * drawLineForMtvToBitmap rebuilds them.
     */
    private void recycleMtvBitmapResource() {
        mBitmapDownLineNormal = null;
        mBitmapDownLineHighlight = null;
    }

    /**
     * Does nothing until the view has a size; onSizeChanged calls it again after layout. The
     * common constants come first because the mode-specific methods read mLineHeight.
     */
    private void reformatLyric() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mPositionKalaOkSeperate = -1;
        recycleMtvBitmapResource();
        computeConstValueCommon();

        if (mDisplayMode == DisplayMode.MTV) {
            computeConstValueForMtv();
        } else if (mDisplayMode == DisplayMode.BIG) {
            computeConstValueForBig();
        } else {
            computeConstValueForNormal();
        }

        if (mLyric != null) {
            mState = STATE_NORMAL;
            // Passes this view as the measure listener, so wrapping uses onMeasureText and the
            // paint metrics just computed; the version number lets a newer call cancel this
            // result.
            new FormatLyricTask<FormattedLyric>(mLyric, ++curFormattedLyricVersion, LyricView.this).execute();
        } else {
            // Without a lyric, it still recomputes and redraws so that the state text uses the new
            // metrics.
            this.doRecomputeLyric(true);
        }
    }

    private void recycleMtvGradientResource() {
        mDoubleGradientUGuest = null;
        mDoubleGradientUHost = null;
        mDoubleGradientDGuest = null;
        mDoubleGradientDHost = null;
    }

    /**
     * Gradients run from transparent to the line color, inset by one eighth of a line (48 px gives
     * 6 px); with the stroke on, the bottom line is drawn into its own bitmap, so its gradient
     * uses local y 0 to mLineHeight.
     */
    private void flushMtvGradientResource() {
        final int padding = mLineHeight >> 3;
        mDoubleGradientUGuest = new LinearGradient(0, mDrawRectTop.top + padding, 0,
                mDrawRectTop.bottom - padding, 0x00000000, normalTextColor,
                Shader.TileMode.CLAMP);
        mDoubleGradientUHost = new LinearGradient(0, mDrawRectTop.top + padding, 0, mDrawRectTop.bottom
                - padding, 0x00000000, highlightTextColor, Shader.TileMode.CLAMP);

        final int topPadding = mMtvStroke ? padding : mDrawRectBottom.top + padding;
        final int bottomPadding = mMtvStroke ? mLineHeight - padding
                : mDrawRectBottom.bottom - padding;

        mDoubleGradientDGuest = new LinearGradient(0, topPadding, 0, bottomPadding,
                0x00000000, normalTextColor, Shader.TileMode.CLAMP);
        mDoubleGradientDHost = new LinearGradient(0, topPadding, 0, bottomPadding,
                0x00000000, highlightTextColor, Shader.TileMode.CLAMP);

        // Resetting the last drawn indices makes the next MTV draw rebuild both line bitmaps with
        // the new shaders.
        mLastTopShowIndex = -1;
        mLastBottomShowIndex = -1;
    }

    /**
     * recalculate
     */
    private void doRecomputeLyric(final boolean forceChangeColor) {
        // change starts true, so without a formatted lyric the state text is still redrawn;
        // forceChangeColor also makes the calc methods report a change through mNeedRedraw.
        boolean change = true;
        if (mFormattedLyric != null) {
            if (forceChangeColor) {
                mNeedRedraw = true;
            }
            if (mDisplayMode == DisplayMode.MTV) {
                if (forceChangeColor) {
                    flushMtvGradientResource();
                }
                change = calcLyricDrawDataMtv();
            } else if (mDisplayMode == DisplayMode.BIG) {
                change = calcLyricDrawDataBig();
            } else {
                change = calcLyricDrawDataNormal();
            }
        }

        if (change) {
            this.redrawLyric(forceChangeColor);
        }
    }

    /**
     * computes the mtv line indices
     *
     * @return whether to redraw lyric
     */
    private boolean calcLyricDrawDataMtv() {
        // Before the first timed line (row < 0), rows 0 and 1 are shown; this reports a change
        // only the first time, when mPositionKalaOkSeperate goes to 0.
        boolean change = true;
        final int row = mFormattedLyric.setHighlightRowByTime(mTimePlaying);
        if (row < 0) {
            mTopShowIndex = 0;
            mBottomShowIndex = 1;
            mMtvGuideFlagTop = -1;
            mMtvGuideFlagBottom = -1;
            if (mPositionKalaOkSeperate != 0) {
                mPositionKalaOkSeperate = 0;
                mHighlightLineTop = true;
            } else {
                change = false;
            }
        } else {
            // even rows are shown on the top line
            mHighlightLineTop = row % 2 << 1 == 0;
            final Sentence s = mFormattedLyric.getSentence(row);
            final int duration = s.getDuration();
            final int offset = (int) (mTimePlaying - s.getOffsetAdjustTimeStamp());
            final int seperate = s.getSeperateWidth(offset);

            boolean changeGuideFlag = false;
            // A blank line of at least 7 s shows a countdown: duration 8000 ms at offset 3500
            // leaves 4500 ms, giving 4 + 1 = 5 dots; 5 s or more remaining gives an index of 6 or
            // more, which is reset to 0 (no dots).
            if (s.getText().length() == 0 && duration >= 7000) {
                int flag = (duration - offset) / 1000 + 1;
                if (flag >= mMtvGuideFlag.length) {
                    flag = 0;
                }
                if (mHighlightLineTop && flag != mMtvGuideFlagTop) {
                    mMtvGuideFlagTop = flag;
                    // Setting the last index to -1 forces the cached line bitmap to be rebuilt
                    // with the new dots.
                    mLastTopShowIndex = -1;
                    changeGuideFlag = true;
                } else if (!mHighlightLineTop && flag != mMtvGuideFlagBottom) {
                    mMtvGuideFlagBottom = flag;
                    mLastBottomShowIndex = -1;
                    changeGuideFlag = true;
                }
            } else {
                mMtvGuideFlagTop = -1;
                mMtvGuideFlagBottom = -1;
            }

            // Repositions rows only when the sung width changes or is 0. The current row goes on
            // its line, and the other line then shows the next row after half the fade time (500
            // ms), or half the duration for lines under 1 s; until then it keeps the previous row.
            if (0 == seperate || mPositionKalaOkSeperate != seperate) {
                mPositionKalaOkSeperate = seperate;
                setIndexToHighlightLine(true, row);
                if ((duration >= LYRIC_LINE_FADE_TIME && offset >= (LYRIC_LINE_FADE_TIME >> 1))
                        || (duration < LYRIC_LINE_FADE_TIME && offset >= duration >> 1)) {
                    setIndexToHighlightLine(false, row + 1);
                } else {
                    if (mHighlightLineTop) {
                        // Keeps the row before the current one on the other line, clamped so rows
                        // 0 to 2 on top leave row 1 below.
                        mBottomShowIndex = row <= 2 ? 1 : row - 1;
                    } else {
                        mTopShowIndex = row > 2 ? row - 1 : 0;
                    }
                }
            } else {
                // With an unchanged sung width, a redraw is needed only when a countdown flag
                // changed.
                change = changeGuideFlag;
            }
        }
        return change;
    }

    /**
     * Gathers the formatted lines that belong to the same source row as the highlighted line and
     * centers that block vertically; it returns false (no redraw) for a missing sentence, a line
     * of 10 ms or less, or an empty block.
     */
    private boolean calcLyricDrawDataBig() {
        boolean change;
        mTopShowIndex = 0;
        mEndShowIdx = 0;
        final int highlightIndex = mFormattedLyric.setHighlightRowByTime(mTimePlaying);
        // BIG mode has no adjust line, so any dragged adjust time is cleared here.
        mFormattedLyric.setAdjustLineTime(0);

        mCurHighlightInTheSameUnformattedRow = 0;
        final Sentence highlightSentence = mFormattedLyric.getSentence(highlightIndex);
        if (highlightSentence == null) {
            LogTrack.errorWithTag(LOG_TAG, "calcLyricDrawDataBig > sentence is null");
            return false;
        }
        // Each sentence carries the text size that onPreMeasureText chose for it; when it differs,
        // the metrics are recomputed so that mLineHeight fits this block.
        if (highlightTextSize != highlightSentence.getPresetTextSize()) {
            highlightTextSize = highlightSentence.getPresetTextSize();
            computeConstValueCommon();
        }
        int highlightUnFormattedRow = -1;
        final int lyricCount = mFormattedLyric.count();
        int timeOffset;
        int lineDuration;
        if (highlightIndex < 0) {
            timeOffset = (int) (mTimePlaying - mFormattedLyric.getSentence(0).getOffsetAdjustTimeStamp());
            lineDuration = mFormattedLyric.getSentence(0).getDuration();
        } else {
            highlightUnFormattedRow = highlightSentence.getUnFormattedRow();
            timeOffset = (int) (mTimePlaying - highlightSentence.getOffsetAdjustTimeStamp());
            lineDuration = highlightSentence.getDuration();
        }

        if (lineDuration <= 10) {
            return false;
        }

        int bigLyricCount = 0;
        int translateLyric = 0;
        // With a negative highlightIndex nothing is collected, so bigLyricCount stays 0 and no
        // redraw is requested.
        if (highlightIndex >= 0) {
            // Scans at most five lines on each side of the highlight, e.g. highlight 12 scans 7 to
            // 16, and stops once a line belongs to a source row past the next one.
            final int tmpStartIndex = Math.max(0, highlightIndex - 5);
            final int tmpEndIndex = Math.min(highlightIndex + 5, lyricCount);
            for (int tmpIndex = tmpStartIndex; tmpIndex >= 0 && tmpIndex < tmpEndIndex; tmpIndex++) {
                final Sentence tmpSentence = mFormattedLyric.getSentence(tmpIndex);
                final int tmpRow = tmpSentence.getUnFormattedRow();
                if (tmpRow == highlightUnFormattedRow) {
                    // 0 serves as the "not yet set" marker, which still gives the right result
                    // when the block really starts at index 0.
                    if (mTopShowIndex == 0) {
                        mTopShowIndex = tmpIndex;
                    }
                    mEndShowIdx = tmpIndex;

                    if (tmpSentence instanceof BaseSentence && ((BaseSentence)tmpSentence).isTranslateLine()) {
                        if (!TextUtils.isEmpty(tmpSentence.getText())) {
                            ++translateLyric;
                        }
                    } else {
                        ++bigLyricCount;
                    }
                }

                if (tmpRow > (highlightUnFormattedRow + 1)) {
                    break;
                }
            }
        }

        // The block's text lines and non-empty translation lines are counted separately because
        // they take different heights.
        if (bigLyricCount > 0) {
            final int lineHeight = (getHeight() - mTranslateLineHeight * translateLyric) / bigLyricCount;
            if (mLineHeight > lineHeight) {
                LogTrack.errorWithTag(LOG_TAG, "lineHeight > FontLineHeight");
            }
            final int extra = getHeight() - mLineHeight * bigLyricCount - mTranslateLineHeight * translateLyric;
            mHighlightShowY = (extra <= 0 ? 0 : extra / 2) + mLineHeight;

            final int tmpHighlightY = mHighlightShowY;
            change = mNeedRedraw;
            if (mKalaOK) {
                final int seperate = (highlightSentence == null) ? 0 : highlightSentence.getSeperateWidth(timeOffset);
                if (seperate != mPositionKalaOkSeperate) {
                    mPositionKalaOkSeperate = seperate;
                    change = true;
                }
            }

            if (mTopShowY != tmpHighlightY || change) {
                if (mTopShowIndex >= 0) {
                    // Fade rate is the offset over the smaller of the line duration and 1000 ms,
                    // e.g. 250 ms into a 2000 ms line gives 0.25.
                    if (mFadeColor && timeOffset >= 0 && timeOffset < LYRIC_LINE_FADE_TIME) {// 淡入淡出
                        calcGradientColor((float) timeOffset / (lineDuration < LYRIC_LINE_FADE_TIME ? lineDuration
                                : LYRIC_LINE_FADE_TIME));
                    } else {
                        mColorFadeIn = highlightTextColor;
                        if (mFadeColor) {
                            mColorFadeOut = END_FADE_EDGE_COLOR;
                        } else {
                            mColorFadeOut = normalTextColor;
                        }
                    }
                }
                mTopShowY = tmpHighlightY;
                change = true;
            }
        } else {
            change = false;
        }
        return change;
    }

    /**
     * fadeIn true puts the index on the line currently marked as highlighted, false on the other
     * line.
     */
    private void setIndexToHighlightLine(final boolean fadeIn, final int index) {
        if (fadeIn) {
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
     * computes the normal mode draw data
     *
     * @return whether to redraw lyric
     */
    private boolean calcLyricDrawDataNormal() {
        // Finds the highlighted row from the playing time, works out where its bottom edge sits
        // for this moment, walks up to the first visible line, and updates the fade colors;
        // returns whether anything drawn changed.
        boolean change;
        final int row = mFormattedLyric.setHighlightRowByTime(mTimePlaying);
        // While a drag is pending, the formatted lyric marks the row whose time equals the dragged
        // time.
        if (draggingAdjustTime != 0) {
            mFormattedLyric.setAdjustLineTime(mTimePlaying - draggingAdjustTime);
        } else {
            mFormattedLyric.setAdjustLineTime(0);
        }
        mTopShowIndex = row;
        mCurHighlightInTheSameUnformattedRow = 0;
        int tmpHighlightRow = -1;
        final int lyricCount = mFormattedLyric.count();
        int timeOffset;
        int lineDuration;
        final Sentence s = mFormattedLyric.getSentence(row);
        if (row < 0) {
            timeOffset = (int) (mTimePlaying - mFormattedLyric.getSentence(0).getOffsetAdjustTimeStamp());
            lineDuration = mFormattedLyric.getSentence(0).getDuration();
        } else {
            tmpHighlightRow = s.getUnFormattedRow();
            timeOffset = (int) (mTimePlaying - s.getOffsetAdjustTimeStamp());
            lineDuration = s.getDuration();
        }

        // Lines of 10 ms or less are skipped, which also keeps the divisions below from using a
        // zero duration.
        if (lineDuration <= 10) {
            return false;
        }

        if (mSlowScroll) {
            if (row < lyricCount - 1 || timeOffset <= lineDuration) {
                mHighlightShowY = mMiddleYOffset - mLineHeight * timeOffset / lineDuration;
            }
        } else {
            // Walks back from the previous line and counts the lines of the preceding source row
            // (for KRC lyrics only its translation lines); if it meets a line of the highlighted
            // source row, tmpHighlightRow is set to 0 and the walk stops.
            int virtualLineCount = 0;
            if (row > 0) {
                for (int st = row - 1; st >= 0 && st <= lyricCount; -- st) {
                    final Sentence tmp = mFormattedLyric.getSentence(st);
                    final int unFormattedRow = tmp.getUnFormattedRow();
                    if (unFormattedRow == tmpHighlightRow) {
                        tmpHighlightRow = 0;
                        break;
                    }
                    if (unFormattedRow == (tmpHighlightRow - 1)) {
                        if (mFormattedLyric instanceof KrcFormattedLyric) {
                            if (tmp instanceof TrcSentence && ((TrcSentence)tmp).isTranslateLine()) {
                                ++virtualLineCount;
                            }
                        } else {
                            ++virtualLineCount;
                        }
                    }

                    if (unFormattedRow < (tmpHighlightRow - 1)) {
                        break;
                    }
                }
            }

            // For other formats one line is taken off the count, so a preceding row wrapped into
            // two lines adds one extra line of travel.
            if (!(mFormattedLyric instanceof KrcFormattedLyric)) {
                -- virtualLineCount;
            }

            final int virtualLineHeight = virtualLineCount * mLineHeight;
            if (timeOffset >= 0 && timeOffset < LYRIC_LINE_FADE_TIME) {// fade
                mHighlightShowY = mMiddleYOffset + mLineHalfHeight + virtualLineHeight - (1 + virtualLineCount)
                        * mLineHeight * timeOffset
                                / (lineDuration < LYRIC_LINE_FADE_TIME ? lineDuration : LYRIC_LINE_FADE_TIME);
            } else {
                mHighlightShowY = mMiddleYOffset - mLineHalfHeight;
            }
        }

        // Steps up by up to half the visible lines, e.g. 14 visible lines gives 7 above the
        // highlight, stopping at index 0, and counts the lines above that belong to the
        // highlighted source row.
        int tmpVisibleLines = visibleLyricLineCount >> 1;
        int tmpStartY = mHighlightShowY;
        while (tmpVisibleLines > 0) { // move the top line up by half the visible lines
            if (mTopShowIndex <= 0) {
                break;
            }
            tmpStartY -= mLineHeight;
            --mTopShowIndex;
            final Sentence tmpLyricSentence = mFormattedLyric.getSentence(mTopShowIndex);
            --tmpVisibleLines;
            if (tmpHighlightRow == tmpLyricSentence.getUnFormattedRow()) {
                mCurHighlightInTheSameUnformattedRow++;
            }
        }

        // A redraw is needed if a forced recompute is pending, the karaoke width changed, or the
        // first line's y moved.
        change = mNeedRedraw;
        if (mKalaOK) {
            final int seperate = (s == null) ? 0 : s.getSeperateWidth(timeOffset);
            if (seperate != mPositionKalaOkSeperate) {
                mPositionKalaOkSeperate = seperate;
                change = true;
            }
        }

        if (mTopShowY != tmpStartY || change) {
            if (mTopShowIndex >= 0) {
                if (mFadeColor && timeOffset >= 0 && timeOffset < LYRIC_LINE_FADE_TIME) {// 渐变
                    calcGradientColor((float) timeOffset / (lineDuration < LYRIC_LINE_FADE_TIME ? lineDuration
                            : LYRIC_LINE_FADE_TIME));
                } else {
                    mColorFadeIn = highlightTextColor;
                    if (mFadeColor) {
                        mColorFadeOut = END_FADE_EDGE_COLOR;
                    } else {
                        mColorFadeOut = normalTextColor;
                    }
                }
            }
            mTopShowY = tmpStartY;
            change = true;
        }

        return change;
    }

    /**
     * set transition color according to the percentage schedule
     *
     * @param rate transition schedule [0.0, 1.0]
     */
    private void calcGradientColor(final float rate) {
        // Each color channel moves by rate times the gap between the two colors: at rate 0.5 with
        // red 255 for the highlight and 100 for the normal color, the delta is 77, fade-in red is
        // 177 and fade-out red is 178.
        final int r1_fadein = Color.red(highlightTextColor), g1_fadein = Color.green(highlightTextColor), b1_fadein = Color
                .blue(highlightTextColor);
        final int r2_fadein = Color.red(normalTextColor), g2_fadein = Color.green(normalTextColor), b2_fadein = Color
                .blue(normalTextColor);
        final int rDelta_in = (int) (rate * Math.abs(r2_fadein - r1_fadein)), gDelta_in = (int) (rate * Math
                .abs(g2_fadein - g1_fadein)), bDelta_in = (int) (rate * Math.abs(b2_fadein - b1_fadein));

        // In karaoke mode, clipping shows the progress, so the incoming line keeps the full
        // highlight color.
        if (mKalaOK) {
            mColorFadeIn = highlightTextColor;
        } else {
            mColorFadeIn = Color.rgb(colorFadeWithKeyStep(r2_fadein, r1_fadein, rDelta_in),
                    colorFadeWithKeyStep(g2_fadein, g1_fadein, gDelta_in),
                    colorFadeWithKeyStep(b2_fadein, b1_fadein, bDelta_in));

        }

        mColorFadeOut = Color.rgb(colorFadeWithKeyStep(r1_fadein, r2_fadein, rDelta_in),
                colorFadeWithKeyStep(g1_fadein, g2_fadein, gDelta_in),
                colorFadeWithKeyStep(b1_fadein, b2_fadein, bDelta_in));

    }

    /**
     * Moves key by delta toward step, whichever of the two is larger.
     */
    private int colorFadeWithKeyStep(final int key, final int step, final int delta) {
        return (key > step) ? (key - delta) : (key + delta);
    }

    /**
     * redraw lyrics
     *
     * @param forceChangeColor whether the mtv line caches must be rebuilt
     */
    private void redrawLyric(final boolean forceChangeColor) {
        // A forced redraw in MTV mode resets the last drawn indices so that both line bitmaps are
        // rebuilt; postInvalidate lets this be called from any thread.
        if (forceChangeColor && mDisplayMode == DisplayMode.MTV) {
            mLastBottomShowIndex = -1;
            mLastTopShowIndex = -1;
        }

        doSetTextAlignIfNotMtvMode();

        postInvalidate();
    }

    /**
     * MTV lines are placed through their rect's left edge, so the paints keep their alignment
     * there.
     */
    private void doSetTextAlignIfNotMtvMode() {
        if (mDisplayMode != DisplayMode.MTV) {
            normalTextPaint.setTextAlign(mAlign);
            highlightTextPaint.setTextAlign(mAlign);
        }
    }

    /**
     * Returns at least 1 for null or empty text, so callers never get a zero width.
     */
    @Override
    public int onMeasureText(final String text) {
        int width = 1;
        if (mTextPaintCompute != null) {
            if (!TextUtils.isEmpty(text)) {
                // measured without leading and trailing blanks
                width = (int) (mTextPaintCompute.measureText(text.trim()) + CEIL_OF_FLOAT_OFFSET);
            }
        }
        return width;
    }

    @Override
    public int onTranslateMeasureText(final String text) {
        int width = 1;
        // BIG mode measures translation lines with the smaller translation paint, because
        // drawBigTranslateLine draws them with that paint.
        if (mDisplayMode == DisplayMode.BIG) {
            if (translateTextPaint != null && !TextUtils.isEmpty(text)) {
                width = (int) (translateTextPaint.measureText(text) + CEIL_OF_FLOAT_OFFSET);
            }
        } else {
            if (mTextPaintCompute != null && !TextUtils.isEmpty(text)) {
                width = (int) (mTextPaintCompute.measureText(text) + CEIL_OF_FLOAT_OFFSET);
            }
        }
        return width;
    }

    @Override
    public void onPreMeasureText(final Sentence sentence) {
        // In BIG mode, finds the largest size from 20 to 36 that fits the display width and the
        // height left after two translation lines, stores it on the sentence and sets the
        // measuring paint to it, so the widths that follow match that size.
        final String text = sentence.getText();
        if (!TextUtils.isEmpty(text) && mDisplayMode == DisplayMode.BIG) {
            // big mode: fit the text size to the available area
            mAutoSizeRectF.setEmpty();
            mAutoSizeRectF.right = mDisplayWidth;
            mAutoSizeRectF.bottom = getHeight() - mTranslateLineHeight * 2;
            final int textSize = mAutoSizeTextHelper.findBestTextSize(mAutoSizeRectF, text);
            if (sentence instanceof BaseSentence) {
                ((BaseSentence)sentence).setPresetTextSize(textSize);
                mTextPaintCompute.setTextSize(textSize);
            }
        }
    }

    public void setPlayingTime(final long playingTime) {
        // Ignored while dragging or while a line is touched.
        if (playingTime != mTimePlaying && !mDraging && !isLongTouchLyric) {
            // The first time tick after a drag, once no scroll-back or reset is queued, only ends
            // the adjust state and undoes the scroller offset; this tick's time is not applied,
            // and the next one is.
            if (draggingAdjustTime != 0 && !mHandler.hasMessages(MESSAGE_SCROLL_BACK)
                    && !mHandler.hasMessages(MESSAGE_ADJUST_LINE)) {
                setShowAdjustLine(false);
                draggingAdjustTime = 0;
                scrollBy(0, -mScroller.getCurrY()); // 重置游标位置消除微小的跳动
            } else {
                // never earlier than the current adjust offset
                mTimePlaying = Math.max(playingTime, mCurrentAdjustOffset);
                if (mFormattedLyric != null) {
                    doRecomputeLyric(false);
                }
            }
        }
    }

    /**
     * reset the lyrics scroll
     */
    public void resetScroll() {
        // Cancels pending scroll-back and line-count messages, then queues a reset to the top; the
        // reset itself schedules a new line-count message.
        mHandler.removeMessages(MESSAGE_SCROLL_BACK);
        mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
        mHandler.sendEmptyMessage(MESSAGE_ADJUST_LINE);
        isScrolling = false;
    }

    public void setAllTextSize(float size) {
        setNormalTextSize(size);
        setHighlightTextSize(size);
    }

    /**
     * set font size, the unit is dp
     *
     * @param size size in dp
     */
    public void setNormalTextSize(final float size) {
        // Compares in pixels, so a size that converts to the same pixel value does not cause a
        // reformat.
        if (normalTextSize != ScreenUtil.dp2px(size)) {
            normalTextSize = ScreenUtil.dp2px(size);
            normalTextPaint.setTextSize(normalTextSize);
            reformatLyric();
        }
    }

    /**
     * reformatLyric runs computeConstValueForNormal or computeConstValueForBig, which turn fake
     * bold off again, so this setting lasts only in MTV mode.
     */
    public void setAllTextBold(boolean isBigBold) {
        highlightTextPaint.setFakeBoldText(isBigBold);
        normalTextPaint.setFakeBoldText(isBigBold);
        reformatLyric();
    }

    /**
     * set highlight font size
     *
     * @param size size in dp
     */
    public void setHighlightTextSize(final float size) {
        if (highlightTextSize != ScreenUtil.dp2px(size)) {
            highlightTextSize = ScreenUtil.dp2px(size);
            highlightTextPaint.setTextSize(highlightTextSize);
            reformatLyric();
        }
    }

    /**
     * get the font size lyric, the unit is dp
     */
    public float getHighlightTextSize() {
        return ScreenUtil.px2dp(highlightTextSize);
    }

    /**
     * set the line spacing
     *
     * @param space spacing in dp
     */
    public void setLineFormatSpacing(final int space) {
        // Spacing is given in dp and stored in pixels; it feeds mLineHeight and the MTV rects
        // through reformatLyric.
        if (mLineFormatSpacing != ScreenUtil.dp2px(space)) {
            mLineFormatSpacing = ScreenUtil.dp2px(space);
            reformatLyric();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // The first real size arrives here, and it triggers the first format, since reformatLyric
        // does nothing at zero size.
        if (w != oldw || h != oldh) {
            reformatLyric();
        }
    }

    public void setShadowLayer(final float radius, final float dx, final float dy, final int color) {
        // A forced redraw follows, so cached MTV bitmaps are rebuilt with the shadow.
        normalTextPaint.setShadowLayer(radius, dx, dy, color);
        highlightTextPaint.setShadowLayer(radius, dx, dy, color);
        redrawLyric(true);
    }

    // normal mode layout values
    private void computeConstValueForNormal() {
        // DisableFakeBold
        normalTextPaint.setFakeBoldText(false);
        highlightTextPaint.setFakeBoldText(false);

        mLineHalfHeight = mLineHeight >> 1;

        // make lyrics are aligned center screen
        final int unavailableWidth = OUTER_WIDTH_MARGIN;
        // Leaves 30 dp on each side: a 1080 px wide view at density 3 gives a 900 px text width
        // starting at x 90.
        mDisplayWidth = getWidth() - unavailableWidth;
        final int height = getHeight();
        if (isEnableFadeEdge) {
            mFadeEdgeLength = height / 8;
        } else {
            mFadeEdgeLength = 0;
        }

        mDrawRect.left = unavailableWidth / 2;
        mDrawRect.right = mDrawRect.left + mDisplayWidth;
        // vertical center of the view
        mMiddleYOffsetView = height >> 1;
        // The two extra lines cover a partly visible line at the top and at the bottom while
        // scrolling.
        final int tmpLineCount = height / mLineHeight;

        // number of lines drawn at a time
        visibleLyricLineCount = tmpLineCount + 2;// buffer 2 lines
        mMiddleYOffset = mMiddleYOffsetView + mLineHeight;
        // Width of the time text, used to center it just left of the play icon.
        mTimeStrWidth = (int) (timeTextPaint.measureText("00:00") + CEIL_OF_FLOAT_OFFSET);
    }

    private void computeConstValueCommon() {
        // Each typeface falls back to the other when one is unset.
        normalTextPaint.setTypeface(mTypefaceNormal == null ? mTypefaceHighlight : mTypefaceNormal);
        highlightTextPaint.setTypeface(mTypefaceHighlight == null ? mTypefaceNormal : mTypefaceHighlight);
        translateTextPaint.setTypeface(mTypefaceNormal == null ? mTypefaceHighlight : mTypefaceNormal);

        normalTextPaint.setColor(normalTextColor);
        highlightTextPaint.setColor(highlightTextColor);
        translateTextPaint.setColor(normalTextColor);

        normalTextPaint.setTextSize(normalTextSize);
        highlightTextPaint.setTextSize(highlightTextSize);
        translateTextPaint.setTextSize(translateTextSize);

        // Widths are measured with the larger paint, so wrapped lines also fit when drawn
        // highlighted.
        mTextPaintCompute.set(highlightTextSize >= normalTextSize ? highlightTextPaint : normalTextPaint);
        final Paint.FontMetrics metricsNormal = normalTextPaint.getFontMetrics();
        final Paint.FontMetrics metricsBig = highlightTextPaint.getFontMetrics();
        final Paint.FontMetrics metricsTranslate = translateTextPaint.getFontMetrics();

        final int normalHeight = (int) (metricsNormal.bottom - metricsNormal.top);
        final int bigHeight = (int) (metricsBig.bottom - metricsBig.top);
        final int translateHeight = (int) (metricsTranslate.bottom - metricsTranslate.top);

        mLineHeight = highlightTextSize >= normalTextSize ? bigHeight : normalHeight;
        final int extra = DisplayMode.BIG == mDisplayMode ? mLineHeight >> 2 : mLineHeight >> 1;
        // mLineHeight is the distance between two adjacent line positions: font height plus line spacing
        mLineHeight += mLineFormatSpacing;
        // Translation lines get their font height plus the spacing, or half their font height when
        // spacing is not positive.
        mTranslateLineHeight = translateHeight;
        mTranslateLineHeight += mLineFormatSpacing > 0 ? mLineFormatSpacing : translateHeight >> 1;
        // use the same baseline
        mFontOffsetNormal = ((mLineHeight - normalHeight) >> 1) + (int) metricsNormal.bottom;
        mFontOffsetHighlight = ((mLineHeight - bigHeight) >> 1) + (int) metricsBig.bottom;
        mFontOffsetTranslate = ((mLineHeight - translateHeight) >> 1) + (int) metricsTranslate.bottom;
        doSetTextAlignIfNotMtvMode();
    }

    /**
     * lyric MTV schema calculation
     */
    private void computeConstValueForMtv() {
        // MTV keeps 6 px on each side for the stroke; the top line fills y 0 to mLineHeight and
        // the bottom line starts one line plus the spacing lower.
        mDisplayWidth = getWidth() - LYRIC_STROKE_SPACE * 2;
        mMostDisplayWidth = mDisplayWidth - (mDisplayWidth >> 2);

        // leave stroke space on both sides
        mDrawRectTop.set(LYRIC_STROKE_SPACE, 0, mDisplayWidth + LYRIC_STROKE_SPACE, mLineHeight);
        final int height = getHeight();

        mMiddleYOffsetView = height >> 1;
        // visible lyrics lines plus 2 buffer lines
        final int tmpLineCount = height / mLineHeight;
        visibleLyricLineCount = tmpLineCount + 2;
        mMiddleYOffset = mMiddleYOffsetView + mLineHeight;
        mLineHalfHeight = mLineHeight >> 1;
        mDrawRectBottom.set(LYRIC_STROKE_SPACE, mLineHeight + mLineFormatSpacing, mDisplayWidth
                + LYRIC_STROKE_SPACE, mLineHeight * 2 + mLineFormatSpacing);

        // Forces fresh bitmaps and hides countdown dots after the layout change.
        mLastBottomShowIndex = -1;
        mLastTopShowIndex = -1;
        mMtvGuideFlagTop = -1;
        mMtvGuideFlagBottom = -1;

    }

    private void computeConstValueForBig() {
        // 大字模式
        normalTextPaint.setFakeBoldText(false);
        highlightTextPaint.setFakeBoldText(false);
        translateTextPaint.setFakeBoldText(false);

        // BIG mode uses the same 30 dp side margins as Normal mode; its heights come from
        // calcLyricDrawDataBig.
        final int unavailableWidth = OUTER_WIDTH_MARGIN;
        mDisplayWidth = getWidth() - unavailableWidth;
        mDrawRect.left = unavailableWidth / 2;
        mDrawRect.right = mDrawRect.left + mDisplayWidth;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions depend on the laid-out height, so they are recomputed after each layout.
        doRecomputeLyric(false);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // mNeedRedraw is cleared after every frame, so one forced recompute affects only the next
        // frame.
        if (null == mFormattedLyric) {
            drawStateStringWhenNoLyric(canvas);
            mNeedRedraw = false;
        } else {
            // The draw methods change clips, layers and translations; restoring to saveCount
            // undoes them all.
            final int saveCount = canvas.save();
            if (mDisplayMode == DisplayMode.MTV) {
                drawMtvLyric(canvas);
            } else if (mDisplayMode == DisplayMode.BIG) {
                drawBigLyric(canvas);
            } else { // draw normal lyrics
                drawNormalLyric(canvas);
                if (mShowAdjustLine) {
                    drawAdjustLineWhenDrag(canvas);
                }
            }
            canvas.restoreToCount(saveCount);
            mNeedRedraw = false;

        }

    }

    private String getCurPlayTimeStr() {
        // Shows the time under the adjust line: 125400 ms gives 125 s and "02:05"; negative times
        // show as "00:00".
        int time = (int) ((mTimePlaying - draggingAdjustTime) / 1000);
        int minute = time / 60;
        minute = Math.max(0, minute);
        int second = time - minute * 60;
        second = Math.max(0, second);
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * draws the adjust line while dragging
     */
    private void drawAdjustLineWhenDrag(final Canvas canvas) {
        // The y uses the scroll offset so that the line stays at the view center while the content
        // scrolls; the play icon rect has no scroll offset because it is used for touch hit tests.
        final int draggingY = mMiddleYOffsetView + getScrollY() + 1;
        mClickPlayRect.right = getWidth() - PLAY_ICON_RIGHT_MARGIN;
        mClickPlayRect.left = mClickPlayRect.right - PLAY_ICON_SIZE - PLAY_ICON_LEFT_MARGIN;
        mClickPlayRect.top = mMiddleYOffsetView - PLAY_ICON_SIZE / 2;
        mClickPlayRect.bottom = mClickPlayRect.top + PLAY_ICON_SIZE;

        canvas.drawText(getContext().getString(R.string.icon_playergecidingwei32), mClickPlayRect.right - PLAY_ICON_SIZE / 2,
                draggingY, playIconPaint);

        // The gradient is created once and then reused for every frame: highlight color at the
        // icon's left edge fading to transparent 50 dp further left.
        if(adjustLineGradient == null) {
            adjustLineGradient = new LinearGradient(mClickPlayRect.left, 0, mClickPlayRect.left - TIME_LINE_LENGTH, 0, new int[]{highlightTextColor, 0x00000000}, null, Shader.TileMode.CLAMP);
        }

        adjustLine.setShader(adjustLineGradient);
        // The line runs left from the play icon for half the display width, with the time text
        // centered above it.
        canvas.drawLine(mClickPlayRect.left, draggingY, mClickPlayRect.left - mDisplayWidth / 2, draggingY, adjustLine);
        final String curPlayTimeStr = getCurPlayTimeStr();
        timeTextPaint.setColor(highlightTextColor);
        canvas.drawText(curPlayTimeStr, mClickPlayRect.left - mTimeStrWidth / 2, draggingY
                - ADJUST_TIME_FONT_SIZE / 2 - ADJUST_MARGIN_BETWEEN_TIME_AND_LINE, timeTextPaint);
    }

    /**
     * draws the state text when there is no lyric
     */
    private void drawStateStringWhenNoLyric(final Canvas canvas) {
        // The state text goes in the slot above the highlight position: bottom at middle minus
        // half a line.
        mDrawRect.bottom = mMiddleYOffset - mLineHalfHeight;
        mDrawRect.top = mDrawRect.bottom - mLineHeight;
        if (mDisplayMode == DisplayMode.Normal) {
            // States that can be tapped are drawn underlined and left-aligned at a computed left
            // edge; afterwards the rect is grown by half a line on each side, so ACTION_UP accepts
            // a larger tap area.
            if (isClickableByState()) {
                highlightTextPaint.setUnderlineText(true);
                highlightTextPaint.setTextAlign(Paint.Align.LEFT);
                drawUnderLineModeText(canvas, mStateString, highlightTextPaint, highlightTextColor,
                        onMeasureText(mStateString));
                highlightTextPaint.setTextAlign(mAlign);
                highlightTextPaint.setUnderlineText(false);
                mDrawRect.bottom += mLineHalfHeight;
                mDrawRect.top -= mLineHalfHeight;
            } else {
                drawNormalModeLine(canvas, mStateString, normalTextPaint, normalTextColor, onMeasureText(mStateString));
            }
        } else if(mDisplayMode == DisplayMode.MTV || mDisplayMode == DisplayMode.BIG) {
            drawNormalModeLine(canvas, mStateString, normalTextPaint, normalTextColor, onMeasureText(mStateString));
        }
    }

    /**
     * Tappable states are any other than STATE_TTPOD, searching, downloading, STATE_NORMAL and no
     * server resource.
     */
    private boolean isClickableByState() {
        return mState != STATE_TTPOD && mState != STATE_SEARCHING && mState != STATE_DOWNLOADING
                && mState != STATE_NORMAL && mState != STATE_SERVER_NO_RESOURCE;
    }

    private void drawUnderLineModeText(final Canvas canvas, final String lyric, final TextPaint paint, final int color,
                                       final int textWidth) {
        final int drawX = calcTextLeftPosition(textWidth);
        paint.setColor(color);
        canvas.drawText(lyric, drawX, mDrawRect.bottom - mFontOffsetHighlight, paint);
    }

    /**
     * single line of lyrics drawn
     */
    private void drawNormalModeLine(final Canvas canvas, final String lyric, final TextPaint paint, final int color, final int textWidth) {
        // drawX is the anchor that matches the paint's text alignment, and the baseline is the
        // rect bottom minus that paint's font offset.
        final int offset = paint == highlightTextPaint ? mFontOffsetHighlight : mFontOffsetNormal;
        int drawX = calcTextDrawPosition();

        // state text is centered in mtv mode
        if (mDisplayMode == DisplayMode.MTV && (mState == STATE_SONG_NO_LYRIC || mState == STATE_LYRIC_NOT_SUPPORT_DESKTOP || mState == STATE_TTPOD)) {
            // In MTV mode the paints keep their alignment, so these state texts are centered by
            // hand.
            drawX = (mDisplayWidth - textWidth - getPaddingLeft() - getPaddingRight()) / 2;
        }

        paint.setColor(color);
        canvas.drawText(lyric, drawX, mDrawRect.bottom - offset, paint);
    }

    /**
     * draws a translation line in big mode
     */
    private void drawBigTranslateLine(final Canvas canvas, final String lyric, final TextPaint paint, final int color) {
        final int offset = mFontOffsetTranslate;
        final int drawX = calcTextDrawPosition();
        paint.setColor(color);
        canvas.drawText(lyric, drawX, mDrawRect.bottom - offset, paint);
    }

    /**
     * draws a karaoke line: sung part in the highlight color, the rest in the select color
     */
    private void drawNormalModeLineKalaOk(final Canvas canvas, final String lyric, final int textWidth,
                                          final int seperate) {
        // drawX is the paint's alignment anchor, while lineX is the text's left edge; the sung
        // width then splits the clip, e.g. left 90 and width 150 gives highlight from 90 to 240
        // and the select color after that.
        final int drawX = calcTextDrawPosition();

        final int lineX = calcTextLeftPosition(textWidth);
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(lineX, mDrawRect.top, lineX + seperate, mDrawRect.bottom);
        highlightTextPaint.setColor(highlightTextColor);
        canvas.drawText(lyric, drawX, mDrawRect.bottom - mFontOffsetHighlight, highlightTextPaint);
        canvas.restore();

        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(lineX + seperate, mDrawRect.top, mDrawRect.right, mDrawRect.bottom);
        highlightTextPaint.setColor(mColorSelect);
        canvas.drawText(lyric, drawX, mDrawRect.bottom - mFontOffsetHighlight, highlightTextPaint);
        canvas.restore();
    }

    /**
     * Returns the x that matches the paint's alignment: the left edge, the display center, or the
     * right edge of the text area.
     */
    private int calcTextDrawPosition() {
        int drawX = mDrawRect.left;
        switch (mAlign) {
            case CENTER:
                drawX += (mDisplayWidth >> 1);
                break;

            case RIGHT:
                drawX = mDrawRect.right;
                break;

            default:
                break;
        }
        return drawX;
    }

    /**
     * Returns the left edge of text of the given width: centered with left 90, display 900 and
     * text 400 gives 90 + 250 = 340.
     */
    private int calcTextLeftPosition(final int textWidth) {
        int x = mDrawRect.left;
        switch (mAlign) {
            case CENTER:
                x += (mDisplayWidth - textWidth) >> 1;
                break;
            case RIGHT:
                x = mDrawRect.right - textWidth;
                break;
            default:
                break;
        }
        return x;
    }

    /**
     * Draws from mTopShowIndex downward one line height at a time and stores each line's rect on
     * its sentence; getIndexForPosition and onDragEnd read these rects for hit tests and
     * re-centering.
     */
    private void drawNormalLyric(final Canvas canvas) {
        int tmpTopShowIndex = mTopShowIndex;
        int tmpTopShowY = mTopShowY;
        final int highlightIndex = mFormattedLyric.getHighlightRow();
        int tmpHighlightRow = -1;
        // unformatted row of the highlighted line
        if (highlightIndex >= 0) {
            tmpHighlightRow = mFormattedLyric.getSentence(highlightIndex).getUnFormattedRow();
        }

        final int height = getHeight();
        if (isEnableFadeEdge) {
            mFadeEdgeLength = height / 8;
        }
        int saved = 0;
        // Draws into an offscreen layer at the current scroll position so that the DST_IN fade
        // below affects only the lyric pixels.
        if (mFadeEdgeLength > 0 && mDisplayMode == DisplayMode.Normal) { // 需要绘制渐变色
            final int y = getScrollY();
            saved = canvas.saveLayer(mDrawRect.left, y, mDrawRect.right, y + height, null,
                    Canvas.ALL_SAVE_FLAG);
        }
        int linesShown = 0;
        final int totalLines = mFormattedLyric.count();
        while (linesShown < visibleLyricLineCount && tmpTopShowIndex < totalLines) {
            // A negative start index takes one blank slot: it is set to -1 and the increment below
            // makes it 0.
            if (tmpTopShowIndex < 0) {
                tmpTopShowIndex = -1;
            } else {
                final Sentence sentence = mFormattedLyric.getSentence(tmpTopShowIndex);// single line
                if (null != sentence) {
                    final int tmpLyricRow = sentence.getUnFormattedRow();
                    boolean isTranslateLyric = false;
                    if (sentence instanceof BaseSentence && ((BaseSentence)sentence).isTranslateLine()) {
                        isTranslateLyric = true;
                    }
                    final String line = sentence.getText();
                    // Empty lines draw nothing but still take a slot, and y still advances for
                    // them.
                    if (!TextUtils.isEmpty(line)) {
                        mDrawRect.bottom = tmpTopShowY;
                        mDrawRect.top = tmpTopShowY - mLineHeight;
                        sentence.setSentenceRect(mDrawRect);
                        int tmpColor = normalTextColor;
                        final int tmpLineWidth = sentence.getTextWidth();
                        if (mLongClickSentenceIndex == tmpTopShowIndex) {//如果长按这一行，需要在这一行下面画一个半透明的相同长度的矩形
                            mLongClickShadowRect.set(mDrawRect);
                            canvas.drawRoundRect(mLongClickShadowRect, 4, 4, mLongClickShadowPaint);
                        }
                        // draw highlight lines
                        if (tmpTopShowIndex == highlightIndex && !isTranslateLyric) {
                            if (mKalaOK) {
                                drawNormalModeLineKalaOk(canvas, line, tmpLineWidth, mPositionKalaOkSeperate);
                            } else {
                                drawNormalModeLine(canvas, line, highlightTextPaint, (mDisplayMode == DisplayMode.Normal)
                                        && mCurHighlightInTheSameUnformattedRow != 0 ? highlightTextColor : mColorFadeIn,
                                        tmpLineWidth);
                            }
                        } else {
                            if (tmpLyricRow == tmpHighlightRow - 1) {
                                tmpColor = normalTextColor;
                            }
                            TextPaint paintToUse = normalTextPaint;
                            // Other lines of the highlighted source row use the highlight paint;
                            // in karaoke mode, earlier lines are highlighted and later ones
                            // normal, and any line with the highlight's timestamp takes the select
                            // color.
                            if (tmpLyricRow == tmpHighlightRow) {
                                tmpColor = mKalaOK ? tmpTopShowIndex < highlightIndex ? highlightTextColor
                                        : normalTextColor : mCurHighlightInTheSameUnformattedRow != 0 ? highlightTextColor
                                        : mColorFadeIn;
                                paintToUse = highlightTextPaint;
                                final Sentence s = mFormattedLyric.getSentence(highlightIndex);
                                if (s != null && sentence.getTimeStamp() == s.getTimeStamp()) {
                                    tmpColor = mColorSelect;
                                }
                            }
                            // highlight adjusted rows
                            if (tmpTopShowIndex == mFormattedLyric.getAdjustLineRow()) {
                                tmpColor = mAdjustLineTextColor;
                            }
                            if (isTranslateLyric) {// 翻译所有绘制颜色全使用highlightcolor
                                tmpColor = highlightTextColor;
                            }
                            drawNormalModeLine(canvas, line, paintToUse, tmpColor, tmpLineWidth);
                        }
                    }

                }
            }

            ++tmpTopShowIndex;
            ++linesShown;
            tmpTopShowY += mLineHeight;
        }

        // DST_IN keeps the layer pixels scaled by the shader alpha: the top band fades from
        // transparent to opaque downward, the bottom band the other way round.
        if (mFadeEdgeLength > 0 && mDisplayMode == DisplayMode.Normal) { // 需要绘制渐变色
            final int y = getScrollY();
            final Paint mPaintFadeEdge = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintFadeEdge.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // 任意色(透明度小，内)->黑色(透明度为1，外)
            mPaintFadeEdge.setShader(new LinearGradient(0, y, 0, y + mFadeEdgeLength, END_FADE_EDGE_COLOR,
                    BEGIN_FADE_EDGE_COLOR, Shader.TileMode.CLAMP));
            // Only opaque area before the composite layer will not be blocked
            canvas.drawRect(mDrawRect.left, y, mDrawRect.right, y + mFadeEdgeLength, mPaintFadeEdge);

            // 任意色(透明度小，外)->黑色(透明度为1，内)
            mPaintFadeEdge.setShader(new LinearGradient(0, height - mFadeEdgeLength + y, 0, height + y,
                    BEGIN_FADE_EDGE_COLOR, END_FADE_EDGE_COLOR, Shader.TileMode.CLAMP));
            canvas.drawRect(mDrawRect.left, height - mFadeEdgeLength + y, mDrawRect.right, height + y,
                    mPaintFadeEdge);

            mPaintFadeEdge.setXfermode(null);
            canvas.restoreToCount(saved);
        }
    }


    /**
     * Draws the block from mTopShowIndex to mEndShowIdx; translation lines advance y by the
     * translation height and the other lines by mLineHeight.
     */
    private void drawBigLyric(final Canvas canvas) {
        int tmpTopShowY = mTopShowY;
        final int highlightIndex = mFormattedLyric.getHighlightRow();

        final int height = getHeight();
        // The layer is at y 0 without the scroll offset, since BIG mode does not handle drags.
        final int saved = canvas.saveLayer(mDrawRect.left, 0, mDrawRect.right, height, null, Canvas.ALL_SAVE_FLAG);
        final int totalLines = mFormattedLyric.count();
        for (int tmpTopShowIndex = mTopShowIndex; tmpTopShowIndex <= mEndShowIdx
                && tmpTopShowIndex < totalLines; ++tmpTopShowIndex) {
            if (tmpTopShowIndex < 0) {
                tmpTopShowIndex = -1;
            } else {
                final Sentence sentence = mFormattedLyric.getSentence(tmpTopShowIndex);// 单行歌词

                if (null != sentence) {
                    final String line = sentence.getText();
                    if (!TextUtils.isEmpty(line)) {
                        boolean isTranslateLyric = false;
                        if (sentence instanceof BaseSentence && ((BaseSentence)sentence).isTranslateLine()) {
                            isTranslateLyric = true;
                        }
                        if (isTranslateLyric) {
                            mDrawRect.bottom = tmpTopShowY;
                            mDrawRect.top = tmpTopShowY - mTranslateLineHeight;
                            tmpTopShowY += mTranslateLineHeight;
                        } else {
                            mDrawRect.bottom = tmpTopShowY;
                            mDrawRect.top = tmpTopShowY - mLineHeight;
                            tmpTopShowY += mLineHeight;
                        }

                        sentence.setSentenceRect(mDrawRect);

                        final int tmpLineWidth = sentence.getTextWidth();
                        // draw highlight lines
                        if (tmpTopShowIndex == highlightIndex) {
                            if (mKalaOK) {
                                drawNormalModeLineKalaOk(canvas, line, tmpLineWidth, mPositionKalaOkSeperate);
                            } else {
                                drawNormalModeLine(canvas, line, highlightTextPaint, mColorFadeIn, tmpLineWidth);
                            }
                        } else {
                            if (isTranslateLyric) {
                                drawBigTranslateLine(canvas, line, translateTextPaint, normalTextColor);
                            } else {
                                // lines before the highlight use the fade-in color, later lines the select color
                                int tmpColor = (tmpTopShowIndex < highlightIndex) ? mColorFadeIn : mColorSelect;
                                drawNormalModeLine(canvas, line, highlightTextPaint, tmpColor, tmpLineWidth);
                            }
                        }

                    }

                }
            }
        }
        canvas.restoreToCount(saved);
    }

    /**
     * draws the two mtv lines
     */
    private void drawMtvLyric(final Canvas canvas) {
        // The highlighted side usually takes the clipped overlay; if the bottom is highlighted but
        // the top still shows an earlier row, the top is drawn fully highlighted without clipping.
        boolean needDrawUpLine = true;
        boolean upLineHiglight = mHighlightLineTop;
        // the top line still shows an earlier row than the bottom line
        if (!mHighlightLineTop && mTopShowIndex < mBottomShowIndex) {
            upLineHiglight = true;
            needDrawUpLine = false;
        }

        final int lyricLineCount = mFormattedLyric.count();
        if (mTopShowIndex < lyricLineCount) {
            final Sentence s = mFormattedLyric.getSentence(mTopShowIndex);
            mDrawRect.set(mDrawRectTop);

            final int lineTextWidth = s.getTextWidth();
            final int textLengthDiff = lineTextWidth - mDisplayWidth;
            // Positions are changed only when no countdown dots are shown.
            if (mMtvGuideFlagTop < 0) {
                if (mHighlightLineTop && textLengthDiff > 0) { // scroll a long line along the sung part
                    // A long line slides left once the sung width passes mMostDisplayWidth, up to
                    // its overflow: width 1000, display 800, limit 600 and sung width 750 gives a
                    // 150 px shift.
                    final int originallyOffset = mPositionKalaOkSeperate - mMostDisplayWidth;
                    if (originallyOffset > 0) {
                        final int currentOffset = originallyOffset <= textLengthDiff ? originallyOffset : textLengthDiff;
                        mDrawRect.left -= currentOffset;
                    }
                } else if (!needDrawUpLine && lineTextWidth > mDisplayWidth) {// show the end of a finished long line
                    mDrawRect.left -= textLengthDiff;
                } else if (textLengthDiff < 0) {// center short lines
                    // Short lines are centered, also taking the view padding into account.
                    mDrawRect.left = (mDisplayWidth - lineTextWidth - getPaddingRight() - getPaddingLeft()) / 2;
                }
            }
            drawLineForMtv(canvas, upLineHiglight, s.getText(), true, needDrawUpLine);

            mLastTopShowIndex = mTopShowIndex;
        }

        upLineHiglight = !mHighlightLineTop;
        // the bottom line still shows an earlier row than the top line
        if (mHighlightLineTop && mTopShowIndex > mBottomShowIndex) {
            upLineHiglight = true;
            needDrawUpLine = false;
        } else {
            needDrawUpLine = true;
        }

        if (mBottomShowIndex < lyricLineCount) {
            final Sentence s = mFormattedLyric.getSentence(mBottomShowIndex);
            mDrawRect.set(mDrawRectBottom);
            final int lineTextWidth = s.getTextWidth();
            final int textLengthDiff = lineTextWidth - mDisplayWidth;
            if (mMtvGuideFlagBottom < 0) {
                if (textLengthDiff <= 0) {// center short lines
                    mDrawRect.left = (mDisplayWidth - lineTextWidth) / 2;
                } else {
                    if (!mHighlightLineTop) {
                        // scroll a long line along the sung part
                        final int originallyOffset = mPositionKalaOkSeperate - mMostDisplayWidth;
                        if (originallyOffset > 0) {
                            final int currentOffset = originallyOffset <= textLengthDiff ? originallyOffset
                                    : textLengthDiff;
                            mDrawRect.left -= currentOffset;
                        }
                    } else if (mTopShowIndex > mBottomShowIndex) {// show the end of a finished long line
                        mDrawRect.left -= textLengthDiff;
                    }

                }
            }

            drawLineForMtv(canvas, upLineHiglight, s.getText(), false, needDrawUpLine);

            mLastBottomShowIndex = mBottomShowIndex;
        }
        // Stored so that drawLineForMtvToBitmap can see when the highlight has just moved to the
        // other line.
        mLastHighlightLineTop = mHighlightLineTop;
    }

    /**
     * draws the text outline with the paint's current color
     */
    private void drawStroke(final String txt, final int x, final int y,
                            final Canvas canvas, final TextPaint paint) {
        // The style is restored so that the fill drawn next uses the same paint.
        final Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawText(txt, x, y, paint);
        paint.setStyle(oldStyle);
    }

    /**
     * Caches a stroked mtv line in bitmaps when its row or highlight state changed.
     */
    private void drawLineForMtvToBitmap(final boolean isHighlightLine, final String lrc,
                                        final boolean isTopLine) {
        // A line's bitmaps are rebuilt only when its row changed or the highlight just moved onto
        // it; each is the text width plus 12 px wide and one line tall. A failed allocation leaves
        // it null, and safeDrawBitmap then skips it.
        Canvas c1 = null, c2 = null;
        boolean needRedraw = false;
        if (isTopLine && (mLastTopShowIndex != mTopShowIndex
                || (mHighlightLineTop && !mLastHighlightLineTop))) {
            // need to repaint the bitmap
            needRedraw = true;
            recycleMtvBitmapResource();
            final int lrcWidth = onMeasureText(lrc) + LYRIC_STROKE_SPACE * 2;

            try {
                mBitmapUpLineNormal = Bitmap.createBitmap(lrcWidth, mLineHeight, Bitmap.Config.ARGB_8888);
                c1 = new Canvas(mBitmapUpLineNormal);
            } catch (final Throwable e) {
                // out of memory
                mBitmapUpLineNormal = null;
                c1 = null;
            }

            try {
                mBitmapUpLineHighlight = Bitmap.createBitmap(lrcWidth, mLineHeight, Bitmap.Config.ARGB_8888);
                c2 = new Canvas(mBitmapUpLineHighlight);
            } catch (final Throwable e) {
                // out of memory
                mBitmapUpLineHighlight = null;
                c2 = null;
            }
        } else if (!isTopLine && (mLastBottomShowIndex != mBottomShowIndex || (!mHighlightLineTop && mLastHighlightLineTop))) {
            needRedraw = true;
            final int lrcWidth = onMeasureText(lrc) + LYRIC_STROKE_SPACE * 2;

            try {
                mBitmapDownLineNormal = Bitmap.createBitmap(lrcWidth, mLineHeight, Bitmap.Config.ARGB_8888);
                c1 = new Canvas(mBitmapDownLineNormal);
            } catch (final Throwable e) {
                // out of memory
                c1 = null;
                mBitmapDownLineNormal = null;
            }

            try {
                mBitmapDownLineHighlight = Bitmap.createBitmap(lrcWidth, mLineHeight, Bitmap.Config.ARGB_8888);
                c2 = new Canvas(mBitmapDownLineHighlight);
            } catch (final Throwable e) {
                // out of memory
                c2 = null;
                mBitmapDownLineHighlight = null;
            }
        }

        if (needRedraw) {
            if (c1 != null) {
                // The normal-color bitmap and the highlight-color bitmap are drawn with the same
                // text, stroke and position, so one can be overlaid on the other with a clip.
                drawTextForMtv(c1, lrc, isHighlightLine, LYRIC_STROKE_SPACE, mLineHeight, false, isTopLine);
            }
            if (c2 != null) {
                drawTextForMtv(c2, lrc, isHighlightLine, LYRIC_STROKE_SPACE, mLineHeight, true, isTopLine);
            }
        }
    }

    private void drawTextForMtv(final Canvas c, final String lrc, final boolean isHighlightLine,
                                final int x, final int y, final boolean highlightLine, final boolean isTopLine) {
        // isHighlightLine picks the paint and font offset, while highlightLine picks the color,
        // stroke color and gradient.
        final TextPaint paint = isHighlightLine ? highlightTextPaint : normalTextPaint;
        final int offset = isHighlightLine ? mFontOffsetHighlight : mFontOffsetNormal;
        final int realY = y - offset;
        if (mMtvStroke) {
            paint.setColor(highlightLine ? mColorStrokeHighlight : mColorStrokeNormal);
            drawStroke(lrc, x, realY, c, paint);
        }

        paint.setColor(highlightLine ? highlightTextColor : normalTextColor);
        if (mMtvGradient) {
            paint.setShader(highlightLine ? isTopLine ? mDoubleGradientUHost
                    : mDoubleGradientDHost
                    : isTopLine ? mDoubleGradientUGuest
                    : mDoubleGradientDGuest);
        }
        c.drawText(lrc, x, realY, paint);

        if (mMtvGradient) {
            paint.setShader(null);
        }
    }

    /**
     * draws one mtv line
     */
    private void drawLineForMtv(final Canvas canvas, final boolean isHighlightLine, final String lrc,
                                final boolean isTopLine, final boolean needDrawUpLine) {
        // A countdown flag replaces the text with dots and turns off the highlight overlay.
        final int guideFlag = isTopLine ? mMtvGuideFlagTop : mMtvGuideFlagBottom;
        String lrcToDraw = lrc;
        boolean highlightLine = isHighlightLine;
        if (guideFlag >= 0) {
            highlightLine = false;
            lrcToDraw = mMtvGuideFlag[guideFlag];
        }

        // In stroke mode the normal-color bitmap is drawn at the rect, 6 px left to include the
        // stroke margin; countdown dots are drawn directly, translated so that y is relative to
        // the rect top.
        if (mMtvStroke) {
            drawLineForMtvToBitmap(highlightLine, lrc, isTopLine);
            if (guideFlag >= 0) {
                canvas.translate(0, mDrawRect.top);
                drawTextForMtv(canvas, lrcToDraw, false, mDrawRect.left, mLineHeight, false, isTopLine);
                canvas.translate(0, -mDrawRect.top);
            } else {
                safeDrawBitmap(canvas, isTopLine ? mBitmapUpLineNormal
                        : mBitmapDownLineNormal, mDrawRect.left - LYRIC_STROKE_SPACE, mDrawRect.top, null);
            }
        } else {
            drawTextForMtv(canvas, lrcToDraw, highlightLine, mDrawRect.left, mDrawRect.bottom, false,
                    isTopLine);
        }

        // The highlight copy is drawn over the normal copy, clipped to the sung width unless
        // needDrawUpLine is false, in which case it is drawn whole.
        if (highlightLine) {
            if (needDrawUpLine) { // clip to the sung part
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                canvas.clipRect(mDrawRect.left - LYRIC_STROKE_SPACE, mDrawRect.top, mDrawRect.left + mPositionKalaOkSeperate, mDrawRect.bottom);
            }
            if (mMtvStroke) {
                safeDrawBitmap(canvas, isTopLine ? mBitmapUpLineHighlight
                        : mBitmapDownLineHighlight, mDrawRect.left - LYRIC_STROKE_SPACE,
                        mDrawRect.top, null);
            } else {
                drawTextForMtv(canvas, lrc, true, mDrawRect.left, mDrawRect.bottom, true, isTopLine);
            }
            if (needDrawUpLine) {
                canvas.restore();
            }
        }

    }

    private void safeDrawBitmap(final Canvas canvas, final Bitmap bitmap, final float left,
                                final float top, final Paint paint) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }

    /**
     * set normal text color and recalculate
     */
    public void setColorNormal(final int textColor) {
        normalTextColor = textColor;
        doRecomputeLyric(true);
    }

    /**
     * set highlight text color and recalculate
     */
    public void setColorHighlight(final int textColor) {
        highlightTextColor = textColor;
        // Resetting the sung width makes the next karaoke comparison see a change and redraw.
        mPositionKalaOkSeperate = 0;
        doRecomputeLyric(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only Normal mode handles touches, and only after the view is enabled.
        if (!isEnabled() || mDisplayMode != DisplayMode.Normal) { // only the normal mode handles touches
            return super.onTouchEvent(event);
        }

        if (null == event) {
            return super.onTouchEvent(event);
        }

        boolean eventConsumed = false;
        // Every event is fed to the velocity tracker before the action is examined.
        acquireVelocityTracker(event);
        final VelocityTracker tracker = mVelocityTracker;

        final int eventX = (int) event.getX();
        final int eventY = (int) event.getY();

        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mCanDoLongClick = true;//按下时允许长按
                    // A press on the play icon while the adjust line is shown is consumed, so that
                    // the matching ACTION_UP can run onClickPlay.
                    if (mFormattedLyric != null && null != mTouchListener && mShowAdjustLine
                            && mClickPlayRect.contains(eventX, eventY)) {
                        eventConsumed = true;
                        break;
                    }

                    mbeginDragX = eventX;
                    mbeginDragY = eventY;
                    mPreviousDragOffset = 0;
                    isScrolling = false;

                    // A running scroll animation is stopped so the finger takes over from the
                    // current position.
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    // Copies of the press are kept so MESSAGE_LONG_PRESS can measure how far the
                    // finger moved.
                    mDownEvent = MotionEvent.obtain(event);
                    mMoveEvent = MotionEvent.obtain(event);
                    int index = getIndexForPosition(mDownEvent.getY());
                    // Only a line found at index > 0 marks the press as touching a line; an index
                    // past the end is mapped to 0.
                    if (mFormattedLyric != null && index > 0) {
                        if (index >= mFormattedLyric.count()) {
                            index = 0;
                        }
                        if (mFormattedLyric.getSentence(index) != null) {
                            // a lyric line was touched
                            isLongTouchLyric = true;
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (mDraging) {
                        mHandler.removeMessages(MESSAGE_SCROLL_BACK);
                        mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
                        try {
                            onDragging(eventY);
                        } catch (final NullPointerException e) {
                            LogTrack.warning(e.getMessage());
                        }
                        eventConsumed = true;
                    } else {
                        // A drag starts when the vertical move beats four times the horizontal
                        // move and the trigger distance: dx 5 gives 20, so dy 30 starts a drag.
                        final int mXDecision = (Math.abs(eventX - mbeginDragX)) << 2;
                        final int mYDecision = Math.abs(eventY - mbeginDragY);
                        if (mYDecision > mXDecision && mYDecision > mDragTriggerDistance) {
                            onDragBegin(eventY);
                            attemptClaimDrag();
                            eventConsumed = true;
                        }

                    }
                    mMoveEvent = MotionEvent.obtain(event);
                    // moving cancels the long press
                    isLongTouchLyric = false;
                }
                    break;

                case MotionEvent.ACTION_UP:
                    mCanDoLongClick = false;// if there is a gesture, then you can not perform a long press method
                    // With no lyric shown, a tap on a tappable state text, within the touch slop,
                    // ends the gesture here.
                    if (mFormattedLyric == null && isClickableByState() && null != mTouchListener) {
                        final int xDiff = eventX - mbeginDragX, yDiff = eventY - mbeginDragY;
                        if (mDrawRect != null && mDrawRect.contains(eventX, eventY)
                                && xDiff * xDiff + yDiff * yDiff < mTouchSlopSquare) {

                            if (mCallbacks != null) {
                                mCallbacks.onUpOrCancelMotionEvent();
                            }

                            // tap without dragging: restore scrolling state
                            if (isScrolling) {
                                mHandler.removeMessages(MESSAGE_SCROLL_BACK);
                                mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
                                isScrolling = false;
                            }
                            return true;
                        }

                    } else if (mFormattedLyric != null && null != mTouchListener && mShowAdjustLine && mClickPlayRect
                            .contains(eventX, eventY)) {
                        mHandler.removeMessages(MESSAGE_LONG_PRESS);
                        isLongTouchLyric = false;
                        setShowAdjustLine(false); // exit the state of dragging lyrics
                        mTouchListener.onClickPlay(mTimePlaying - draggingAdjustTime);
                        return true;
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    mCanDoLongClick = false;
                    // Ending a drag re-centers the chosen row; the velocity is computed and the
                    // tracker released only when no adjust line stays visible.
                    if (mDraging) {
                        onDragEnd();
                        if (!mShowAdjustLine) {
                            tracker.computeCurrentVelocity(1000, mMaxVelocity);
                            postInvalidate();
                            releaseVelocityTracker();
                        }
                        eventConsumed = true;
                    }

                    mStartTime = 0;
                    // Cancels any pending long press and clears the shadowed line before the
                    // callbacks run.
                    mHandler.removeMessages(MESSAGE_LONG_PRESS);//在清除移动事件矩阵集合前先清除长按的消息发送
                    mLongClickSentenceIndex = -1;//释放长按的歌词索引
                    // restore scrolling state
                    if (isScrolling) {
                        mHandler.removeMessages(MESSAGE_SCROLL_BACK);
                        mHandler.removeMessages(MESSAGE_FORMAT_LINECOUNT);
                        isScrolling = false;
                    }

                    if (null != mCallbacks) {
                        mCallbacks.onUpOrCancelMotionEvent();
                    }

                    isLongTouchLyric = false;
                    // A clearly diagonal release is also consumed.
                    if (needEatVerticalTouch(eventX, eventY)) {
                        eventConsumed = true;
                    }
                    break;

                default:
                    break;
            }
        } else {
            // ignore multi-touch
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isLongTouchLyric = false;
                    mCanDoLongClick = false;
                    break;

                default:
                    break;
            }
        }

        return eventConsumed || super.onTouchEvent(event);

    }

    private boolean needEatVerticalTouch(final int eventX, final int eventY) {
        // Uses the product of the moves: with slop squared 64, dx 12 and dy 12 give 144 > 128, so
        // the event is consumed.
        final int xDiff = eventX - mbeginDragX, yDiff = eventY - mbeginDragY;
        return Math.abs(xDiff) * Math.abs(yDiff) > 2 * mTouchSlopSquare;
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            // Stops parent views, such as a pager, from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onDragBegin(final int dragY) {
        if (mFormattedLyric != null) {
            setShowAdjustLine(supportAdjustLyric);
            mDraging = true;

            mbeginDragY = dragY;
            if (draggingAdjustTime != 0) {
                // A pending adjust row from an earlier drag is used as the start row, so a new
                // drag continues from it.
                mHighlightIndexBeforeTouched = mFormattedLyric.getAdjustLineRow();
            } else {
                mHighlightIndexBeforeTouched = mFormattedLyric.getHighlightRow();
            }
            mHighlightShowYBeforeTouched = mHighlightShowY;
        }
    }

    private void onDragging(final int y) {
        if (mFormattedLyric == null) {
            mDraging = false;
        } else {
            setShowAdjustLine(supportAdjustLyric);
            // Scrolls by the change since the last move: previous 40 and delta 70 gives
            // scrollBy(-30), so the content follows the finger.
            final int delta = y - mbeginDragY;
            if (mCallbacks != null) {
                mCallbacks.onScrollChanged(mPreviousDragOffset, delta);
            }

            scrollBy(0, mPreviousDragOffset - delta);
            mPreviousDragOffset = delta;

            isScrolling = true;
            // All lines are drawn while dragging so that none is missing at the scrolled edges.
            visibleLyricLineCount = mFormattedLyric.count() + 2;
            // y of the adjust line in lyric coordinates
            int anchorY = mMiddleYOffset - delta;
            int startLine = mHighlightIndexBeforeTouched;
            int startLineTopY = mHighlightShowYBeforeTouched;

            // find the line under the adjust line
            final int toMoveLineCount = delta / mLineHeight;
            startLine -= toMoveLineCount;
            startLineTopY -= mLineHeight * toMoveLineCount;
            final int startLineBottomY = startLineTopY + mLineHeight;

            if (delta > 0) {
                if (anchorY < startLineTopY) {
                    --startLine;
                    startLineTopY -= mLineHeight;
                }
            } else {
                if (anchorY >= startLineBottomY) {
                    ++startLine;
                    startLineTopY = startLineBottomY;
                }
            }

            final int totalLines = mFormattedLyric.count();
            // -1 means the anchor is above the first line; its time stays 0 and is raised to the
            // current offset below.
            if (totalLines > 0 && startLine >= -1 && startLine < totalLines) {
                long adjustTm = 0;
                if (startLine != -1) {
                    final Sentence s = mFormattedLyric.getSentence(startLine);
                    final int totalTime = s.getDuration();
                    final long bornTimeStamp = s.getOffsetAdjustTimeStamp();

                    final int offsetY = anchorY - startLineTopY;
                    // playback time at the adjust line
                    adjustTm = offsetY * totalTime / mLineHeight + bornTimeStamp;
                }

                // The time is kept between the lyric offset and the lyric's total time.
                if (adjustTm < mCurrentAdjustOffset) {
                    adjustTm = mCurrentAdjustOffset;
                } else {
                    if (adjustTm > mLyric.getTotalTime()) {
                        adjustTm = mLyric.getTotalTime();
                    }
                }
                draggingAdjustTime = mTimePlaying - adjustTm;

                doRecomputeLyric(false);
            }

        }

    }

    /**
     * stop dragging
     */
    private void onDragEnd() {
        // Scrolls so that the center of the adjust row lands on the view center over 500 ms, using
        // the rect drawNormalLyric stored, then notifies the listener.
        final int curHighlightRow = mFormattedLyric.getAdjustLineRow();
        if (curHighlightRow >= 0) {
            final Sentence sentence = mFormattedLyric.getSentence(curHighlightRow);
            if (sentence != null) {
                final Rect rect = sentence.getSentenceRect();
                final int result = (rect.top + rect.bottom) / 2;
                // center the adjusted line
                final int offsetToMoveY = mMiddleYOffsetView - result;
                mScroller.startScroll(0, getScrollY(), 0, -(offsetToMoveY + getScrollY()), 500);
            }
        }
        mDraging = false;

        invalidate();

        if (null != mTouchListener) {
            mTouchListener.onLyricChangePlayTime(mTimePlaying);
        }
    }

    /**
     * set the touch listener
     */
    public void setTouchListener(final OnLyricTouchListener l) {
        mTouchListener = l;
    }

    private void acquireVelocityTracker(final MotionEvent event) {
        // Obtained on the first event and reused until releaseVelocityTracker.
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

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame applies the scroller's y and invalidates until the animation is finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    public void setQuickReturnCallbacks(QuickReturnCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setLyricRowLongClickListener(LyricRowLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public boolean performLongClick() {
        //这里需要延迟500ms或者其他时长回调長按方法,一旦按下后这个message回进入message队列,然后通过handlemessage取出消息,然后做后续的处理
        mHandler.sendEmptyMessageDelayed(MESSAGE_LONG_PRESS, 500);
        mStartTime = SystemClock.elapsedRealtime();
        return true;
    }

    private void doLyricRowLongClick(final boolean isFromPos, final List<? extends Sentence> lines, final int position) {

        if (longClickListener == null) {
            return;
        }

        // The listener is called only when there are lines and the long press came from a
        // position.
        if (lines != null && isFromPos) {
            longClickListener.onLongClickSentence(lines, position);
        }
    }

    /**
     * squared distance between two event positions
     */
    private float distance(MotionEvent sourceDowmn, MotionEvent targetDown) {
        // Returns the squared distance, or 0 when either event is missing, to be compared with
        // mTouchSlopSquare.
        float distance = 0;
        if (sourceDowmn != null && targetDown != null) {
            final float sourceDownX = sourceDowmn.getX();
            final float sourceDownY = sourceDowmn.getY();
            final float targetdDownxX = targetDown.getX();
            final float targetdDownY = targetDown.getY();
            distance = (sourceDownX - targetdDownxX) * (sourceDownX - targetdDownxX)
                    + (sourceDownY - targetdDownY) * (sourceDownY - targetdDownY);
        }
        return distance;
    }

    /**
     * returns the index of the lyric at the given position
     *
     * @return -1, if not found
     */
    private int getIndexForPosition(float y) {
        int findLocation = -1;
        if (mFormattedLyric != null) {
            // The touch y is converted to content y with the scroll offset, then tested against
            // the rects stored in the last drawNormalLyric pass; a later match replaces an earlier
            // one.
            final float findLocationY = y + getScrollY();
            int tmpTopShowIndex = mTopShowIndex;
            int linesShown = 0;
            final int totalLines = mFormattedLyric.count();

            while (linesShown < visibleLyricLineCount && tmpTopShowIndex < totalLines) {
                final Sentence sentence = mFormattedLyric.getSentence(tmpTopShowIndex);// single line
                if (null != sentence) {
                    final Rect rect = sentence.getSentenceRect();
                    final int lineTop = rect.top;
                    final int lineBottom = rect.bottom;
                    if (findLocationY >= lineTop && findLocationY < lineBottom) {
                        findLocation = tmpTopShowIndex;
                    }
                }
                tmpTopShowIndex++;
                linesShown++;
            }
            // defense against multi-index error
            if (mLyric != null && (findLocation < 0 || findLocation >= mLyric.getSentences().size())) {
                findLocation = -1;
            }
        }
        return findLocation;
    }

    public int getHighlightRow() {
        // Requires a formatted lyric; mFormattedLyric is null until FormatLyricTask delivers one.
        return mFormattedLyric.getHighlightRow();
    }

    public FormattedLyric getFormattedLyric() {
        return mFormattedLyric;
    }

    /**
     * removes pending handler messages and callbacks
     */
    public void destroy() {
        if (mHandler != null) {
            // Removes queued state, scroll and long-press messages and the posted long-press
            // runnable.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public String toString() {
        // Debug text: class name, identity hash, a visibility letter and the view bounds.
        final StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append('{');
        sb.append(System.identityHashCode(this));
        sb.append(' ');
        switch (getVisibility()) {
            case View.VISIBLE:
                sb.append('V');
                break;
            case View.INVISIBLE:
                sb.append('I');
                break;
            case View.GONE:
                sb.append('G');
                break;
            default:
                sb.append('.');
                break;
        }

        sb.append(' ');
        sb.append(getLeft()).append(',').append(getTop()).append('-').append(getRight()).append(',').append(getBottom());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Layouts chosen with setDisplayMode; only Normal handles touches.
     */
    public enum DisplayMode {
        Normal(0), MTV(1), BIG(2);

        DisplayMode(int mode) {

        }

    }

    /**
     * Wraps a lyric off the UI thread and applies it in onPostExecute; it reads mDisplayMode,
     * mDisplayWidth and the measure callbacks of the outer view while formatting.
     */
    private class FormatLyricTask<T> extends AsyncTask<Void, Void, T> {
        private final Lyric lyric;
        private final int version;
        private OnMeasureTextListener callback;
        private boolean skipTranslate = false;

        FormatLyricTask(final Lyric lyric, final int version, final OnMeasureTextListener listener) {
            this.lyric = lyric;
            this.version = version;
            this.callback = listener;
            // Decided once at construction, from the translation setting at that moment.
            if (!isSupportTranslate && (this.lyric instanceof PlainLyric || this.lyric instanceof RollLyric)) {
                skipTranslate = true;
            }
        }

        @Override
        protected T doInBackground(Void... params) {
            return (T) formatLyric(params);
        }

        @Override
        protected void onPostExecute(T result) {
            applyFormattedLyric((FormattedLyric) result);
        }

        protected FormattedLyric formatLyric(Void... params) {
            FormattedLyric result = null;
            if (lyric != null) {
                int version;
                // The format version passed to Lyric.format is 2 for MTV, 3 when translations are
                // skipped, and 1 otherwise.
                if (mDisplayMode == DisplayMode.MTV) {
                    version = 2;
                } else {
                    version = skipTranslate ? 3 : 1;
                }
                result = lyric.format(version, mDisplayWidth, callback);
            }
            return result;
        }

        /*
         * applyFormattedLyric
         */
        protected void applyFormattedLyric(FormattedLyric result) {
            // Results from older tasks are dropped; an empty or null result switches the view to
            // STATE_FILE_NOT_SUPPORT.
            if (curFormattedLyricVersion == version) {
                if (result != null && result.count() > 0) {
                    mFormattedLyric = result;
                    doRecomputeLyric(true);
                    // reset the mtv line caches
                    mLastTopShowIndex = -1;
                    mLastBottomShowIndex = -1;
                } else {
                    final Message msg = mHandler.obtainMessage(MESSAGE_SET_STATE,
                            STATE_FILE_NOT_SUPPORT, 0);
                    mHandler.sendMessageDelayed(msg, 0);
                }
            }
        }
    }


    /**
     * Click on the lyrics playback processing interface
     */
    public interface OnLyricTouchListener {
        /**
         * onClickPlay gets the time under the adjust line; onLyricChangePlayTime gets mTimePlaying
         * when a drag ends.
         */
        public void onClickPlay(long position);

        public void onLyricChangePlayTime(long lyricChangePlayTime);
    }

    /**
     * callbacks for lyric dragging
     */
    public interface QuickReturnCallbacks {
        /**
         * called while the lyrics are dragged
         *
         * @param previousDragOffset previous drag offset
         * @param deltaY current drag offset
         */
        void onScrollChanged(final int previousDragOffset, final int deltaY);

        /**
         * called when the touch is released or cancelled
         */
        void onUpOrCancelMotionEvent();
    }

    /**
     * Receives all formatted sentences and the index of the long-pressed line.
     */
    public interface LyricRowLongClickListener {

        /**
         * @param lrcs     the lyric lines
         * @param position the long-pressed line index
         */
        public void onLongClickSentence(final List<? extends Sentence> lrcs, final int position);

    }

}
