/*
 * Shows song search results. loadData forwards the query to SearchSongViewModel, which is also
 * returned as the paged list view model. Once the content view is built, the view model's searched
 * flag is set from isClickFromSearchAll. No adapter setup is done here.
 */
package com.sl.whale.search.view.fragment

import android.arch.lifecycle.ViewModelProviders
import android.util.Pair
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.resp.WhaleSearchSongResp
import com.sl.whale.search.viewmodel.SearchSongViewModel as WhaleSearchSongViewModel
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes.NodeB
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.lazyInit

class WhaleSearchResultSongFragment : WhaleSearchResultBaseFragment<String, BaseResp<ArrayList<WhaleSearchSongResp>>, Any>(),
        IWhalePageNameHolder {

    /**
     * The lookup is deferred until first use and scoped to this fragment, so every override here
     * reaches the same view model.
     */
    private val mViewModel by lazyInit { ViewModelProviders.of(this).get(WhaleSearchSongViewModel::class.java) }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_SEARCH_SONG_RESULT
    }

    override fun loadData(query: String) {
        mViewModel.search(query)
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {

    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Set after super returns, so the base class's view setup runs first and the flag takes
        // the value reported by isClickFromSearchAll at that point.
        mViewModel.searched = isClickFromSearchAll()
    }

    override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<ArrayList<WhaleSearchSongResp>>, Any>? {
        return mViewModel
    }

}
