/*
 * Pager adapter base that tracks its items by position in a sparse array, while subclasses supply
 * item creation.
 */
package com.selvanix.music.uikit.lazyviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class LazyItemPagerAdapter<T> extends PagerAdapter {
    protected SparseArray<T> items = new SparseArray<>();

    public boolean hasItem(int position) {
        // A position with no stored item reads as null here, so hasItem returns false.
        return items.get(position) != null;
    }

    protected abstract T createItem(ViewGroup container, int position);

}
