/*
 * Loads a user's works page by page from the works-list API and turns each work into a list item
 * for the paging view. load turns a page number into an offset and counts the requests in flight.
 * Each response's subscriber decrements that count and builds items only when no other request
 * remains, so a stale reply yields an empty page. totalCount and noMoreData are LiveData that the
 * view observes, and setUserId resets noMoreData and reloads from page 1.
 */
package com.sl.whale.user.model.works

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.WorkListResp
import com.sl.whale.user.repository.ApiUserHomeInfoRxService
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.business.mvp.IPageDataLoadingView
import com.selvanix.music.common.service.business.mvp.PagingEntity
import com.selvanix.music.common.service.business.mvp.PagingPresenter
import com.selvanix.music.uikit.lego.LegoItem

class UserWorksPresenter constructor(targetUserId: String) : PagingPresenter<Any, IPageDataLoadingView<Any>>() {

    companion object

    private var worksUserId: String = targetUserId
    /**
     * Counts requests started but not yet answered; load and WorkPageSubscriber both read and
     * change it.
     */
    private var loadingCount: Int = 0
    private val pageSize: Int = 18
    private val apiService: ApiUserHomeInfoRxService = ApiClient.getInstance().create(ApiUserHomeInfoRxService::class.java)
    private var totalCount: MutableLiveData<Int>
    private var noMoreData: MutableLiveData<Boolean>

    init {
        this.totalCount = MutableLiveData()
        this.noMoreData = MutableLiveData()
    }

    fun getTotalCount() : MutableLiveData<Int> {
        return totalCount
    }

    fun getNoMoreData(): MutableLiveData<Boolean> {
        return noMoreData
    }

    fun setUserId(userId: String) {
        this.worksUserId = userId
        this.noMoreData.postValue(false)
        this.load(true, 1)
    }

    override fun load(isForceRefresh: Boolean, loadPage: Int) {
        loadingCount ++
        val page = loadingCount
        // Page 1 gives offset 0, and page 3 gives offset 36 with 18 items per page.
        val offset = (loadPage - 1) * pageSize

        val call = apiService.getWorksList(worksUserId, offset)
        executePagingRequest(call, WorkPageSubscriber(loadPage))
    }

    inner class WorkPageSubscriber constructor(private val loadPage: Int) : BasePagingSubscriber<BaseResp<WorkListResp>>() {
        override fun transformPagingEntity(result: BaseResp<WorkListResp>?): PagingEntity<Any> {
            return buildPagingEntity(result)
        }

        private fun buildPagingEntity(result: BaseResp<WorkListResp>?):PagingEntity<Any> {
            // Decremented before the check, so this response no longer counts itself as pending.
            loadingCount -= 1
            val page = loadingCount
            // a newer request is still running, so this response is stale
            return if (page != 0) {
                PagingEntity.create(ArrayList<Any>(), loadPage)

            } else {
                if (result == null) {
                    PagingEntity.create(ArrayList<Any>(), loadPage)
                } else {
                    val items = ArrayList<Any>()
                    totalCount.setValue(result.result.recordsTotal)
                    val works = result.result.works
                    works?.forEach { resp: UserWorkResp ->
                        val item = LegoItem.of("UserWorksItemViewHolder", resp)
                        items.add(item)
                    }
                    // Rounds up: 40 records give 40 / 18 = 2 with remainder 4, so totalPage
                    // becomes 3.
                    var totalPage = result.result.recordsTotal / pageSize
                    totalPage = if (result.result.recordsTotal % pageSize == 0) totalPage else totalPage + 1

                    // items.size / pageSize is 0 whenever fewer than 18 items came back, so a
                    // short page or reaching the last computed page marks that no more data
                    // remains.
                    if (items.size / pageSize == 0 || loadPage == totalPage) {
                        noMoreData.postValue(true)
                    }

                    PagingEntity.create(items, totalPage)
                }
            }
        }
    }
}
