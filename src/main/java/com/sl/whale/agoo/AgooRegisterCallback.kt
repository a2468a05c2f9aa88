/*
 * Agoo registration callback that only logs the outcome: the device token on success, or the error
 * code and message on failure, with no retry.
 */
package com.sl.whale.agoo

import com.taobao.agoo.IRegister
import com.selvanix.music.util.logtrack.LogTrack

class AgooRegisterCallback : IRegister() {
    // 注册成功时调用
    override fun onSuccess(deviceToken: String?) {
        LogTrack.infoAlt("initAgoo onSuccess deviceToken:$deviceToken")
    }

    override fun onFailure(errorCode: String?, errorMsg: String?) {
        val msg = "initAgoo onFailure errorCode:$errorCode errorMsg:$errorMsg"

        LogTrack.infoAlt(msg)
    }
}
