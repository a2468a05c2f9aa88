/*
 * Holds the type, code and phone values for an SMS verification code request, serialized by Gson
 * under matching keys.
 */
package com.sl.whale.login.model.req

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @ClassName: GetMessageCodeReq
 * @Description: 短信验证码请求参数
 */
class GetMessageCodeReq : Serializable {

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("code")
    var code: String = ""

    @SerializedName("phone")
    var phone: String = ""
}
