/*
 * Base activity for paged lists. Its content view goes to a PagedListUiHelper, which connects the
 * views, the adapter and the view model, and this class supplies a vertical layout and an adapter
 * with a retry action.
 */
package com.selvanix.music.common.service.paging

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity

abstract class PagedListActivity<Request, Response, PO> : XiamiUiBaseActivity(), IPagedListUI<Request, Response, PO> {

    private val mPagedListUIHelper = PagedListUiHelper<Request, Response, PO>(this, this)

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        mPagedListUIHelper.onContentViewCreated(view!!)
    }

    override fun onCreatePagedListAdapter(): PagedListAdapter {
        // The retry action reads the helper's view model only when it runs, because the helper
        // assigns that model after it creates this adapter.
        val adapter = PagedListAdapter(Runnable {
            mPagedListUIHelper.mPagedListViewModel.retry()
        })
        onPagedListAdapterCreated(adapter)
        return adapter
    }

    override fun onCreateLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    abstract fun onPagedListAdapterCreated(adapter: PagedListAdapter)
}
