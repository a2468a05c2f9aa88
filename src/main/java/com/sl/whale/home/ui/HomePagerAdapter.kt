/*
 * Supplies the three home tabs to a ViewPager, creating each fragment lazily and caching it by
 * position so later getItem calls return the same instance.
 */
package com.sl.whale.home.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray

import com.sl.whale.discover.ui.WhaleDiscoverFragment
import com.sl.whale.feeds.ui.WhaleFeedsFragment
import com.sl.whale.songchoose.view.SongPickContainerFragment
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment

/**
 * 首页 tab adapter
 */
class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * The array length sets the page count through getCount, and the middle tab has an empty
     * title.
     */
    private var titles: Array<String> = arrayOf("推荐", "", "活动")
    private val fragments: SparseArray<XiamiUiBaseFragment> = SparseArray()

    override fun getItem(position: Int): Fragment? {
        var fragment: XiamiUiBaseFragment? = fragments.get(position)

        // A position outside 0 to 2 gives null, and that null is stored too.
        if (fragment == null) {
            fragment = when (position) {
                0 -> WhaleFeedsFragment()
                1 -> SongPickContainerFragment()
                2 -> WhaleDiscoverFragment()
                else -> null
            }

            // Caching keeps fragment state when the pager asks for the same page again.
            fragments.put(position, fragment)
        }

        return fragment
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Indexes the array directly, so a position outside 0 to 2 throws.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    companion object
}
