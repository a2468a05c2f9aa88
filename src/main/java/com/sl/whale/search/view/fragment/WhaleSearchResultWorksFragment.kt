/*
 * Shows works-only search results. A query goes to SearchWorksViewModel, which is also returned as
 * the paged list view model. When the adapter is created, it gets a SoloWorksClickListener, which
 * caches the loaded works under its own key and opens the detail page. After the content view
 * exists, the searched flag is copied from isClickFromSearchAll.
 */
package com.sl.whale.search.view.fragment

import android.arch.lifecycle.ViewModelProviders
import android.util.Pair
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.resp.WhaleSearchSoloResp
import com.sl.whale.search.viewmodel.SearchWorksViewModel as WhaleSearchWorksViewModel
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes.NodeB
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.lazyInit

class WhaleSearchResultWorksFragment : WhaleSearchResultBaseFragment<String, BaseResp<ArrayList<WhaleSearchSoloResp>>, Any>(),
        IWhalePageNameHolder {

    /**
     * Looked up lazily and scoped to this fragment, so search requests and paging use one
     * instance.
     */
    private val mViewModel by lazyInit { ViewModelProviders.of(this).get(WhaleSearchWorksViewModel::class.java) }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_SEARCH_PRODUCT_RESULT
    }

    override fun loadData(query: String) {
        mViewModel.search(query)
    }

    override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<ArrayList<WhaleSearchSoloResp>>, Any>? {
        return mViewModel
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        // Unlike the combined and user pages, no lifecycle owner is set on this adapter; only the
        // works click listener is attached.
        adapter.setOnLegoViewHolderListener(SoloWorksClickListener(adapter))
    }


    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Runs after super so base setup finishes before the view model reads isClickFromSearchAll
        // into searched.
        mViewModel.searched = isClickFromSearchAll()
    }
}
