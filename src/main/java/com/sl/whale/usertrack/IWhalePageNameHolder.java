/*
 * Lets a page supply its own tracking name pair, which ActivityPageTracker prefers over its
 * class-based lookup.
 */
package com.sl.whale.usertrack;

import android.util.Pair;

public interface IWhalePageNameHolder {
    public Pair<String, String> getPageName();
}
