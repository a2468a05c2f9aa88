/*
 * Hosts one kind of full search-result list in a container activity. The integer "key_index" in
 * params picks the fragment, and the action bar title is set to match it. The keyword and the
 * "click_from_search_more" flag are copied into that fragment's arguments. getContainerFragment
 * delegates to buildContainerFragment, so each call creates a new fragment and sets the title
 * again.
 */
package com.sl.whale.search.view

import android.os.Bundle
import android.support.v4.app.Fragment

import com.sl.whale.search.view.fragment.WhaleSearchResultSongFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultTopicFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultUserFragment
import com.sl.whale.search.view.fragment.WhaleSearchResultWorksFragment

class WhaleSearchShowAllBaseActivity:WhaleUiContainerActivity() {

    companion object {}

    override fun initUiModel(): Int {
        return 2
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun getContainerFragment(): Fragment {
        return buildContainerFragment()
    }

    /**
     * 依据进入的类型展示相关的fragment
     */
    private fun buildContainerFragment():Fragment{
        var fragment:Fragment
        var title = ""
        // A missing key defaults to 1, and any value outside 1 to 4 also falls back to songs, so
        // key_index 7 shows the song list under the song title.
        when(params.getInt("key_index",1)){
            1->{
                fragment = WhaleSearchResultSongFragment()
                title = "全部歌曲结果"
            }
            2->{
                fragment = WhaleSearchResultUserFragment()
                title = "全部用户结果"
            }
            3->{
                fragment = WhaleSearchResultWorksFragment()
                title = "全部作品结果"
            }
            4 ->{
                fragment = WhaleSearchResultTopicFragment()
                title = "全部话题结果"
            }
            else->{
                fragment = WhaleSearchResultSongFragment()
                title = "全部歌曲结果"
            }
        }
        updateActionBarTitle(title)
        // Only these two extras are forwarded; when they are absent, the flag becomes false and
        // the keyword becomes an empty string.
        var args = Bundle()
        args.putBoolean("click_from_search_more",params.getBoolean("click_from_search_more",false))
        args.putString("search",params.getString("search",""))
        fragment.arguments = args
        return fragment as Fragment
    }
}
