/*
 * Plain record for one fragment to place: its container, flag bits, transition style, priority and
 * whether it joins the back stack.
 */
package com.selvanix.music.uibase.stack;

import android.support.v4.app.Fragment;

public class FragmentEntry {

    public Fragment fragment;

    public int containerId;

    /**
     * A bit set; TransactionOptions provides tests for its 2, 4 and 8 bits.
     */
    public int flags;

    public int transitionStyle;

    public int priority;

    public boolean addToBackStack;

    public FragmentEntry() {
    }

    public FragmentEntry(Fragment fragment, int containerId, int flags, int transitionStyle, int priority, boolean addToBackStack) {
        this.fragment = fragment;
        this.containerId = containerId;
        this.flags = flags;
        this.transitionStyle = transitionStyle;
        this.priority = priority;
        this.addToBackStack = addToBackStack;
    }
}
