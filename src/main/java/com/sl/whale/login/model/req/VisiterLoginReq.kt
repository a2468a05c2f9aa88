/*
 * Carries the device id, timestamp and code for a guest login request; all three are nullable and
 * stay null until set.
 */
package com.sl.whale.login.model.req

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @ClassName: VisiterLoginReq
 * @Description: 游客登录请求参数
 */
class VisiterLoginReq : Serializable {

    @SerializedName("deviceid")
    var deviceid: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

    @SerializedName("code")
    var code: String? = null
}
