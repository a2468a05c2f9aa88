/*
 * Folds any pager position into a real page index: with 3 real pages, position 7 maps to 1 and -1
 * maps to 2; with no pages the result is 0.
 */
package com.selvanix.music.uikit.xmviewpager.pageindicator;

import android.support.v4.view.PagerAdapter;

/**
 * A pager adapter that repeats its real pages; positions map back to the real pages.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    public abstract int getRealCount();

    public int getRealPosition(int position) {
        int count = getRealCount();
        return count <= 0 ? 0 : ((position % count) + count) % count;
    }
}
