/*
 * Aligns items of a LinearLayoutManager-backed RecyclerView to one edge and reports where a snap
 * settled. A snap helper first calls findSnapViewFor, which picks the item to align and sets
 * snapPending when it finds one. getSnapDistance then returns the x and y scroll that bring that
 * item's edge to the padded edge of the list. The scroll listener clears snapPending when
 * scrolling settles. On the next idle state, if the flag is still set, it reports the first or
 * last fully visible position. In right-to-left layouts, start and end measurements swap.
 */
package com.sl.whale.widget.snap;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

class SnapAligner {

    /**
     * Set by findSnapViewFor, cleared on SETTLING and after a report, and read by the scroll
     * listener.
     */
    boolean snapPending;
    private int gravity;
    private boolean snapToEdge;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    GravitySnapHelper.SnapListener listener;
    /**
     * Computed in attach only for START or END gravity on API 17 and up; otherwise it stays false.
     */
    private boolean isRtl;

    public SnapAligner(int gravity, boolean snapToEdge, GravitySnapHelper.SnapListener listener) {
        // Exactly one of the four constants is accepted; combined flags and LEFT or RIGHT are
        // rejected.
        if (gravity != Gravity.START && gravity != Gravity.END && gravity != Gravity.BOTTOM && gravity != Gravity.TOP)
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        this.snapToEdge = snapToEdge;
        this.gravity = gravity;
        this.listener = listener;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A settling scroll discards any target found earlier, so a report needs a fresh
            // findSnapViewFor call after settling began.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapPending = false;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending && listener != null) {
                int pos = findSnapPosition(recyclerView);
                // When no item is completely visible the callback is skipped, but the flag is
                // still cleared.
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onSnap(pos);
                }
                snapPending = false;
            }
        }
    };

    public void attach(@NonNull RecyclerView recyclerView) {

        // A null view is ignored and leaves the state unchanged.
        if (recyclerView != null) {
            if ((gravity == Gravity.START || gravity == Gravity.END) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.isRtl = recyclerView.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            }

            if (listener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }

    }


    /**
     * Returns {dx, dy}, with 0 on an axis the manager cannot scroll. Horizontally, every gravity
     * other than START measures to the end; vertically, every gravity other than TOP does.
     */
    public int[] getSnapDistance(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.START)
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            else out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP)
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            else out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
        } else {
            out[1] = 0;
        }
        return out;
    }

    public View findSnapViewFor(RecyclerView.LayoutManager layoutManager) {
        View snapView = null;
        if (layoutManager instanceof LinearLayoutManager) {
            switch (gravity) {
                case Gravity.BOTTOM:
                    snapView = findEndSnapView(layoutManager, getVerticalHelper(layoutManager));
                    break;
                case Gravity.TOP:
                    snapView = findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
                    break;
                case Gravity.START:
                    snapView = findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
                    break;
                case Gravity.END:
                    snapView = findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
                    break;
            }
        }
        // A null lookup also cancels any pending report.
        snapPending = snapView != null;
        return snapView;
    }

    /**
     * Created on first use and cached, bound to the layout manager passed that first time.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * Positive when the leading edge lies past the padded start: a decorated start of 40 with
     * start padding 16 gives 24, so the list scrolls forward 24 px. In RTL the call is rerouted to
     * distanceToEnd with the flag set, and the flag keeps the two methods from calling each other
     * endlessly.
     */
    private int distanceToStart(View targetView, OrientationHelper helper, boolean fromEnd) {
        if (isRtl && !fromEnd)
            return distanceToEnd(targetView, helper, true);
        else
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Mirror of distanceToStart: a decorated end of 300 against a padded end of 320 gives -20,
     * which scrolls back 20 px.
     */
    private int distanceToEnd(View targetView, OrientationHelper helper, boolean fromStart) {
        if (isRtl && !fromStart)
            return distanceToStart(targetView, helper, true);
        else
            return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }


    private View findStartSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View firstVisibleChild = null;
        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            if (firstChild == RecyclerView.NO_POSITION) {
                return firstVisibleChild;
            }
            View child = layoutManager.findViewByPosition(firstChild);
            float visibleRatio;
            // Share of the first visible child still on screen. In LTR a 200 px child ending at
            // 120 gives 0.6; in RTL it is measured from the far side of the total space.
            if (isRtl)
                visibleRatio = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child);
            else
                visibleRatio = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
            // If the last adapter item is fully shown, a target is kept only with snapToEdge;
            // otherwise null is returned and no snap happens.
            boolean isLastItemVisible = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            // Snap to this child if it is mostly visible and the last item is not fully shown.
            if (visibleRatio > 0.5f && !isLastItemVisible) {
                firstVisibleChild = child;
            } else if (snapToEdge && isLastItemVisible) {
                // Keep this child when snapping to the edge and the last item is fully shown.
                firstVisibleChild = child;
            } else if (!isLastItemVisible) {
                // Less than half visible, so the next position is used instead; findViewByPosition
                // returns null if that view is not laid out.
                firstVisibleChild = layoutManager.findViewByPosition(firstChild + 1);
            }
        }
        return firstVisibleChild;
    }

    private View findEndSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View lastVisibleChild = null;
        if (layoutManager instanceof LinearLayoutManager) {
            int lastChild = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastChild == RecyclerView.NO_POSITION) {
                return lastVisibleChild;
            }
            View child = layoutManager.findViewByPosition(lastChild);
            float visibleRatio;
            // In LTR this measures how much of the last child fits before the end of the space:
            // space 1000, start 880 and width 200 give 0.6.
            if (isRtl)
                visibleRatio = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
            else
                visibleRatio = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child);
            // If position 0 is fully shown, a target is kept only with snapToEdge; otherwise null
            // is returned.
            boolean isFirstItemVisible = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
            // Snap to this child if it is mostly visible and the first item is not fully shown.
            if (visibleRatio > 0.5f && !isFirstItemVisible) {
                lastVisibleChild = child;
            } else if (snapToEdge && isFirstItemVisible) {
                lastVisibleChild = child;
            } else if (!isFirstItemVisible) {
                // Less than half visible, so the previous position is used instead.
                lastVisibleChild = layoutManager.findViewByPosition(lastChild - 1);
            }
        }
        return lastVisibleChild;
    }


    /**
     * Returns the first completely visible position for START or TOP and the last for END or
     * BOTTOM. Other layout managers, or none completely visible, give NO_POSITION.
     */
    int findSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.START || gravity == Gravity.TOP)
                return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (gravity == Gravity.END || gravity == Gravity.BOTTOM)
                return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }

        return RecyclerView.NO_POSITION;
    }

}
