/*
 * Sends SMS-code and register-or-login requests through a Retrofit service, showing a loading
 * state on the caller's StateLayout while each runs. Each public method first returns with a toast
 * when the network is unavailable, then shows loading and hands the Observable to RxApi.execute
 * with this view model as owner. Results reach observers through the user and messageCodeResult
 * LiveData, set with postValue from the subscriber. Both requests use the same StateLayoutUtil
 * instance.
 */
package com.sl.whale.login.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.login.model.resp.GetMessageCodeResp
import com.sl.whale.login.model.resp.RegisterOrLoginResp
import com.sl.whale.login.repository.ApiRegisterAndLoginRxService
import com.sl.whale.user.model.User
import com.sl.whale.user.model.UserLevelInfo
import com.sl.whale.util.StateLayoutUtil
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil

/**
 * @ClassName: LoginViewModel
 * @Description: 注册登录
 */

class LoginViewModel : BaseViewModel() {

    companion object {

        /**
         * Sent as the code field of every SMS-code request, in place of any user-entered value.
         */
        private const val platform = "ep_platform"
    }

    private val userLevelInfo = MutableLiveData<UserLevelInfo>()
    val user = MutableLiveData<User>()
    val messageCodeResult = MutableLiveData<GetMessageCodeResp>()
    private val params = MutableLiveData<HashMap<String, Any>>()
    /**
     * Created once per view model from the shared ApiClient, and used by both requests.
     */
    private val apiService: ApiRegisterAndLoginRxService = ApiClient.getInstance().create(
        ApiRegisterAndLoginRxService::class.java)
    private var loadingHelper = StateLayoutUtil()


    fun registerOrLogin(phone: String, messageCode: String, stateLayout: StateLayout) {

        // Returns before loading is shown, so nothing needs hiding on this path.
        if (NetworkUtil.isNetworkUnavailable()) {
            ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_nonetwork_tip))
            return
        }

        loadingHelper.showLoading(stateLayout)

        RxApi.execute(this, apiService.registerOrLogin(phone, messageCode),
            object : WhaleRxSubscriber<BaseResp<RegisterOrLoginResp>>() {
                override fun success(resp: BaseResp<RegisterOrLoginResp>?) {
                    handleRegisterResult(resp)
                }

                private fun handleRegisterResult(resp: BaseResp<RegisterOrLoginResp>?) {

                    loadingHelper.hideLoading(stateLayout)

                    // Loading is hidden before the base success handling runs, so it is cleared
                    // first.
                    super.success(resp)

                    // The result is posted whatever the status, so observers can receive a null or
                    // failed user.
                    resp?.let {
                        //登录
                        user.postValue(it.result)

                        // Statuses "2000" and "0" both count as success and show nothing; any
                        // other status, for example "4001", shows the server's msg.
                        if (it.status != "2000" && it.status != "0") {
                            ToastUtil.showToast(it.msg)
                        }
                    }
                }

                // When the stream fails, loading is hidden and a generic error toast is shown;
                // user is not updated.
                override fun onError(throwable: Throwable) {

                    // The stack trace is printed only when StateFlagUtil's flag is true.
                    if (StateFlagUtil.getFlag())
                        throwable.printStackTrace()

                    loadingHelper.hideLoading(stateLayout)
                    ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
                }
            })
    }

    /**
     * The type arrives as a string and is sent unchanged; the response is posted to
     * messageCodeResult.
     */
    fun requestMessageCode(phone: String, type: String, stateLayout: StateLayout) {

        if (NetworkUtil.isNetworkUnavailable()) {
            ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_nonetwork_tip))
            return
        }

        loadingHelper.showLoading(stateLayout)

        RxApi.execute(this, apiService.getMessageCode(platform, phone, type),
            object : WhaleRxSubscriber<BaseResp<GetMessageCodeResp>>() {
                override fun success(resp: BaseResp<GetMessageCodeResp>?) {
                    handleMessageCodeResult(resp)
                }

                private fun handleMessageCodeResult(resp: BaseResp<GetMessageCodeResp>?) {

                    loadingHelper.hideLoading(stateLayout)

                    super.success(resp)

                    resp?.let {
                        // This is posted before the status check, so a failed request still posts
                        // its result, which may be null.
                        messageCodeResult.postValue(it.result)

                        // Unlike login, status "0" shows a fixed success tip, "2000" shows
                        // nothing, and any other status shows msg.
                        when {
                            it.status == "0" -> ToastUtil.showToast(ContextHolder.getAppContext().getString(
                                R.string.whale_login_messagecode_success_tip))

                            it.status != "2000" -> ToastUtil.showToast(it.msg)

                            else -> {
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable) {

                    if (StateFlagUtil.getFlag())
                        throwable.printStackTrace()

                    loadingHelper.hideLoading(stateLayout)
                    ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
                }
            })
    }
}
