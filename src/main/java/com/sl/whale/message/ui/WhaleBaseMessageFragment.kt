package com.sl.whale.message.ui

import android.view.View
import com.sl.whale.message.viewmodel.BaseMessageViewModel
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.XiamiPagedListFragment

/**
 * A tab of the message center: a pull-to-refresh list of one kind of message, loaded when the tab
 * is made; [getViewModel] makes the tab's view model (kept for the fragment's life).
 */
abstract class WhaleBaseMessageFragment<Request, Response, PO> : XiamiPagedListFragment<Request, Response, PO>() {

    abstract fun getViewModel(): BaseMessageViewModel<Request, Response, PO>

    private val mViewModel by lazy { getViewModel() }

    override fun onCreateViewModel(): PagedListViewModel<Request, Response, PO> = mViewModel

    override fun onEnableSwipeRefresh(): Boolean = true

    /** A tab under the message screen's action bar: no action bar of its own. */
    override fun initUiModel(): Int = 0

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        mViewModel.submit()
    }

    override fun onRefresh() {
        mViewModel.refresh()
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        adapter.setLifecycleOwner(lifecycle)
    }
}
