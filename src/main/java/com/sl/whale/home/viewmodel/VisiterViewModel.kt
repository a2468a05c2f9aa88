/*
 * Gets visitor credentials for a user who is not logged in, keyed by the device's UTDID, and
 * publishes them through the visiter LiveData. If UserManager already has a visitor with a user id
 * and token, no request is made and nothing is posted.
 */
package com.sl.whale.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.user.model.Visiter
import com.sl.whale.user.repository.ApiUserHomeInfoRxService
import com.sl.whale.user.util.UserManager
import com.ut.device.UTDevice
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.logtrack.LogTrack

class VisiterViewModel : BaseViewModel() {

    private val tag = "VisiterViewModel"

    private val service = ApiClient.getInstance().create(ApiUserHomeInfoRxService::class.java)

    val visiter = MutableLiveData<Visiter>()

    fun fetchVisiter() {

        val v = UserManager.getInstance().getVisiter()
        // Both the id and the token must be non-empty to skip the request. If either is missing,
        // new credentials are fetched.
        if (v.userid != "" && v.usertoken != "") {
            LogTrack.infoWithTag(tag, "visiter info exist!")
            return
        }

        val utdId = UTDevice.getUtdid(ContextHolder.getAppContext())
        RxApi.execute(this, service.getVisiterUserInfo(utdId), object : WhaleRxSubscriber<BaseResp<Visiter>>() {
            override fun success(po: BaseResp<Visiter>?) {
                if (po != null) {
                    // The token is logged as *** so it never appears in the log, while the user id
                    // is logged in full.
                    LogTrack.infoWithTag(tag, "userid: ${po.result.userid}, usertoken: ***")
                    visiter.postValue(po.result)
                }
            }
        })
    }
}
