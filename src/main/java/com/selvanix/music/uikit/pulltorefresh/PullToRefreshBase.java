/*
 * Places a subclass-made content view between a header and a footer progress bar and turns
 * vertical drags into refreshes. onInterceptTouchEvent claims a gesture once it passes the touch
 * slop in a direction the mode allows, with the subclass reporting the content at that edge.
 * onTouchEvent then shifts the whole layout with friction and, on a release past a threshold,
 * calls startRefresh. startRefresh checks the mode, the has-more flag and the intercept listener,
 * marks the view refreshing, shows the matching bar and calls the refresh listener. The caller
 * ends the refresh with onRefreshComplete or onRefreshFailed.
 */
package com.selvanix.music.uikit.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A scrolling view that refreshes when pulled down at its start and loads more when pulled up at
 * its end (or, with auto load, when its end shows); the mode says which pulls it takes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which edges take pulls. DISABLED turns off touch handling; auto load still reaches
     * startRefresh, which refuses because neither edge is permitted.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        public boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE,
        FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Content moves by half the finger distance, and the refresh threshold is measured against
     * that halved distance.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Only stored and returned by getAnimationStyle.
     */
    private final AnimationStyle mAnimationStyle;
    private boolean mRefreshing;
    /**
     * Starts true, so load-more from the end works until the caller says there is no more.
     */
    private boolean mHasMore = true;
    private boolean mAutoLoad;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnInterceptPullRefreshListener mInterceptListener;

    private final int mTouchSlop;
    /**
     * Y of the last ACTION_DOWN. Drag distances in both touch methods are measured from it, so
     * they include the slop the finger travelled before the drag was claimed.
     */
    private float mDownY;
    private boolean mBeingDragged;
    /**
     * Direction of the claimed drag, handed to startRefresh on release.
     */
    private boolean mDragFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // A null mode here falls back to PULL_FROM_START, whereas setMode(null) gives DISABLED.
        mMode = mode == null ? Mode.PULL_FROM_START : mode;
        mAnimationStyle = animStyle;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ProgressBar(context);
        mFooter = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        // Called from the constructor, before any subclass field initializers run, so
        // implementations must use only their arguments.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content all the space the two bars leave, and the bars
        // take none while GONE.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * The content shows its very start, so a pull down refreshes.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * The content shows its very end, so a pull up loads more.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public AnimationStyle getAnimationStyle() {
        return mAnimationStyle;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    /**
     * The two listener kinds are exclusive: setting one clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullBeforeRefreshListener(OnInterceptPullRefreshListener listener) {
        mInterceptListener = listener;
    }

    /**
     * Without more to load, pulls from the end (and auto load) do nothing.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setAutoLoad(boolean autoLoad) {
        mAutoLoad = autoLoad;
    }

    public void setAutoLoadEnable(boolean autoLoad) {
        setAutoLoad(autoLoad);
    }

    public boolean isAutoLoad() {
        return mAutoLoad;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        // Also undoes any leftover drag offset.
        scrollTo(0, 0);
    }

    public void onRefreshFailed() {
        onRefreshComplete();
    }

    /**
     * Starts a refresh from the start (pull down) or the end (load more) when the mode, the
     * remaining data and the intercept listener allow it.
     *
     * @return true when the refresh started
     */
    public boolean startRefresh(boolean fromStart) {
        if (mRefreshing) {
            return false;
        }
        // Parsed as fromStart ? !start : (!end || !hasMore), so the has-more flag blocks only end
        // loads.
        if (fromStart ? !mMode.permitsPullFromStart() : !mMode.permitsPullFromEnd() || !mHasMore) {
            return false;
        }
        if (mInterceptListener != null && mInterceptListener.onPullBeforeRefresh(this, fromStart)) {
            return false;
        }
        mRefreshing = true;
        (fromStart ? mHeader : mFooter).setVisibility(VISIBLE);
        // OnRefreshListener2 learns the direction, while OnRefreshListener is called the same way
        // for both. With neither set, the refresh still starts and the bar still shows.
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * Called by the content when its last item shows: loads more with auto load on.
     */
    protected void onLastItemVisible() {
        if (mAutoLoad) {
            startRefresh(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, no new pull is claimed and the content gets every touch.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A pull down past the slop at the top is checked before a pull up. Once the drag
                // is claimed, later moves go to onTouchEvent, so the direction stays fixed for the
                // rest of the gesture.
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mBeingDragged = true;
                    mDragFromStart = true;
                } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mBeingDragged = true;
                    mDragFromStart = false;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mBeingDragged) {
            // When not dragging, touches get plain LinearLayout handling.
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A negative scroll shifts the children down: a 100 px pull down sets scrollY to
                // -50.
                scrollTo(0, Math.round(-dy / FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // The layout snaps back on every release or cancel, whether or not a refresh
                // starts.
                scrollTo(0, 0);
                // a pull further than the indicator's height refreshes
                int threshold = Math.max(mHeader.getHeight(), mTouchSlop * 4);
                // With a 16 px touch slop and a smaller header, the threshold is 64 px, so the
                // finger must travel 128 px. A cancel never refreshes.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / FRICTION >= threshold) {
                    startRefresh(mDragFromStart);
                }
                return true;
            default:
                return true;
        }
    }
}
