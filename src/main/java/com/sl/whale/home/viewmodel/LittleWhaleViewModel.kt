/*
 * Loads the current user's little-whale status and records, and turns them into one mixed list of
 * row models for a list screen. loadInfo drives a state LiveData through Loading and then INIT,
 * Empty, Error or NoNetwork, and only the success path fills items. buildItems sets the order of
 * rows: an info row, a title row, then the records, each tagged with its position so the first,
 * last or only row can be drawn differently.
 */
package com.sl.whale.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.littlewhaleinfo.model.LittleWhaleInfoModel
import com.sl.whale.littlewhaleinfo.model.LittleWhaleRecordModel
import com.sl.whale.littlewhaleinfo.model.LittleWhaleTitleModel
import com.sl.whale.playpage.reposity.ApiLittleWhaleInfoRxService
import com.sl.whale.playpage.reposity.resp.LittleWhaleInfoResultPO
import com.sl.whale.rank.model.PositionItemType
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.NetworkUtil

class LittleWhaleViewModel : BaseViewModel() {

    val state: MutableLiveData<StateLayout.State> = MutableLiveData()


    fun loadInfo() {
        val userid = UserManager.getInstance().userId

        // With no user id no request is sent, and the screen goes straight to Error.
        if (TextUtils.isEmpty(userid)) {
            state.postValue(StateLayout.State.Error)
        } else {
            state.postValue(StateLayout.State.Loading)

            val service = ApiClient.getInstance().create(ApiLittleWhaleInfoRxService::class.java)
            RxApi.execute(this, service.getLittleWhaleInfos(userid), object : WhaleRxSubscriber<BaseResp<LittleWhaleInfoResultPO>>() {
                override fun success(po: BaseResp<LittleWhaleInfoResultPO>?) {
                    super.success(po)

                    val result = po?.result
                    if (result != null) {
                        // The state is posted before the items, and both are delivered later on
                        // the main thread.
                        state.postValue(StateLayout.State.INIT)
                        items.postValue(buildItems(result))
                    }

                    // A response with no result, or no response at all, shows Empty instead of an
                    // empty list.
                    if (po?.result == null)
                        state.postValue(StateLayout.State.Empty)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // A failure while the network is up is shown as Error. With no network it is
                    // shown as NoNetwork, so the user can tell the two apart.
                    if (NetworkUtil.isNetworkAvailable())
                        state.postValue(StateLayout.State.Error)
                    else
                        state.postValue(StateLayout.State.NoNetwork)
                }
            })
        }
    }

    val items = MutableLiveData<ArrayList<*>>()

    /**
     * The returned list mixes model types, and each element's class tells the adapter which row to
     * draw. An absent status or record simply leaves those rows out.
     */
    private fun buildItems(po: LittleWhaleInfoResultPO): ArrayList<*> {
        val list = ArrayList<Any>()

        val status = po.status
        if (status != null) {
            list.add(LittleWhaleInfoModel.create(status))
        }

        val record = po.record
        if (record != null) {
            // The title row is added only when at least one record follows it.
            if (record.size > 0) {
                list.add(LittleWhaleTitleModel.create())
            }
            val count = record.size
            for (i in 0 until count) {
                // A lone record is tagged SINGLE_ITEM and the method returns at once, so it is
                // never also tagged FIRST_ITEM or LAST_ITEM.
                if (i == 0 && record.size == 1) {
                    list.add(LittleWhaleRecordModel.create(record[i], PositionItemType.SINGLE_ITEM))
                    return list
                }

                // Example: three records give FIRST_ITEM, then an untagged middle row from the
                // default create, then LAST_ITEM.
                if (i == 0) {
                    list.add(LittleWhaleRecordModel.create(record[i], PositionItemType.FIRST_ITEM))
                } else if (i == record.size - 1) {
                    list.add(LittleWhaleRecordModel.create(record[i], PositionItemType.LAST_ITEM))
                } else {
                    list.add(LittleWhaleRecordModel.create(record[i]))
                }
            }
        }

        return list
    }

}
