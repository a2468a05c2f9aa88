/*
 * Groups Retrofit calls for likes: one lists works a user has liked, and two post to the same
 * Thumbup endpoint. thumbup and thumbdown differ only in their default flag, 1 or 0, so passing
 * flag explicitly makes either behave like the other. The like list pages with start and length, 0
 * and 10 by default, and parses into the same WorkListResp as the home-page work lists.
 */
package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.WorkListResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * A null target_userid is dropped from the form body by Retrofit rather than sent empty.
 */
interface ApiUserThumbupService {

    /**
     * 获取赞过列表
     * @param target_userid 要获取的用户ID
     */
    @FormUrlEncoded
    @POST("/v2/UserThumbup/Thumbup_list")
    fun getLikeWorkList(
        @Field("target_userid") target_userid: String? = null,
        @Field("start") start: Int? = 0,
        @Field("length") length: Int? = 10
    ): Observable<BaseResp<WorkListResp>>

    /**
     * 点赞/取消点赞
     * @param flag  1 为点赞 0为取消点赞
     * @param product_id 产品ID
     */
    @FormUrlEncoded
    @POST("/v2/UserThumbup/Thumbup")
    fun thumbup(
        @Field("product_id") product_id: Long? = 0,
        @Field("flag") flag: Int = 1
    ): Observable<BaseResp<Any>>


    /**
     * 点赞/取消点赞
     * @param flag  1 为点赞 0为取消点赞
     * @param product_id 产品ID
     */
    @FormUrlEncoded
    @POST("/v2/UserThumbup/Thumbup")
    fun thumbdown(
        @Field("product_id") product_id: Long? = 0,
        @Field("flag") flag: Int = 0
    ): Observable<BaseResp<Any>>
}
