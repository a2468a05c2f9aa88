package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.UserFansResp
import com.sl.whale.user.model.resp.UserFollowerResp
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * followUser and unFollowUser hit the same Follow endpoint and differ only in the default flag, 1
 * to follow and 0 to unfollow; passing flag explicitly overrides either default.
 */
interface ApiUserFollowService {

    /**
     * 关注/取消关注
     * @param target_user_id 被关注用户ID
     * @param flag 1 关注  0 取消关注
     */
    @FormUrlEncoded
    @POST("/v2/UserFollow/Follow")
    fun followUser(
        @Field("target_user_id") target_user_id: Long? = 0,
        @Field("flag") flag: Int = 1
    ): Observable<BaseResp<Any>>

    /**
     * 取消关注
     * @param target_user_id 被关注用户ID
     * @param flag 1 关注  0 取消关注
     */
    @FormUrlEncoded
    @POST("/v2/UserFollow/Follow")
    fun unFollowUser(
        @Field("target_user_id") target_user_id: Long? = 0,
        @Field("flag") flag: Int = 0
    ): Observable<BaseResp<Any>>


    /**
     * 获取关注列表
     * @param visit_id   登录用户ID
     * @param start   默认值0
     * @param length   默认值10
     */
    @FormUrlEncoded
    @POST("/v2/UserFollow/FollowList")
    fun getFollowUsers(
        @Field("visit_id") visit_id: Int,
        @Field("start") start: Int? = 0,
        @Field("length") length: Int? = 10
    ): Observable<BaseResp<ArrayList<UserFollowerResp>>>


    /**
     * 获取粉丝列表
     * @param visit_id   登录用户ID
     * @param start   默认值0
     * @param length   默认值10
     */
    @FormUrlEncoded
    @POST("/v2/UserFollow/FansList")
    fun getFansUsers(
        @Field("visit_id") visit_id: Int,
        @Field("start") start: Int? = 0,
        @Field("length") length: Int? = 10
    ): Observable<BaseResp<ArrayList<UserFansResp>>>
}
