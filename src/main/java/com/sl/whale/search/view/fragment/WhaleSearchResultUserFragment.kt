/*
 * Shows user search results. loadData sends the query to SearchUserViewModel, the same instance
 * returned from onCreateViewModel for paging. The adapter is bound to this fragment's lifecycle
 * but gets no click listener. After the content view is built, the view model's searched flag is
 * set from isClickFromSearchAll.
 */
package com.sl.whale.search.view.fragment

import android.arch.lifecycle.ViewModelProviders
import android.util.Pair
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.resp.WhaleSearchUserResp
import com.sl.whale.search.viewmodel.SearchUserViewModel as WhaleSearchUserViewModel
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes.NodeB
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.ktx.core.lazyInit

class WhaleSearchResultUserFragment : WhaleSearchResultBaseFragment<String, BaseResp<ArrayList<WhaleSearchUserResp>>, Any>(),
        IWhalePageNameHolder {

    /**
     * Created on first access and scoped to this fragment, so each override here shares one view
     * model.
     */
    private val mViewModel by lazyInit { ViewModelProviders.of(this).get(WhaleSearchUserViewModel::class.java) }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_SEARCH_USER_RESULT
    }

    override fun loadData(query: String) {
        mViewModel.search(query)
    }

    override fun onCreateViewModel(): PagedListViewModel<String, BaseResp<ArrayList<WhaleSearchUserResp>>, Any>? {
        return mViewModel
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        // Only the lifecycle owner is set; unlike the combined page, no holder listener is
        // installed.
        adapter.setLifecycleOwner(lifecycle)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Assigned after super so the base view setup completes first; the value comes from the
        // base fragment's isClickFromSearchAll.
        mViewModel.searched = isClickFromSearchAll()
    }

}
