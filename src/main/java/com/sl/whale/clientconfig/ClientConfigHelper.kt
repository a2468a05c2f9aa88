/*
 * Starts the client config request and hands the result to an optional listener through
 * ClientConfigSubscriber.
 */
package com.sl.whale.clientconfig

import com.sl.whale.api.ApiClient
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.uiframework.rxlifecycle.ILifecycleProvider

object ClientConfigHelper {

    interface ClientConfigListener{
        fun onClientConfig(resp : ClientConfigResp?)
    }

    /**
     * Built once, when the object is first used, and shared by every fetch.
     */
    private val apiService = ApiClient.getInstance().create(ApiClientConfigService::class.java)

    fun fetchClientConfig(lifecycleProvider: ILifecycleProvider, listener :ClientConfigListener ?){
        RxApi.execute(lifecycleProvider, apiService.getClientConfig(), ClientConfigSubscriber(listener))
    }

}
