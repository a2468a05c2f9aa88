/*
 * Groups Retrofit calls for a user's home page: profile, works, deletion and visitor login.
 * getUserDetailInfo and getUserHomeInfo post the same target_userid to the same endpoint, so the
 * only difference is whether the response is parsed into UserAssets or UserHomePO. getWorksList
 * and getXiuYinList also share one endpoint; getXiuYinList adds userid and defaults length to 20
 * instead of 18. Because Retrofit omits null @Field values, leaving target_userid at null sends no
 * target_userid field. Paths without a leading slash, as on DelVideo and VisiterLogin, resolve
 * under the base URL's path, while those with one resolve from the host root.
 */
package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.UserAssets
import com.sl.whale.user.model.UserHomePO
import com.sl.whale.user.model.Visiter
import com.sl.whale.user.model.resp.WorkListResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * start and length page the work lists: for example, start 18 with length 18 asks for the second
 * page of getWorksList.
 */
interface ApiUserHomeInfoRxService {
    /**
     * 获取用户资产信息
     * @param target_userid 要获取的用户ID
     */
    @FormUrlEncoded
    @POST("/v2/UserLogin/GetUserInfo")
    fun getUserDetailInfo(@Field("target_userid") target_userid: String): Observable<BaseResp<UserAssets>>

    /**
     * 获取用户主页信息
     * @param target_userid 要获取的用户ID
     */
    @FormUrlEncoded
    @POST("/v2/UserLogin/GetUserInfo")
    fun getUserHomeInfo(@Field("target_userid") target_userid: String): Observable<BaseResp<UserHomePO>>


    /**
     * 获取用户作品列表
     * @param target_userid 要获取的用户ID
     */
    @FormUrlEncoded
    @POST("/v2/UserVideo/GetList_New")
    fun getWorksList(
        @Field("target_userid") target_userid: String? = null,
        @Field("start") start: Int? = 0,
        @Field("length") length: Int? = 18
    ): Observable<BaseResp<WorkListResp>>

    /**
     * 获取作品列表
     * @param userid 登录用户id
     * @param target_userid 要获取的用户ID
     */
    @FormUrlEncoded
    @POST("/v2/UserVideo/GetList_New")
    fun getXiuYinList(
        @Field("userid") userid: String,
        @Field("target_userid") target_userid: String? = null,
        @Field("start") start: Int? = 0,
        @Field("length") length: Int? = 20
    ): Observable<BaseResp<WorkListResp>>

    /**
     * 删除指定作品
     * @param video_id 作品视频id
     */
    @FormUrlEncoded
    @POST("v2/UserVideo/DelVideo")
    fun deleteUserWork(@Field("video_id") video_id: String): Observable<BaseResp<Any>>

    /**
     * 访客---信息
     * @param deviceid 设备id
     */
    @FormUrlEncoded
    @POST("v2/UserLogin/VisiterLogin")
    fun getVisiterUserInfo(@Field("deviceid") deviceid: String): Observable<BaseResp<Visiter>>
}
