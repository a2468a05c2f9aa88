/*
 * Backs the yesterday rank page. loadRank requests yesterday's ranking with the user's token, and
 * the response drives state and rankItems. buildItems turns a successful result into row models in
 * a fixed order: self row first, ranking rows next, footer last. The self row's text is kept in
 * selfInfo for the screen.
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
 * 昨日榜单
 */
class YesterdayRankViewModel : BaseViewModel() {


    /**
     * The list mixes self, rank and footer models, so its element type is star-projected.
     */
    val rankItems = MutableLiveData<ArrayList<*>>()
    val state = MutableLiveData<State>()

    var selfInfo: String = ""
        private set

    /**
     * 昨日排行数据加载
     */
    fun loadRank() {
        val token = UserManager.getInstance().getToken()
        if (TextUtils.isEmpty(token)) {
            // With no token, the state goes to Error and no request is made.
            state.value = State.Error
            return
        }
        // Loading is set with setValue, which LiveData allows only on the main thread, so loadRank
        // must be called there.
        state.value = State.Loading
        val observable = ApiClient.getInstance().create(ApiRankInfoRxService::class.java).getYesterdayRankInfo(token)
        RxApi.execute<BaseResp<RankInfoResp>>(this, observable, object : WhaleRxSubscriber<BaseResp<RankInfoResp>>() {
            override fun success(resultBaseResp: BaseResp<RankInfoResp>?) {
                super.success(resultBaseResp)
                // Items are built and posted only for a non-null result. A missing result leaves
                // rankItems untouched and sets Empty.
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
                // A failure counts as NoNetwork only when no connection is available at that
                // moment.
                if (NetworkUtil.isNetworkAvailable()) {
                    state.value = State.Error
                } else {
                    state.value = State.NoNetwork
                }
            }
        })
    }

    /**
     * For example, a response with no self info and two ranks yields three entries: rank 1 marked
     * FIRST_ITEM, rank 2 with its default type, and the footer.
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
