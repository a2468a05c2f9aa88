/*
 * Maps each action-bar container to a value such as an icon or text for one state of an action
 * view. ActionView asks getValue for its current container whenever it notifies a CallBack.
 */
package com.selvanix.music.uibase.ui.actionbar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One state of an action view, holding its value (an icon, a text...) for each container it can sit
 * in.
 */
public class ActionViewState<T> {

    /**
     * Told the state's value when an action view enters a state or moves to another container.
     */
    public interface CallBack {
        void onStateUpdate(ActionViewState actionViewState, Object value);
    }

    /**
     * Insertion order is kept, so "the first value set" is well defined. Setting an existing
     * container again changes its value but not its place in that order.
     */
    private final Map<ActionBarLayout.ActionContainer, T> mValues = new LinkedHashMap<>();

    public ActionViewState<T> setValue(ActionBarLayout.ActionContainer container, T value) {
        mValues.put(container, value);
        // Returns this so setValue calls can be chained.
        return this;
    }

    /**
     * The value for the container; for no container or one without a value, the first value set.
     */
    public T getValue(ActionBarLayout.ActionContainer container) {
        // Uses containsKey rather than a null check, so a null stored for a container is returned
        // as null, not replaced by the fallback.
        if (container != null && mValues.containsKey(container)) {
            return mValues.get(container);
        }
        // Example: LEFT set to a then RIGHT set to b. CENTER gets a, null gets a, and a state with
        // no values gives null.
        return mValues.isEmpty() ? null : mValues.values().iterator().next();
    }
}
