/*
 * Serves three ready-made RecyclerViews as the pages of a ViewPager, with the page count fixed by
 * the three rank title strings.
 */
package com.sl.whale.rank.adapter

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.selvanix.music.util.ContextHolder

class RankPagerAdapter(private val itemViews: List<RecyclerView>) : PagerAdapter() {

    private var titles: Array<String> = arrayOf(ContextHolder.getAppContext().getString(R.string.whale_rank_real_time),
            ContextHolder.getAppContext().getString(R.string.whale_rank_yesterday),
            ContextHolder.getAppContext().getString(R.string.whale_rank_history))

    override fun getCount(): Int {
        // The count comes from titles, so itemViews must hold at least three views or
        // instantiateItem throws.
        return titles.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Each page is the caller's own view. It is added to the container and returned as its key,
     * which is why isViewFromObject can compare the two directly.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = itemViews[position]
        container?.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container?.removeView(itemViews[position])
    }

    companion object
}
