/*
 * Supplies three pager tabs. Titles are read once from string resources through the app context.
 * Each fragment is built on first request and cached by position for reuse. Only the title array
 * sets the page count, so it must stay in step with the cases in getItem.
 */
package com.sl.whale.message.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray
import com.sl.wh2599ale.R
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment
import com.selvanix.music.util.ContextHolder

class MessagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var tabTitles = arrayOf(
            ContextHolder.getAppContext().getString(R.string.whale_message),
            ContextHolder.getAppContext().getString(R.string.whale_comment),
            ContextHolder.getAppContext().getString(R.string.whale_notification)
    )
    private val fragments = SparseArray<XiamiUiBaseFragment>()

    override fun getItem(position: Int): Fragment? {
        // Positions outside 0 to 2 match no case, so null is cached and returned.
        var fragment = fragments[position]
        if (fragment == null) {
            when (position) {
                0 -> fragment = WhaleMessageFragment()
                1 -> fragment = WhaleCommentFragment()
                2 -> fragment = WhaleNotificationFragment()
            }
            fragments.put(position, fragment)
        }

        return fragment
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    companion object {}
}
