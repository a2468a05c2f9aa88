/*
 * Shows the combined search results page. loadData passes the query to the complex search view
 * model, and onCreateViewModel returns that same instance as the paged list view model. Once the
 * adapter is built, it is bound to this fragment's lifecycle and given a
 * ComplexWorksClickListener, so tapping a works row opens the detail page.
 */
package com.sl.whale.search.view.fragment

import android.arch.lifecycle.ViewModelProviders
import android.util.Pair
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.resp.WhaleSearchComplexResp
import com.sl.whale.search.viewmodel.SearchComplexViewModel as WhaleSearchComplexViewModel
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes.NodeB
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.lazyInit

class WhaleSearchResultComplexFragment :
        WhaleSearchResultBaseFragment<String, BaseResp<WhaleSearchComplexResp>, Any>(),
        IWhalePageNameHolder {

    /**
     * The lookup runs on first access, and ViewModelProviders scopes the instance to this
     * fragment, so loadData and onCreateViewModel use one object.
     */
    private val mSearchComplexViewModel by lazyInit { ViewModelProviders.of(this).get(WhaleSearchComplexViewModel::class.java) }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_SEARCH_RESULT
    }

    override fun loadData(query: String) {
        mSearchComplexViewModel.search(query)
    }

    override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<WhaleSearchComplexResp>, Any>? {
        return mSearchComplexViewModel
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        adapter.setLifecycleOwner(lifecycle)
        // The listener keeps this adapter so it can read the loaded list when a row is clicked.
        adapter.setOnLegoViewHolderListener(ComplexWorksClickListener(adapter))
    }


}
