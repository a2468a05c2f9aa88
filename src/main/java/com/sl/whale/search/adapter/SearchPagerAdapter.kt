/*
 * Supplies search tab fragments and their titles to a view pager. The page count comes from the
 * titles, so the fragment list may be shorter than it.
 */
package com.sl.whale.search.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class SearchPagerAdapter(fm: FragmentManager, private var titles: Array<String>, private var fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // A position past the end of the fragment list falls back to the first fragment. An empty
        // list throws here.
        return if (fragments.size > position) {
            fragments[position]
        } else {
            fragments[0]
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
