/*
 * Fetches the topic page's banner list each time requestBanners is called and exposes it through a
 * LiveData holder that callers read via getBanners. The network result is posted from the
 * subscriber callback, so observers receive it asynchronously.
 */
package com.sl.whale.discover.home

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.discover.repository.ApiDiscoverRxService
import com.sl.whale.discover.repository.resp.BannerResp
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import java.util.ArrayList

class BannerViewModel : BaseViewModel() {

    private val apiService = ApiClient.getInstance().create(ApiDiscoverRxService::class.java)
    private val bannerLiveData = MutableLiveData<ArrayList<BannerResp>?>()

    /**
     * Returns the mutable holder itself, so callers can observe it and can also write to it.
     */
    fun getBanners() = bannerLiveData

    fun requestBanners() {
        RxApi.execute(this, apiService.getBannerList("topic"),
                object : WhaleRxSubscriber<BaseResp<ArrayList<BannerResp>>>() {
                    override fun success(resp: BaseResp<ArrayList<BannerResp>>?) {
                        super.success(resp)
                        // A null response or a null result is posted as null, so observers must
                        // handle a null list.
                        val list = resp?.result
                        bannerLiveData.postValue(list)
                    }
                })
    }
}
