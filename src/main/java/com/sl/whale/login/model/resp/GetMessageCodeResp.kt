/*
 * Receives the countdown time for an SMS code as a nullable string read from the countdowntime
 * key.
 */
package com.sl.whale.login.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @ClassName: GetMessageCodeResp
 * @Description: 短信验证码返回结果
 */
class GetMessageCodeResp : Serializable {

    @SerializedName("countdowntime")
    var countDownTime: String? = null
}
