/*
 * Wraps one View for the action bar together with its id, its current container and an optional
 * set of states. The ActionBarLayout sets the container and calls applyPadding; the view never
 * places itself. A subclass that also implements ActionViewState.CallBack is told the current
 * state's value whenever a state is entered or the container changes. updateState accepts only
 * states registered first through addStateConfig.
 */
package com.selvanix.music.uibase.ui.actionbar;

import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view placed in the action bar, with its id, the container it sits in and its states.
 */
public class ActionView {
    /**
     * Default paddings (px): between action views, and at the outer edges of the bar.
     */
    protected static int sDefaultPaddingNormal = dp(6);
    /**
     * Both defaults are worked out once, when the class loads, from the system display density.
     * 6dp and 12dp at density 3 give 18px and 36px.
     */
    protected static int sDefaultPaddingEdgeMost = dp(12);

    // left and right padding of the view: in the middle, first on the left, last on the right
    protected int mOnNormalPaddingLeft = sDefaultPaddingNormal;
    protected int mOnNormalPaddingRight = sDefaultPaddingNormal;
    /**
     * Each instance copies the static defaults when it is built, so a subclass can change its own
     * paddings. Changing the statics later affects only views created afterwards.
     */
    protected int mOnLeftMostPaddingLeft = sDefaultPaddingEdgeMost;
    protected int mOnLeftMostPaddingRight = sDefaultPaddingNormal;
    protected int mOnRightMostPaddingLeft = sDefaultPaddingNormal;
    protected int mOnRightMostPaddingRight = sDefaultPaddingEdgeMost;

    private final View mView;
    private final int mId;
    private ActionBarLayout.ActionContainer mContainer;
    /**
     * The registered states, without duplicates; mState is always one of them or null.
     */
    private final List<ActionViewState> mStates = new ArrayList<>();
    private ActionViewState mState;

    public ActionView(View view) {
        // Takes the view's current id, so an id set on the view later doesn't change getId.
        this(view, view.getId());
    }

    public ActionView(View view, int id) {
        mView = view;
        mId = id;
    }

    private static int dp(int value) {
        // Rounds to the nearest pixel, while ActionBarLayout.dp truncates, so the same dp value
        // can differ by one pixel between the two.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Pads the view for its place in the bar.
     */
    void applyPadding(boolean leftMost, boolean rightMost) {
        // leftMost is tested first, so it wins if both flags are true. With both false the normal
        // pair applies on each side.
        int left = leftMost ? mOnLeftMostPaddingLeft : rightMost ? mOnRightMostPaddingLeft : mOnNormalPaddingLeft;
        int right = leftMost ? mOnLeftMostPaddingRight : rightMost ? mOnRightMostPaddingRight : mOnNormalPaddingRight;
        // Only the left and right padding are set; top and bottom are kept as they were.
        mView.setPadding(left, mView.getPaddingTop(), right, mView.getPaddingBottom());
    }

    public View getView() {
        return mView;
    }

    public int getId() {
        return mId;
    }

    public ActionBarLayout.ActionContainer getContainer() {
        return mContainer;
    }

    /**
     * Called by ActionBarLayout on add, and with null on removal. Listeners hear nothing until a
     * state has been entered.
     */
    void setContainer(ActionBarLayout.ActionContainer container) {
        mContainer = container;
        if (mState != null) {
            notifyState();
        }
    }

    public void addStateConfig(ActionViewState state) {
        // Duplicates are checked with equals, which ActionViewState doesn't override, so the same
        // instance can't be added twice but equal-looking states can.
        if (state != null && !mStates.contains(state)) {
            mStates.add(state);
        }
    }

    /**
     * Enters one of the added states; a state not added is ignored.
     */
    public void updateState(ActionViewState state) {
        if (state == null || !mStates.contains(state)) {
            return;
        }
        // Entering the current state again still notifies the listener.
        mState = state;
        notifyState();
    }

    public ActionViewState getState() {
        return mState;
    }

    private void notifyState() {
        if (this instanceof ActionViewState.CallBack) {
            ((ActionViewState.CallBack) this).onStateUpdate(mState, mState.getValue(mContainer));
        }
    }
}
