/*
 * Maps each API reply to a state of an optional StateLayout. A BaseResp with status "2000" forces
 * a logout, while any other non-"0" status, a null result or an empty list shows Error. Other
 * results go to the overridable showInitState, and failed calls show Error.
 */
package com.sl.whale.api

import com.sl.whale.login.event.LoginEventTwo
import com.sl.whale.user.util.TokenManager
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxSubscriber
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack

/**
 * With a null stateLayout no state is changed, but the logout on status "2000" still runs.
 */
open class WhaleRxSubscriber<DATA> constructor(private val stateLayout: StateLayout?=null) : RxSubscriber<DATA>() {

    private val tag = "WhaleRxSubscriber"

    override fun success(resp: DATA?) {
        if (resp is BaseResp<*>) {
            if (resp.status == "2000") {
                ToastUtil.showToast("登录已经过期，需要重新登录")
                UserManager.getInstance().clearUser()
                TokenManager.instance.setToken(null)
                stateLayout?.changeState(StateLayout.State.Error)
                EventBus2.getInstance().post(LoginEventTwo())
            }else if(resp.status != "0" || resp.result == null){
                LogTrack.infoWithTag(tag,"api status error")
                stateLayout?.changeState(StateLayout.State.Error)
            }else {
                // Only a List result is checked for emptiness, and an empty list is treated like a
                // failure: [] shows Error, while a non-list result goes to showInitState.
                when(resp.result){
                    is List<*>->{
                        if ((resp.result as List<*>).isEmpty()) {
                            //显示没有数据
                            stateLayout?.changeState(StateLayout.State.Error)
                        } else {
                            showInitState(resp)
                        }
                    }
                    else->{
                        showInitState(resp)
                    }
                }
            }
        }
    }

    open fun showInitState(resp: DATA?) {
        //展示数据界面
        stateLayout?.changeState(StateLayout.State.INIT)
    }

    override fun onError(throwable: Throwable) {
        //展示错误界面
        stateLayout?.changeState(StateLayout.State.Error)
    }
}
