/*
 * Fetches the real-time rank for the current token and publishes the outcome through the state and
 * rankItems LiveData. loadRank moves state to Loading, then to one of four outcomes: INIT with a
 * built item list, Empty when the response has no result, or Error or NoNetwork on failure.
 * buildItems flattens the response into row models and stores the user's own rank text in
 * selfInfo.
 */
package com.sl.whale.rank.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.rank.model.PositionItemType
import com.sl.whale.rank.model.SFRankFooterModel
import com.sl.whale.rank.model.SFRankItemModel
import com.sl.whale.rank.model.SFSelfInfoItemModel
import com.sl.whale.rank.reposity.ApiRankInfoRxService
import com.sl.whale.rank.reposity.resp.RankInfoResp
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout.State
import com.selvanix.music.util.NetworkUtil

class RealTimeRankViewModel : BaseViewModel() {

    val rankItems = MutableLiveData<ArrayList<*>>()
    val state = MutableLiveData<State>()

    /**
     * The UI can read this after a successful load, but only buildItems writes it.
     */
    var selfInfo: String = ""
        private set

    /**
     * 实时排行数据加载
     */
    fun loadRank() {
        val token = UserManager.getInstance().getToken()
        // A null or empty token ends the call at Error before any request is made.
        if (TextUtils.isEmpty(token)) {
            state.value = State.Error
            return
        }
        state.value = State.Loading
        val observable = ApiClient.getInstance().create(ApiRankInfoRxService::class.java).getRealTimeRankInfo(token)
        RxApi.execute<BaseResp<RankInfoResp>>(this, observable, object : WhaleRxSubscriber<BaseResp<RankInfoResp>>() {
            override fun success(resultBaseResp: BaseResp<RankInfoResp>?) {
                super.success(resultBaseResp)
                // A non-null result leads to INIT and a list. A null response or null result falls
                // to the Empty check below, so only one of the two branches runs.
                resultBaseResp?.result?.let {
                    state.value = State.INIT
                    rankItems.postValue(buildItems(it))
                }
                if (resultBaseResp?.result == null) {
                    state.value = State.Empty
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // Whether a connection exists is checked only at failure time and decides between
                // Error and NoNetwork.
                if (NetworkUtil.isNetworkAvailable()) {
                    state.value = State.Error
                } else {
                    state.value = State.NoNetwork
                }
            }
        })

    }

    /**
     * With self info and an empty rank list, the result has two entries: the SINGLE_ITEM self row
     * and the footer. Rows past index 0 keep their default position type.
     */
    private fun buildItems(resp: RankInfoResp): ArrayList<*> {
        val itemList = ArrayList<Any>()
        resp.selfRankInfo?.let {
            val item = SFSelfInfoItemModel().apply { updateFrom(it) }
            item.positionType = PositionItemType.SINGLE_ITEM
            selfInfo = item.selfInfo
            itemList.add(item)
        }
        resp.rankItemList?.forEachIndexed { i, po ->
            val item = SFRankItemModel().apply { updateFrom(po) }
            if (i == 0) {
                item.positionType = PositionItemType.FIRST_ITEM
            }
            itemList.add(item)
        }
        itemList.add(SFRankFooterModel())
        return itemList
    }

}
