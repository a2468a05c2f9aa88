/*
 * Default paged-list activity that inflates a shared paging layout and points the helper at its
 * recycler, state and swipe-refresh ids. Swipe refresh is off and onRefresh does nothing unless a
 * subclass overrides them.
 */
package com.selvanix.music.common.service.paging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selvanix.music.common.service.R

abstract class XiamiPagedListActivity<Request, Response, PO> : PagedListActivity<Request, Response, PO>() {

    override fun onEnableSwipeRefresh(): Boolean {
        return false
    }

    override fun onContentViewInit(inflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Overriding onEnableSwipeRefresh to return true selects the refresh layout, which is
        // where the helper looks up swipe_refresh.
        return inflaterView(inflater, if (onEnableSwipeRefresh()) {
            R.layout.common_xiami_refresh_paging_layout
        } else {
            R.layout.common_xiami_paging_layout
        }, viewGroup)
    }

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
