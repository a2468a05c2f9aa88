/*
 * Carries the phone and SMS code for register-or-login; Gson writes the code under the lowercase
 * key messagecode.
 */
package com.sl.whale.login.model.req

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @ClassName: RegisterOrLoginReq
 * @Description: 注册登录请求参数
 */
class RegisterOrLoginReq : Serializable {

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("messagecode")
    var messageCode: String = ""
}
