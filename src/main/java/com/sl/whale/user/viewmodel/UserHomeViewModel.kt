/*
 * Backs a user home page. loadUserHome fetches the user's info and work list together, and
 * refreshUserHome fetches the info alone. loadUserHome zips both requests through
 * UserHomeInfoCombiner and builds one mixed list: the user record first, then a works title and
 * either work cells or an empty placeholder. It publishes that list to worksLiveData and reports
 * failure through loadFailed. refreshUserHome changes the stored userId, and later loads use the
 * new id.
 */
package com.sl.whale.user.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.user.cell.model.UserHomeTitleModel
import com.sl.whale.user.cell.model.WhaleUserWorksCellModel
import com.sl.whale.user.model.UserHomeInfo
import com.sl.whale.user.model.UserHomePO
import com.sl.whale.user.model.resp.WorkListResp
import com.sl.whale.user.repository.ApiUserHomeInfoRxService
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.component.domain.cell.CellUtils
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.lego.LegoItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class UserHomeViewModel(private var userId: String) : BaseViewModel() {

    private val userHomeApi = ApiClient.getInstance().create(ApiUserHomeInfoRxService::class.java)

    /**
     * Filled only by refreshUserHome and never by loadUserHome.
     */
    val userHomeData = MutableLiveData<UserHomePO>()

    val worksLiveData = MutableLiveData<ArrayList<Any>>()

    /**
     * Set to true when the zipped request errors or when the user info comes back without a
     * result.
     */
    val loadFailed = MutableLiveData<Boolean>()

    fun loadUserHome() {
        val token = UserManager.getInstance().getToken()
        // Both requests subscribe on the IO scheduler, so zip runs them at the same time.
        val workObervable = userHomeApi.getXiuYinList(token, userId).subscribeOn(Schedulers.io())
        val userInfoObervable = userHomeApi.getUserHomeInfo(userId).subscribeOn(Schedulers.io())
        // Zip emits only when both responses arrive, so an error in either request goes to onError
        // and no partial list is published.
        RxApi.execute(this, Observable.zip<BaseResp<UserHomePO>, BaseResp<WorkListResp>, UserHomeInfo>(
                userInfoObervable, workObervable,
                UserHomeInfoCombiner.instance), object : WhaleRxSubscriber<UserHomeInfo>() {

            override fun success(info: UserHomeInfo?) {
                com.selvanix.music.util.logtrack.LogTrack.infoWithTag("devtag", JSON.toJSONString(info))
                super.success(info)
                info?.let {
                    val list = ArrayList<Any>()
                    val userData = it.mUserData
                    val workData = it.workListData

                    // A missing user result fails the whole load, and any works that did arrive
                    // are dropped.
                    if(userData.result == null) {
                        loadFailed.setValue(true)
                        return
                    }

                    if (userData.result != null) {
                        list.add(userData.result as Any)
                    }

                    // A missing works result falls back to a title with no count plus an
                    // empty-state item.
                    if (workData.result == null) {
                        list.addAll(buildDefaultList())
                    } else {
                        val titleModel = UserHomeTitleModel()
                        titleModel.title = "作品"
                        // The subtitle shows recordsTotal as a string, as the count next to the
                        // works title.
                        titleModel.subTitle = (workData.result as WorkListResp?)?.recordsTotal.toString()
                        list.add(titleModel as Any)
                        // Works are grouped into WhaleUserWorksCellModel cells after the title.
                        list.addAll(CellUtils.groupIntoCells(
                                WhaleUserWorksCellModel::class.java, (workData.result as WorkListResp).works))
                    }
                    worksLiveData.setValue(list)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                loadFailed.setValue(true)
            }
        })
    }

    /**
     * Builds the no-works section: a title with no subtitle, then an item keyed
     * "UserHomeEmptyViewHolder" with an empty payload.
     */
    private fun buildDefaultList(): ArrayList<Any> {
        val list = ArrayList<Any>()

        val titleModel = UserHomeTitleModel()
        titleModel.title = "作品"
        list.add(titleModel)

        list.add(LegoItem.of("UserHomeEmptyViewHolder", ""))
        return list
    }

    /**
     * Replaces the stored userId before fetching, so a later loadUserHome also targets this user.
     */
    fun refreshUserHome(userId: String) {
        this.userId = userId
        val observable = userHomeApi.getUserHomeInfo(userId).subscribeOn(Schedulers.io())
        RxApi.execute(this, observable, object : WhaleRxSubscriber<BaseResp<UserHomePO>>() {
            override fun success(resp: BaseResp<UserHomePO>?) {
                super.success(resp)
                // Status "2000" clears the data to null; any other status publishes the result,
                // which may itself be null.
                if(resp?.status == "2000"){
                    userHomeData.setValue(null)
                }else{
                    userHomeData.setValue(resp?.result)
                }
            }
        })
    }

    /**
     * Returns the same LiveData as the public userHomeData property.
     */
    fun getHomeData(): MutableLiveData<UserHomePO> {
        return userHomeData
    }
}
