/*
 * Provides a linear layout manager whose only choice is orientation.
 */
package com.sl.whale.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager that scrolls in the orientation it is given, items in their plain order.
 */
public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    public ScrollableLinearLayoutManager(Context context, int orientation) {
        // false keeps reverse layout off, so the first item sits at the start.
        super(context, orientation, false);
    }
}
