/*
 * Declares Retrofit form-POST endpoints for showing an achievement and for setting its like state,
 * each emitting a BaseResp-wrapped RxJava Observable. The three like methods post to the same Like
 * path and differ only in the default is_like value of 1, -1 or 0. activity_id defaults to 3 in
 * every call.
 */
package com.sl.whale.playpage.reposity

import com.sl.whale.api.BaseResp
import com.sl.whale.playpage.reposity.resp.UserProduictionResultPO
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiUserProductionRxService {

    /**
     * Returns a list of results for one achievement. Here achievementId is a String, while the
     * Like calls take an Int. Retrofit leaves a null target_userid out of the form body.
     */
    @POST("/mp/lumos-whale/v1/Achievement/Show")
    @FormUrlEncoded
    fun getUserProductionResult(
        @Field("achievement_id") achievementId: String,
        @Field("target_userid") targetUserid: String? = null,
        @Field("activity_id") activityId: Int = 3
    ): Observable<BaseResp<ArrayList<UserProduictionResultPO>>>

    /**
     * Sends is_like=1 by default. A caller can pass another value and override it, so the name
     * only describes the default.
     */
    @POST("/mp/lumos-whale/v1/Achievement/Like")
    @FormUrlEncoded
    fun likeProduction(
        @Field("achievement_id") achievementId: Int,
        @Field("target_userid") targetUserid: String? = null,
        @Field("is_like") isLike: Int = 1,
        @Field("activity_id") activityId: Int = 3
    ): Observable<BaseResp<Any>>

    /**
     * Builds the same request as likeProduction, with is_like defaulting to -1.
     */
    @POST("/mp/lumos-whale/v1/Achievement/Like")
    @FormUrlEncoded
    fun unlikeProduction(
        @Field("achievement_id") achievementId: Int,
        @Field("target_userid") targetUserid: String? = null,
        @Field("is_like") isLike: Int = -1,
        @Field("activity_id") activityId: Int = 3
    ): Observable<BaseResp<Any>>

    /**
     * Builds the same request again, with is_like defaulting to 0, the third value besides 1 and
     * -1.
     */
    @POST("/mp/lumos-whale/v1/Achievement/Like")
    @FormUrlEncoded
    fun cancelLikeStatus(
        @Field("achievement_id") achievementId: Int,
        @Field("target_userid") targetUserid: String? = null,
        @Field("is_like") isLike: Int = 0,
        @Field("activity_id") activityId: Int = 3
    ): Observable<BaseResp<Any>>
}
