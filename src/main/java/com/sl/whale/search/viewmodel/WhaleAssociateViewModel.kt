/*
 * Fetches search suggestions for the text typed so far and exposes them along with a matching
 * screen state. Each loadAssociates call posts Loading, cancels the request still held in
 * pendingRequest, and starts a new one whose disposable onSubscribe stores back into
 * pendingRequest. The reply then posts INIT with the list, Empty when there is nothing to show, or
 * Error on failure.
 */
package com.sl.whale.search.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.resp.WhaleAssociaiteItemResp
import com.sl.whale.search.model.resp.WhaleAssociaiteResp
import com.sl.whale.search.repository.ApiSearchService
import com.sl.whale.search.view.viewholder.WhaleAssociateViewHolder
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.business.rxapi.RxSubscriber
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ListUtil
import io.reactivex.disposables.Disposable

@LegoViewHolder(bean = WhaleAssociateViewHolder::class)
class WhaleAssociateViewModel : BaseViewModel() {

    private val apiService: ApiSearchService =
        ApiClient.getInstance().create(ApiSearchService::class.java)
    /**
     * Set in onSubscribe for each request and disposed when the next input arrives.
     */
    private var pendingRequest: Disposable? = null

    val associateResults = MutableLiveData<ArrayList<WhaleAssociaiteItemResp>>()

    val stateLiveData = MutableLiveData<StateLayout.State>()

    fun loadAssociates(str: String) {
        stateLiveData.postValue(StateLayout.State.Loading)
        // Drop the previous request so only the latest input is answered
        pendingRequest?.dispose()

        RxApi.execute(this, apiService.getAssociaite(str), object :
            RxSubscriber<BaseResp<WhaleAssociaiteResp>>() {
            override fun success(baseResp: BaseResp<WhaleAssociaiteResp>?) {
                baseResp?.run {
                    // A null response, null result, null data and an empty list all fall through
                    // to the Empty state below.
                    if (!ListUtil.isEmpty(result?.data)) {
                        // INIT is posted before the results, within the same success call.
                        stateLiveData.postValue(StateLayout.State.INIT)
                        associateResults.postValue(result?.data)
                        return
                    }
                }
                stateLiveData.postValue(StateLayout.State.Empty)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                pendingRequest = d
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                stateLiveData.postValue(StateLayout.State.Error)
            }
        })
    }
}
