/*
 * Fragment version of XiamiPagedListActivity, with the same layouts, the same view ids and swipe
 * refresh disabled by default, plus an empty onRefresh for subclasses to override.
 */
package com.selvanix.music.common.service.paging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selvanix.music.common.service.R

abstract class XiamiPagedListFragment<Request, Response, PO> : PagedListFragment<Request, Response, PO>() {

    override fun onEnableSwipeRefresh(): Boolean {
        return false
    }

    override fun onContentViewInit(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Picks the refresh layout only when swipe refresh is enabled, which matches the helper's
        // lookup.
        return inflaterView(layoutInflater, if (onEnableSwipeRefresh()) {
            R.layout.common_xiami_refresh_paging_layout
        } else {
            R.layout.common_xiami_paging_layout
        }, viewGroup)
    }

    /**
     * Left empty, a pull gesture reloads nothing, and the spinner stops only when a non-loading
     * state arrives.
     */
    override fun onRefresh() {

    }

    override fun getRecyclerViewId(): Int {
        return R.id.refresh_recycler
    }

    override fun getStateViewId(): Int {
        return R.id.layout_state
    }

    override fun getSwipeRefreshLayoutId(): Int {
        return R.id.swipe_refresh
    }
}
