/*
 * Retrofit declarations for three form-encoded POSTs to the same leaderboard endpoint, each
 * returning an Rx Observable of BaseResp wrapping RankInfoResp. Only userid must be passed. The
 * methods differ only in their default span and last values: history posts 0/0, yesterday posts
 * 1/1 and real-time posts 1/0.
 */
package com.sl.whale.rank.reposity

import com.sl.whale.api.BaseResp
import com.sl.whale.rank.reposity.resp.RankInfoResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiRankInfoRxService {

    @FormUrlEncoded
    @POST("/mp/lumos-whale/v1/Top/List")
    fun getHistoryRankInfo(@Field("userid") userId: String,
                           @Field("activity_id") activityId: Int = 3,
                           @Field("span") span: Int = 0,   // 0 历史榜单
                           @Field("last") last: Int = 0): Observable<BaseResp<RankInfoResp>>

    @FormUrlEncoded
    @POST("/mp/lumos-whale/v1/Top/List")
    fun getYesterdayRankInfo(@Field("userid") userId: String,
                             @Field("activity_id") activityId: Int = 3,
                             @Field("span") span: Int = 1, // 1 每日榜单
                             @Field("last") last: Int = 1): Observable<BaseResp<RankInfoResp>>


    /**
     * Same defaults as getYesterdayRankInfo except last = 0. A caller can override any default, so
     * any span/last pair can still be sent.
     */
    @FormUrlEncoded
    @POST("/mp/lumos-whale/v1/Top/List")
    fun getRealTimeRankInfo(@Field("userid") userId: String,
                            @Field("activity_id") activityId: Int = 3,
                            @Field("span") span: Int = 1, // 1 每日榜单
                            @Field("last") last: Int = 0): Observable<BaseResp<RankInfoResp>>
}
