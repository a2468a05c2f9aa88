/*
 * Base view model for paged lists. It owns a PagingHelper whose request-building and transform
 * hooks forward to the two abstract methods here, and its submit, retry and refresh calls pass
 * straight to that helper.
 */
package com.selvanix.music.common.service.paging

import com.selvanix.music.ktx.core.BaseViewModel

import io.reactivex.Observable

abstract class PagedListViewModel<PARAM, Response, PO> : BaseViewModel() {
    val pagingHelper = object : PagingHelper<PARAM, Response, PO>(this@PagedListViewModel) {
        // The helper's total and size arguments pass through unchanged, and size arrives as
        // pageSize.
        override fun createObservable(param: PARAM?, total: Int, size: Int): Observable<Response> {
            return onCreateObservable(param, total, size)
        }

        override fun doTransformInBackground(response: Response): PagingEntity<PO> {
            return this@PagedListViewModel.doTransformInBackground(response)
        }
    }

    fun submit() {
        pagingHelper.submit(null)
    }

    fun submit(request: PARAM) {
        pagingHelper.submit(request)
    }

    fun retry() {
        pagingHelper.retry()
    }

    fun refresh() {
        pagingHelper.refresh()
    }

    abstract fun onCreateObservable(param: PARAM?, total: Int, pageSize: Int): Observable<Response>
    abstract fun doTransformInBackground(response: Response): PagingEntity<PO>
}
