/*
 * Fragment version of PagedListActivity, with the same helper wiring, vertical layout and retry
 * adapter, built against the host activity.
 */
package com.selvanix.music.common.service.paging

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment

abstract class PagedListFragment<Request, Response, PO> : XiamiUiBaseFragment(), IPagedListUI<Request, Response, PO> {

    private val mPagedListUIHelper = PagedListUiHelper<Request, Response, PO>(this, this)

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // A null content view becomes a fresh empty View, so all of the helper's id lookups return
        // null.
        mPagedListUIHelper.onContentViewCreated(view ?: View(activity))
    }

    override fun onCreatePagedListAdapter(): PagedListAdapter {
        // Retry reads the view model only when it runs, because the helper assigns it after this
        // adapter exists.
        val adapter = PagedListAdapter(Runnable {
            mPagedListUIHelper.mPagedListViewModel.retry()
        })
        onPagedListAdapterCreated(adapter)
        return adapter
    }

    override fun onCreateLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    abstract fun onPagedListAdapterCreated(adapter: PagedListAdapter)
}
