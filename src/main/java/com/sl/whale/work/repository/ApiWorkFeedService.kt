package com.sl.whale.work.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.work.model.resp.SingleVideoResp
import com.sl.whale.work.model.resp.UserWorkResp
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 说明: 视频作品api service
 */
interface ApiWorkFeedService {

    /**
     * 加载视频作品数据
     */
    @GET("/api/v1/recommend/solo/")
    fun loadWorkFeed(@Query("page_num") pageNum: Int,
                     @Query("page_size") pageSize: Int
    ): io.reactivex.Observable<BaseResp<ArrayList<UserWorkResp>>>

    /**
     * 视频详情数据
     */
    @GET("/v2/UserVideo/GetOneVideo")
    fun loadSingleWork(@Query("video_id") videoId: String): Observable<BaseResp<SingleVideoResp>>

    /**
     * 递增分享次数
     */
    @GET("/v2/UserVideo/IncreaseShareCount")
    fun increaseShareCount(@Query("video_id") videoId: String): Observable<BaseResp<Any>>

}
