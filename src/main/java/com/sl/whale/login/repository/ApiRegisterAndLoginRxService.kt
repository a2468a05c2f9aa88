package com.sl.whale.login.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.login.model.resp.GetMessageCodeResp
import com.sl.whale.login.model.resp.RegisterOrLoginResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @ClassName: ApiRegisterAndLoginRxService
 * @Description: 注册和登录
 */

interface ApiRegisterAndLoginRxService {

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("v2/UserSms/Sms")
    fun getMessageCode(@Field("code") code: String,
        @Field("phone") phone: String,
        @Field("type") type: String): Observable<BaseResp<GetMessageCodeResp>>

    /**
     * 注册或登录
     */
    @FormUrlEncoded
    @POST("v2/UserLogin/MessageLogin")
    fun registerOrLogin(@Field("phone") phone: String,
        @Field("messagecode") messageCode: String): Observable<BaseResp<RegisterOrLoginResp>>
}
