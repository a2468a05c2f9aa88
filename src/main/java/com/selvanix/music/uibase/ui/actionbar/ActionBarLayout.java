/*
 * Builds a fixed action bar: three horizontal rows for the left, centre and right, plus a thin
 * line along the bottom. Callers add and remove ActionView objects through addActionView and
 * removeActionView, and this layout keeps its own list of them. After every change it re-pads all
 * the views, so only the outermost views on the two sides get the wider edge padding. It tells the
 * ActionView which container it now sits in, which lets a view with states pick the matching
 * value. An optional ActionViewCallback is told of each add and each removal after the change is
 * done.
 */
package com.selvanix.music.uibase.ui.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The action bar: action views on the left, in the centre and on the right, over a bottom line.
 */
public class ActionBarLayout extends FrameLayout {

    /**
     * Picks one of the three rows; getContainer maps each constant to its LinearLayout.
     */
    public enum ActionContainer {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * Called after the view is already in, or already out of, its row and the paddings are
     * updated.
     */
    public interface ActionViewCallback {
        void onActionViewAdd(ActionView actionView, ActionContainer container);

        void onActionViewRemove(ActionView actionView, ActionContainer container);
    }

    private final LinearLayout mLeft;
    private final LinearLayout mCenter;
    private final LinearLayout mRight;
    private final View mBottomLine;
    /**
     * Every view the bar currently holds, in the order it was added; updatePaddings and
     * findActionView walk this list.
     */
    private final List<ActionView> mActionViews = new ArrayList<>();
    private ActionViewCallback mCallback;

    public ActionBarLayout(Context context) {
        super(context);
        // The rows are added before the bottom line. FrameLayout draws later children on top, so
        // the line draws over the rows.
        mLeft = container(Gravity.START | Gravity.CENTER_VERTICAL);
        mCenter = container(Gravity.CENTER);
        mRight = container(Gravity.END | Gravity.CENTER_VERTICAL);
        mBottomLine = new View(context);
        // The colour is black at alpha 0x1a out of 0xff, so the line is faint and translucent.
        mBottomLine.setBackgroundColor(Color.argb(0x1a, 0, 0, 0));
        addView(mBottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setMinimumHeight(dp(48));
    }

    private LinearLayout container(int gravity) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Each row is as wide as its content and 48dp tall, placed by gravity within the frame.
        // Gravity is the only thing that separates the three rows, so wide rows can overlap.
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), gravity));
        return layout;
    }

    private int dp(float value) {
        // Casting to int truncates. For example, 48dp at density 2.75 gives exactly 132px, while
        // 1.5dp at that density gives 4.125, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setActionViewCallback(ActionViewCallback callback) {
        mCallback = callback;
    }

    public ViewGroup getContainer(ActionContainer container) {
        // Any value other than LEFT or CENTER falls to the right row. A null container throws
        // NullPointerException, because Java switches on an enum through its ordinal.
        switch (container) {
            case LEFT:
                return mLeft;
            case CENTER:
                return mCenter;
            default:
                return mRight;
        }
    }

    /**
     * Adds the view at the end of its container (moving it there when it was added before).
     *
     * @param visible whether the view shows once added
     */
    public void addActionView(ActionView actionView, ActionContainer container, boolean visible) {
        if (actionView == null || container == null) {
            return;
        }
        // Removing first lets a second add move the view instead of listing it twice. It also
        // tells the callback of the removal before it tells it of the add.
        removeActionView(actionView);
        View view = actionView.getView();
        // A view can have only one parent, and ViewGroup.addView throws IllegalStateException
        // otherwise, so it is detached from wherever it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(visible ? VISIBLE : GONE);
        getContainer(container).addView(view);
        mActionViews.add(actionView);
        // The container is set after the view is placed, so a stateful view is notified with its
        // new container.
        actionView.setContainer(container);
        // Adding at the end of a row can take the edge padding away from the view that was last
        // there, so every view is re-padded.
        updatePaddings();
        if (mCallback != null) {
            mCallback.onActionViewAdd(actionView, container);
        }
    }

    public void removeActionView(ActionView actionView) {
        // An unknown or null view is ignored, so removing twice is harmless and fires the callback
        // only once.
        if (actionView == null || !mActionViews.remove(actionView)) {
            return;
        }
        // The container is read before it is cleared, so the right row is emptied and the callback
        // gets the row the view left.
        ActionContainer container = actionView.getContainer();
        getContainer(container).removeView(actionView.getView());
        actionView.setContainer(null);
        updatePaddings();
        if (mCallback != null) {
            mCallback.onActionViewRemove(actionView, container);
        }
    }

    /**
     * The first view on the left and the last on the right get the edge paddings.
     */
    private void updatePaddings() {
        // Example: left holds A then B, centre holds C, right holds D then E. A gets leftMost and
        // E gets rightMost. B, C and D get normal padding, and a centre view never gets edge
        // padding.
        for (ActionView actionView : mActionViews) {
            ViewGroup container = getContainer(actionView.getContainer());
            int index = container.indexOfChild(actionView.getView());
            actionView.applyPadding(container == mLeft && index == 0,
                    container == mRight && index == container.getChildCount() - 1);
        }
    }

    /**
     * Returns the first view added with that id, or null. Nothing stops two views from sharing an
     * id.
     */
    public ActionView findActionView(int id) {
        for (ActionView actionView : mActionViews) {
            if (actionView.getId() == id) {
                return actionView;
            }
        }
        return null;
    }

    public List<ActionView> getActionViews() {
        // Returns a copy, so callers can't add or remove views without the paddings and callbacks.
        return new ArrayList<>(mActionViews);
    }

    public View getBottomLine() {
        return mBottomLine;
    }
}
