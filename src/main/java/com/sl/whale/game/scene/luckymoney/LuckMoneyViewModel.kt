/*
 * Opens the current red packet through the API and reports the amount as a LiveData. Each call
 * starts a new request but returns the same moneyLiveData, so callers see the latest result of any
 * call. A failed request is signalled by a negative value.
 */
package com.sl.whale.game.scene.luckymoney

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.game.scene.luckymoney.repo.ApiLuckyMoneyService
import com.sl.whale.game.scene.luckymoney.repo.OpenLuckyMoneyResp
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel

class LuckMoneyViewModel : BaseViewModel() {
    private val tag = "LuckMoneyViewModel"

    private val moneyLiveData = MutableLiveData<Float>()

    fun openLuckMoney(): LiveData<Float> {

        val mApi = ApiClient.getInstance().create(ApiLuckyMoneyService::class.java)
        // The packet token is read at call time from the user's level info.
        val token = UserManager.getInstance().userLevelInfo.currentRedPacket
        RxApi.execute(this, mApi.openLuckyMoneyPackage(token), object : WhaleRxSubscriber<BaseResp<OpenLuckyMoneyResp>>() {
            override fun success(resp: BaseResp<OpenLuckyMoneyResp>?) {
                super.success(resp)
                // The amount is published first, and only then is the user status token cleared.
                moneyLiveData.setValue(resp!!.result.money)
                UserManager.getInstance().clearUserStatusToken()
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // The fragment treats any value below zero as a failed open.
                moneyLiveData.setValue(-100f)
            }
        })

        return moneyLiveData
    }


}
