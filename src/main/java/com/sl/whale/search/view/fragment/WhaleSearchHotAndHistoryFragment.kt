/*
 * Shows the search screen's hot-search tags and history tags in two wrapping lists, and turns a
 * tap on either tag into a search. Tag data comes from the fragment-scoped SearchTagViewModel:
 * tagBundleLiveData fills both lists, while tagListLiveData refills only the history. The
 * activity-scoped SearchStateViewModel links this screen to the result screens. A tag tap sets its
 * state and calls search, and each query it publishes is added to the history. Both sections start
 * hidden and appear when data arrives, and the history is saved in onDestroy.
 */
package com.sl.whale.search.view.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.sl.wh2599ale.R
import com.sl.whale.ViewIds
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.search.model.WhaleTagModel
import com.sl.whale.search.view.WhaleSearchState
import com.sl.whale.search.view.viewholder.WhaleTagViewHolder
import com.sl.whale.search.viewmodel.SearchStateViewModel
import com.sl.whale.search.viewmodel.SearchTagViewModel
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.uibase.framework.UiModelActionBarHelper
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.uikit.statelayout.StateLayout

class WhaleSearchHotAndHistoryFragment : WhaleUiFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment, so the tag data lives only as long as the fragment does; it is
     * created on first access.
     */
    private val mSearchHotViewModel by LazyUtils.createLazy { ViewModelProviders.of(this).get(SearchTagViewModel::class.java) }
    private val mHotSearchAdapter = LegoAdapter()
    private val mHistoryAdapter = LegoAdapter()
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance;
     * activity!! means first access must come after the fragment is attached.
     */
    private val mSearchViewModel by LazyUtils.createLazy { ViewModelProviders.of(activity!!).get(SearchStateViewModel::class.java) }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.whale_search_hot_and_history, container)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        initObserver()
        loadData()
    }

    /**
     * Each RecyclerView needs its own layout manager, so every call builds a new one; tags run
     * left to right and wrap onto new lines.
     */
    private fun getLayoutManager(): RecyclerView.LayoutManager {
        return FlexboxLayoutManager(activity).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
        }
    }



    override fun initView() {
        super.initView()
        view!!.findViewById<RecyclerView>(ViewIds.id.mSearchHotRecycleView).apply {
            layoutManager = this@WhaleSearchHotAndHistoryFragment.getLayoutManager()
        }
        view!!.findViewById<RecyclerView>(ViewIds.id.mSearchHotRecycleView).apply {
            adapter = mHotSearchAdapter
        }
        view!!.findViewById<RecyclerView>(ViewIds.id.mSearchHistoryRecycleView).apply {
            layoutManager = this@WhaleSearchHotAndHistoryFragment.getLayoutManager()
        }
        view!!.findViewById<RecyclerView>(ViewIds.id.mSearchHistoryRecycleView).apply {
            adapter = mHistoryAdapter
        }
        // Both sections stay hidden until showHotSearch or showHistory receives data, so titles
        // never show over lists that were never filled.
        showOrHideHotSearchView(View.GONE)
        showOrHideHistoryView(View.GONE)
        // The click handler is attached as each holder is created, so every WhaleTagViewHolder the
        // adapter builds gets it; other holder types get no handler.
        mHotSearchAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(viewHolder: ILegoViewHolder) {
                if (viewHolder is WhaleTagViewHolder) {
                    viewHolder.setOnTagClickListener(object : WhaleTagViewHolder.OnTagClickListener {
                        override fun onTagClick(data: Any?) {
                            if (data is WhaleTagModel) {

                                // Puts the shared state into result mode before the search for the
                                // tapped tag's name starts.
                                mSearchViewModel.state = WhaleSearchState.SHOW_SEARCH_RESULT

                                // Hot-tag taps log the tag name as the keyword, while history taps
                                // log no extra fields.
                                UserTrackLogger.trackEvent("搜索页", "点击热门词", mapOf("keyword" to data.name))

                                mSearchViewModel?.search(data.name)
                            }
                        }
                    })
                }
            }
        })
        mHistoryAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(viewHolder: ILegoViewHolder) {
                if (viewHolder is WhaleTagViewHolder) {
                    viewHolder.setOnTagClickListener(object : WhaleTagViewHolder.OnTagClickListener {
                        override fun onTagClick(data: Any?) {
                            if (data is WhaleTagModel) {

                                mSearchViewModel.state = WhaleSearchState.SHOW_SEARCH_RESULT

                                UserTrackLogger.trackEvent("搜索页", "点击历史词", null)

                                mSearchViewModel?.search(data.name)
                            }
                        }
                    })
                }
            }
        })

        // Every non-null query published by the shared model, whether it came from a tag tap or
        // from elsewhere, is added as a history keyword; null values are skipped.
        mSearchViewModel?.queryLiveData?.observe(this, Observer {
            it?.let {
                mSearchHotViewModel.addHistoryKeyword(it)
            }
        })
        // This stream carries only the history list, so it refreshes the history section and
        // leaves the hot section as it was.
        mSearchHotViewModel.tagListLiveData.observe(this, Observer {
            it?.let {
                showHistory(it)
            }
        })
    }

    private fun loadData() {
        // The StateLayout is handed to the view model with the load; the retry handler in
        // initListener passes the same one.
        mSearchHotViewModel.loadHotSearch(view!!.findViewById(ViewIds.id.stateLayout))
    }

    override fun initUiModel(): Int {
        return 0
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun onActionViewCreated(modelHelper: UiModelActionBarHelper?) {
        super.onActionViewCreated(modelHelper)
        modelHelper?.init()
    }

    private fun initObserver() {
        // A null bundle leaves the hot section hidden but still shows the history section, because
        // showHistory sets visibility before its null check.
        mSearchHotViewModel.tagBundleLiveData.observe(this, Observer {
            showHotSearch(it?.hotSearch)
            showHistory(it?.history)
        })
    }

    private fun showHotSearch(data: ArrayList<WhaleTagModel>?) {
        // A null list leaves the hot section hidden and its adapter untouched; any non-null list,
        // even an empty one, shows the section and replaces the items.
        data?.let {
            showOrHideHotSearchView(View.VISIBLE)
            mHotSearchAdapter.replaceItems(data as List<Any>)
        }
    }

    private fun showHistory(data: ArrayList<WhaleTagModel>?) {
        // Visibility is set before the null check, so the title, the clear icon and the list
        // appear even for null data, with the previous items kept.
        showOrHideHistoryView(View.VISIBLE)
        data?.let {
            mHistoryAdapter.replaceItems(data as List<Any>)
        }
    }

    /**
     * The title and the list share one visibility value, so they always appear or disappear
     * together.
     */
    private fun showOrHideHotSearchView(visibility: Int) {
        view!!.findViewById<TextView>(ViewIds.id.text_hot_search).visibility = visibility
        view!!.findViewById<RecyclerView>(ViewIds.id.mSearchHotRecycleView).apply {
            this.visibility = visibility
        }
    }

    /**
     * The history title, the clear icon and the list are switched together, so the clear icon is
     * visible only when the history section is.
     */
    private fun showOrHideHistoryView(visibility: Int) {
        view!!.findViewById<TextView>(ViewIds.id.mSearchHistoryTitle).apply {
            this.visibility = visibility
        }
        view!!.findViewById<ImageView>(ViewIds.id.mClearSearchHistory).apply {
            this.visibility = visibility
        }
        view!!.findViewById<RecyclerView>(ViewIds.id.mSearchHistoryRecycleView).apply {
            this.visibility = visibility
        }
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<StateLayout>(ViewIds.id.stateLayout).setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State?) {
                state?.let {
                    when (it) {
                        // Only the WifiOnly and Error states retry the hot-search load; taps in
                        // any other state do nothing.
                        StateLayout.State.WifiOnly, StateLayout.State.Error -> {
                            mSearchHotViewModel.loadHotSearch(view!!.findViewById(ViewIds.id.stateLayout))
                        }
                        else -> {
                        }
                    }
                }
            }
        })

        view!!.findViewById<ImageView>(ViewIds.id.mClearSearchHistory).setOnClickListener(this)
    }

    override fun onDestroy() {
        // The save runs before super.onDestroy, while the fragment-scoped view model is still in
        // place.
        mSearchHotViewModel.saveHistory()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // In initListener, only the clear-history icon is given this fragment as its click
        // listener.
        when(v?.id){
            R.id.mClearSearchHistory -> {
                mSearchHotViewModel.confirmClearHistory()
            }
        }
    }
}
