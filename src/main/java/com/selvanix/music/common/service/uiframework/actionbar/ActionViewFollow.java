package com.selvanix.music.common.service.uiframework.actionbar;

import android.view.LayoutInflater;

import com.selvanix.music.uibase.UiBaseResources;
import com.selvanix.music.uibase.ui.actionbar.ActionBarLayout;
import com.selvanix.music.uibase.ui.actionbar.ActionViewState;

/**
 * Follow button with three states. Each state maps the RIGHT container to a different icon-font
 * string.
 */
public class ActionViewFollow extends ActionViewIcon implements ActionViewState.CallBack{
    /**
     * Shared static instances, so every ActionViewFollow registers the same state objects.
     */
    public static ActionViewState<Integer> STATE_FOLLOW = new ActionViewState<>();
    public static ActionViewState<Integer> STATE_FOLLOWED = new ActionViewState<>();
    public static ActionViewState<Integer> STATE_FOLLOW_MUTUAL = new ActionViewState<>();
    static {
        STATE_FOLLOW.setValue(ActionBarLayout.ActionContainer.RIGHT, UiBaseResources.Strings.icon_guanzhuyou32);
        STATE_FOLLOWED.setValue(ActionBarLayout.ActionContainer.RIGHT, UiBaseResources.Strings.icon_yiguanzhuyou32);
        STATE_FOLLOW_MUTUAL.setValue(ActionBarLayout.ActionContainer.RIGHT, UiBaseResources.Strings.icon_huxiangguanzhuyou32);
    }

    public ActionViewFollow(LayoutInflater layoutInflater) {
        super(layoutInflater, ActionViewIds.FOLLOW, UiBaseResources.Strings.icon_guanzhuyou32);
        addStateConfig(STATE_FOLLOW);
        addStateConfig(STATE_FOLLOWED);
        addStateConfig(STATE_FOLLOW_MUTUAL);
        // Starts in the not-followed state, matching the icon passed to the constructor.
        updateState(STATE_FOLLOW);
    }

    @Override
    public void onStateUpdate(ActionViewState actionViewState, Object o) {
        super.onStateUpdate(actionViewState, o);

    }
}
