package com.selvanix.music.uibase.ui.actionbar;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view placed in the action bar, with its id, the container it sits in and its states.
 */
public class ActionView {
    private final View mView;
    private final int mId;
    private ActionBarLayout.ActionContainer mContainer;
    private final List<ActionViewState> mStates = new ArrayList<>();
    private ActionViewState mState;

    public ActionView(View view) {
        this(view, view.getId());
    }

    public ActionView(View view, int id) {
        mView = view;
        mId = id;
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

    void setContainer(ActionBarLayout.ActionContainer container) {
        mContainer = container;
        if (mState != null) {
            notifyState();
        }
    }

    public void addStateConfig(ActionViewState state) {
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
