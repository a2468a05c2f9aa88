/*
 * Loads the history rank for the signed-in user and exposes it through two LiveData values: state
 * for the StateLayout and rankItems for the list. loadRank checks the token and sends the request.
 * On success, buildItems turns the response into a flat list of row models and also records the
 * user's own rank text in selfInfo.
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

/**
 * 历史热榜
 */
class HistoryRankViewModel : BaseViewModel() {

    val rankItems = MutableLiveData<ArrayList<*>>()
    val state = MutableLiveData<State>()

    /**
     * Set only by buildItems when the response has self rank info. Otherwise it keeps its previous
     * value, which starts empty.
     */
    var selfInfo: String = ""
        private set

    /**
     * 历史热榜数据加载
     */
    fun loadRank() {
        val token = UserManager.getInstance().getToken()
        // Without a token no request is sent, and the screen goes straight to Error.
        if (TextUtils.isEmpty(token)) {
            state.value = State.Error
            return
        }
        state.value = State.Loading
        val observable = ApiClient.getInstance().create(ApiRankInfoRxService::class.java).getHistoryRankInfo(token)
        RxApi.execute<BaseResp<RankInfoResp>>(this, observable, object : WhaleRxSubscriber<BaseResp<RankInfoResp>>() {
            override fun success(resultBaseResp: BaseResp<RankInfoResp>?) {
                super.success(resultBaseResp)
                resultBaseResp?.result?.let {
                    // state is set directly while rankItems is posted, so the state change lands
                    // before the list does.
                    state.value = State.INIT
                    rankItems.postValue(buildItems(it))
                }
                if (resultBaseResp?.result == null) {
                    state.value = State.Empty
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // The network check runs when the error arrives, so a lost connection shows as
                // NoNetwork instead of Error.
                if (NetworkUtil.isNetworkAvailable()) {
                    state.value = State.Error
                } else {
                    state.value = State.NoNetwork
                }
            }
        })
    }

    /**
     * Rows come in a fixed order: the self row (SINGLE_ITEM), then the rank rows with only index 0
     * marked FIRST_ITEM, then one footer that is always added. For example, self info plus three
     * ranks gives five entries, and a response with neither gives just the footer.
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
