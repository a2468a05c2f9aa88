/*
 * Runs the base state handling with no StateLayout, then passes the result to the listener.
 */
package com.sl.whale.clientconfig

import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.selvanix.music.util.logtrack.LogTrack

class ClientConfigSubscriber(private val mListener: ClientConfigHelper.ClientConfigListener?) : WhaleRxSubscriber<BaseResp<ClientConfigResp>>(null){


    override fun success(resp: BaseResp<ClientConfigResp>?) {
        deliverResult(resp)
    }

    protected fun deliverResult(resp : BaseResp<ClientConfigResp>?) {
        super.success(resp)
        // Called on every success, including status errors and the "2000" logout, so the listener
        // may get null; failed calls never reach it.
        mListener?.onClientConfig(resp?.result)
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        LogTrack.infoWithTag("clientconfig", "onError throwable : $throwable")
    }
}
