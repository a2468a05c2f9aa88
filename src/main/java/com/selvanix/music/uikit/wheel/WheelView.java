/*
 * Vertical picker that rebuilds all its children whenever the visible window moves: rebuild asks
 * the adapter for one view per row, centred on mCurrentItem, and gives each row an equal share of
 * the height. A touch drag becomes whole-row steps through setCurrentItem, which clamps the index,
 * rebuilds and then notifies changing listeners. Scrolling listeners hear a start and a finish
 * around any drag that moved at least one row. Without an adapter, rebuild leaves the view empty
 * and touches are ignored.
 */
package com.selvanix.music.uikit.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvanix.music.uikit.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: shows the visible items around the current one, which sits in the
 * middle; dragging turns it item by item.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter mAdapter;
    /**
     * Number of rows shown; setVisibleItems keeps it at least 1. With an even count the current
     * item sits just below the middle: 4 rows show current-2 through current+1.
     */
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    /**
     * Y of the point the next step is measured from; it moves by whole rows, so leftover drag
     * carries into later moves.
     */
    private float mLastY;
    /**
     * True from a drag's first step until its up or cancel, so the start and finish callbacks each
     * fire once per drag.
     */
    private boolean mScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        // Kept at 1 or more so rebuild always adds a row; 0 or a negative count becomes 1.
        mVisibleItems = Math.max(1, count);
        rebuild();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Set directly instead of through setCurrentItem, so changing listeners are not told about
        // the reset to the first item.
        mCurrentItem = 0;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to the item (kept within the items) and tells the changing listeners when it changed.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored and mCurrentItem keeps its value.
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps into 0..count-1: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            rebuild();
            // Iterates a copy, so a listener may add or remove listeners inside the callback;
            // listeners run after rebuild and see the new rows.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        } else {
            // The same index still rebuilds, refreshing the rows from the adapter, but tells no
            // listener.
            rebuild();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    /**
     * Replaces every child with new views; convertView is always passed as null, so no view is
     * reused. Rows outside 0..count-1 take the adapter's empty view.
     */
    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int half = mVisibleItems / 2;
        for (int i = mCurrentItem - half; i < mCurrentItem - half + mVisibleItems; i++) {
            View item = i >= 0 && i < mAdapter.getItemsCount() ? mAdapter.getItem(i, null, this) : mAdapter.getEmptyItem(null, this);
            // A null row becomes an empty FrameLayout, so every row still takes its equal share of
            // the height.
            if (item == null) {
                item = new FrameLayout(getContext());
            }
            item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
            // Zero height with weight 1 splits the wheel's height evenly among the rows.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /**
     * Height of one row in the current layout; 0 before layout or with no children, which stops
     * onTouchEvent from stepping.
     */
    private int itemHeight() {
        return getChildCount() == 0 ? 0 : getHeight() / getChildCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps parents such as a scroll view from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int height = itemHeight();
                float dy = event.getY() - mLastY;
                // A step is taken only after the finger has moved at least one full row from
                // mLastY.
                if (height > 0 && Math.abs(dy) >= height) {
                    if (!mScrolling) {
                        mScrolling = true;
                        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Truncates toward zero: with 40px rows, dy = 95 gives 2 steps, mLastY moves
                    // 80 and the 15px remainder carries over. Dragging down, a positive dy, moves
                    // to an earlier item.
                    int steps = (int) (dy / height);
                    mLastY += steps * height;
                    setCurrentItem(mCurrentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finish is reported only when a step was taken, matching the start callback.
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
