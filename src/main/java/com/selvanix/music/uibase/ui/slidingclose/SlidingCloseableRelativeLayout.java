/*
 * Lets the user drag this layout to the right or downward and closes it on release. Interception
 * decides when a drag starts. After that, onTouchEvent moves the layout by setting its
 * translation. On release the layout snaps back to zero, and the close listener fires only if the
 * drag went past a third of the layout's width or height. The mode bits choose which directions
 * may start a drag.
 */
package com.selvanix.music.uibase.ui.slidingclose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout the user closes by sliding it away: to the right (mode bit 1) and/or down (mode bit 2);
 * slid past a third of its size it closes, else it springs back.
 */
public class SlidingCloseableRelativeLayout extends RelativeLayout {

    /**
     * The modes are bit flags. Both can be combined, and 0 turns sliding off.
     */
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_VERTICAL = 2;

    public interface OnSlidingCloseListener {
        void onSlidingClosed();
    }

    public interface OnSlidingScrollListener {
        void onScrollStarted();

        void onScrollEnded(boolean hasSlide);
    }

    private int mMode = MODE_HORIZONTAL | MODE_VERTICAL;
    private OnSlidingCloseListener mCloseListener;
    private OnSlidingScrollListener mScrollListener;
    private final int mTouchSlop;
    /**
     * These are raw screen coordinates, so setting this view's translation doesn't move the
     * reference point mid-drag.
     */
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /**
     * Fixed when the drag starts: true measures offset along x, false along y.
     */
    private boolean mHorizontal;

    public SlidingCloseableRelativeLayout(Context context) {
        this(context, null);
    }

    public SlidingCloseableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlidingCloseMode(int mode) {
        mMode = mode;
    }

    public void setOnSlidingCloseListener(OnSlidingCloseListener listener) {
        mCloseListener = listener;
    }

    public void setOnSlidingScrollListener(OnSlidingScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always clears the drag state, even if the last gesture ended without
                // UP or CANCEL.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // Only a rightward move counts. It must pass the touch slop and be larger than the
                // vertical move. Example with slop 8: dx 20, dy 5 starts a horizontal drag, while
                // dx -20 never does.
                if ((mMode & MODE_HORIZONTAL) != 0 && dx > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(true);
                } else if ((mMode & MODE_VERTICAL) != 0 && dy > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    startDrag(false);
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child views; from then on, events go to
        // onTouchEvent.
        return mDragging;
    }

    private void startDrag(boolean horizontal) {
        mDragging = true;
        mHorizontal = horizontal;
        if (mScrollListener != null) {
            mScrollListener.onScrollStarted();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child takes the touch, events arrive here directly, so the same start test runs
        // here. Returning true keeps the rest of the gesture coming to this view.
        if (!mDragging) {
            onInterceptTouchEvent(ev);
            if (!mDragging) {
                return true;
            }
        }
        // Clamped at 0, so dragging back past the start point holds the layout at its origin
        // instead of moving it left or up.
        float offset = Math.max(0, mHorizontal ? ev.getRawX() - mDownX : ev.getRawY() - mDownY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mHorizontal) {
                    setTranslationX(offset);
                } else {
                    setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                float size = mHorizontal ? getWidth() : getHeight();
                // Only UP can close; CANCEL always springs back. Example: width 900, offset 301 is
                // more than 300, so it closes, while 300 does not.
                boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP && offset > size / 3;
                // Both translations are reset before the listeners run, so the layout is back in
                // place when they see it.
                setTranslationX(0);
                setTranslationY(0);
                if (mScrollListener != null) {
                    // hasSlide is true whenever the final offset is positive, even if it was too
                    // short to close.
                    mScrollListener.onScrollEnded(offset > 0);
                }
                if (close && mCloseListener != null) {
                    mCloseListener.onSlidingClosed();
                }
                return true;
            default:
                return true;
        }
    }
}
