/*
 * Base for paged search-result lists that feed each query from the shared SearchStateViewModel
 * into the subclass's loadData. Every value on queryLiveData goes through request. When there is
 * no network, request shows the NoNetwork state and keeps the query; otherwise it loads it. When
 * the fragment is opened with the search-more flag, it also removes the list's top margin and
 * loads the query from params at once. Retry taps refresh the list after an error, or resend the
 * kept query after no network.
 */
package com.sl.whale.search.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.search.viewmodel.SearchStateViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.ScreenUtil

abstract class WhaleSearchResultBaseFragment<Request : Any, Response, Item> : XiamiPagedListFragment<Request, Response, Item>() {

    /**
     * Holds the last query that could not be sent because there was no network; the NoNetwork
     * retry resends it. It is empty until then.
     */
    private var mQuery: String = ""
    private val mSearchViewModel by LazyUtils.createLazy { ViewModelProviders.of(activity!!).get(SearchStateViewModel::class.java) }

    override fun initUiModel(): Int {
        return 0
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)

        mSearchViewModel.queryLiveData.observe(this, Observer {
            // A null query becomes the empty string rather than being skipped.
            request(it ?: "")
        })
        showData()
    }

    fun isClickFromSearchAll(): Boolean {
        return params.getBoolean(KEY_CLICK_FROM_SEARCH, false)
    }

    private fun showData() {
        // Both reads have defaults, so missing arguments mean no direct request and an empty
        // query.
        val fromSearchMore = params.getBoolean(KEY_CLICK_FROM_SEARCH, false)
        val search = params.getString(KEY_SEARCH, "")
        if (fromSearchMore) {
            //修改topMargin
            view!!.findViewById<RecyclerView>(ViewIds.id.recycleView).apply {
                val params = layoutParams as FrameLayout.LayoutParams
                // dp2px(0f) gives 0 px, so the list sits with no top margin.
                params.topMargin = ScreenUtil.dp2px(0f)
                this.layoutParams = params
            }
            // The query from the arguments is loaded directly, without going through the shared
            // view model.
            request(search)
        }
    }

    companion object {
        const val KEY_CLICK_FROM_SEARCH: String = "click_from_search_more"
        const val KEY_SEARCH: String = "search"
    }

    override fun onContentViewInit(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(layoutInflater, R.layout.whale_search_base_fragment, viewGroup)
    }

    override fun getRecyclerViewId(): Int {
        return R.id.recycleView
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<StateLayout>(ViewIds.id.layout_state).setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State?) {
                state?.let {
                    when (state) {
                        // A failed load reloads this list: its query was sent, so sending it again
                        // through the shared view model would be ignored as unchanged.
                        StateLayout.State.Error -> {
                            onCreateViewModel()?.refresh()
                        }
                        StateLayout.State.NoNetwork -> {
                            // Resends the query kept by request through the shared view model
                            // instead of loading it here.
                            mSearchViewModel.search(mQuery)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    private fun request(query: String) {
        // When offline, the query is stored instead of loaded; only the latest one is kept,
        // because a later offline query overwrites it.
        if (NetworkUtil.isNoNetwork()) {
            view!!.findViewById<StateLayout>(ViewIds.id.layout_state).changeState(StateLayout.State.NoNetwork)
            mQuery = query
            return
        }

        loadData(query)
    }

    /**
     * Subclasses start the actual paged load here; it is called only when NetworkUtil reports a
     * network.
     */
    abstract fun loadData(query: String)
}
