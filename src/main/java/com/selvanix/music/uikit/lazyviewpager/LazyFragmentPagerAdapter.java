/*
 * Fixes the lazy pager adapter's item type to support Fragment and adds a marker interface.
 */
package com.selvanix.music.uikit.lazyviewpager;

import android.support.v4.app.Fragment;

public abstract class LazyFragmentPagerAdapter extends LazyItemPagerAdapter<Fragment> {
    /**
     * 负责延时加载，懒加载的fragment需要实现此接口。
     */
    public interface Laziable {
    }
}
