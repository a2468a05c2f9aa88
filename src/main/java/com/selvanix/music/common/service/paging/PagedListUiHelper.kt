/*
 * Binds a paged-list screen to its view model. onContentViewCreated finds the state, list and
 * optional swipe-refresh views by the ids that the IPagedListUI reports, sets the layout manager
 * and adapter, creates the view model, and then observes four LiveData of its pagingHelper under
 * the lifecycle owner. Submitted requests reset the list, pages and footer states go to the
 * adapter, and load states drive the StateLayout and the spinner.
 */
package com.selvanix.music.common.service.paging

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.paging.PagedList
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View

import com.selvanix.music.common.service.paging.loadmore.FooterState
import com.selvanix.music.uikit.statelayout.StateLayout

class PagedListUiHelper<Request, Response, PO>(private val mLifecycleOwner: LifecycleOwner, private val mPagedListUI: IPagedListUI<Request, Response, PO>) {
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Assigned inside onContentViewCreated, so reading it earlier throws because it is lateinit;
     * the adapter's retry action is one such reader.
     */
    lateinit var mPagedListViewModel: PagedListViewModel<Request, Response, PO>
    private var mStateLayout: StateLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mPagedListAdapter: PagedListAdapter? = null

    fun onContentViewCreated(view: View) {
        mStateLayout = view.findViewById(mPagedListUI.getStateViewId())
        mRecyclerView = view.findViewById(mPagedListUI.getRecyclerViewId())
        if (mPagedListUI.onEnableSwipeRefresh()) {
            // This view is looked up only when swipe refresh is enabled, so otherwise it stays
            // null and the loadState observer never changes a spinner.
            mSwipeRefreshLayout = view.findViewById(mPagedListUI.getSwipeRefreshLayoutId())
            mSwipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    mPagedListUI.onRefresh()
                }
            })
        }
        mRecyclerView = view.findViewById(mPagedListUI.getRecyclerViewId())
        mRecyclerView?.layoutManager = mPagedListUI.onCreateLayoutManager()
        mPagedListAdapter = mPagedListUI.onCreatePagedListAdapter()
        mRecyclerView?.adapter = mPagedListAdapter

        mPagedListViewModel = mPagedListUI.onCreateViewModel()
        mStateLayout?.setOnClickStateLayoutListener(object : StateLayout.OnClickStateLayoutListener {
            override fun onClick(state: StateLayout.State?) {
                if (state != null) {
                    when(state) {
                        // Tapping the state layout in one of these failure states reloads from
                        // scratch, and taps in any other state do nothing.
                        StateLayout.State.Error, StateLayout.State.NoNetwork, StateLayout.State.WifiOnly -> {
                            mPagedListViewModel.refresh()
                        }
                        else -> {}
                    }
                }
            }
        })

        mPagedListViewModel.pagingHelper.submit.observe(mLifecycleOwner, object : Observer<Request> {
            override fun onChanged(o: Request?) {
                // A new request resets the list: it scrolls to the top and clears the adapter
                // until the next paged list arrives.
                mRecyclerView?.scrollToPosition(0)
                mPagedListAdapter?.setList(null)
            }
        })

        mPagedListViewModel.pagingHelper.pagedList.observe(mLifecycleOwner, object : Observer<PagedList<Any>> {
            override fun onChanged(pagedList: PagedList<Any>?) {
                mPagedListAdapter?.setList(pagedList)
            }
        })

        mPagedListViewModel.pagingHelper.loadState.observe(mLifecycleOwner, object : Observer<StateLayout.State> {
            override fun onChanged(state: StateLayout.State?) {
                if (state == StateLayout.State.Loading) {
                    // The swipe-refresh indicator already shows loading, so the state layout is left alone
                    val shouldIgnore = mPagedListUI.onEnableSwipeRefresh() && (mSwipeRefreshLayout == null || mSwipeRefreshLayout!!.isRefreshing)
                    // Loading is also skipped when swipe refresh is enabled but no swipe layout
                    // was found, so this observer never shows the loading state on such screens.
                    if (!shouldIgnore) {
                        mStateLayout?.changeState(state)
                    }
                } else {
                    // Any other state, null included, ends a running pull-to-refresh before the
                    // state layout changes.
                    if (mSwipeRefreshLayout?.isRefreshing == true) {
                        mSwipeRefreshLayout?.isRefreshing = false
                    }
                    mStateLayout?.changeState(state)
                }
            }
        })

        mPagedListViewModel.pagingHelper.footerState.observe(mLifecycleOwner, object : Observer<FooterState?> {
            override fun onChanged(state: FooterState?) {
                mPagedListAdapter?.setLoadMoreFooter(state)
            }
        })
    }
}
