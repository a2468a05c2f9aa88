/*
 * Hosts the song-pick screen as a ViewPager of three pages (hot, recommended and ordered songs)
 * linked to a tab indicator. The page fragments are created in initView and handed, with their
 * titles, to SearchPagerAdapter on the child fragment manager.
 */
package com.sl.whale.songchoose.view

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.R as WhaleR
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.search.adapter.SearchPagerAdapter
import com.selvanix.music.uikit.pageindicator.HomeTabIndicator

class SongPickContainerFragment : WhaleUiFragment() {


    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_fragment_song_pick_container, container);
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun initView() {
        super.initView()
        // Titles line up with fragmentList by index, so both must keep the same order and length.
        val titles = arrayOf("热门", "推荐", "已点")
        val fragmentList = ArrayList<Fragment>()
        // The false flag selects the hot list, and true on the next line selects the recommended
        // list.
        fragmentList.add(WhaleOrderRecommendAndHotFragment.newInstance(false))//热门
        fragmentList.add(WhaleOrderRecommendAndHotFragment.newInstance(true))//推荐
        fragmentList.add(WhaleOrderedSongFragment())//已点

        val viewPagerSearch = view!!.findViewById<ViewPager>(WhaleR.id.viewPager)
        val pagerAdapter = SearchPagerAdapter(childFragmentManager, titles, fragmentList)
        viewPagerSearch.adapter = pagerAdapter
        // The limit equals the page count, so every page stays alive and switching tabs does not
        // rebuild it or reload its data.
        viewPagerSearch.offscreenPageLimit = titles.size;

        view!!.findViewById<HomeTabIndicator>(WhaleR.id.tabIndicator).setTextColor(Color.WHITE)

        // view!! throws if initView runs before the content view exists.
        view!!.findViewById<HomeTabIndicator>(WhaleR.id.tabIndicator)?.setViewPager(view!!.findViewById<ViewPager>(WhaleR.id.viewPager))



    }

    override fun initLazyLoad(): Boolean {

        return true
    }


}
