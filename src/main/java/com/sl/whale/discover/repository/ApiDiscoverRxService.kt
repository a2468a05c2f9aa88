/*
 * Declares the Retrofit endpoints behind the discover screens. Each endpoint sends form-encoded
 * POST fields and returns an RxJava Observable of a BaseResp wrapper. The two list calls carry a
 * one-hour max-age Cache-Control header that differs only in strategy, and the topic-songs call
 * sets none.
 */
package com.sl.whale.discover.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.discover.repository.resp.BannerResp
import com.sl.whale.discover.repository.resp.RecommentTopicResp
import com.sl.whale.discover.repository.resp.WhaleTopicOrderSongResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import java.util.ArrayList

interface ApiDiscoverRxService {

    @Headers("Cache-Control: public,max-age=3600,strategy=0")
    @FormUrlEncoded
    @POST("v2/Banner/ListAll")
    fun getBannerList(@Field("page_type") pageType: String): Observable<BaseResp<ArrayList<BannerResp>>>

    @Headers("Cache-Control: public,max-age=3600,strategy=1")
    @FormUrlEncoded
    @POST("v2/UserTopic/RecommentTopicList")
    fun getRecommentTopicList(
            @Field("start") start: Int,
            @Field("length") length: Int
    ): Observable<BaseResp<ArrayList<RecommentTopicResp>>>

    @FormUrlEncoded
    @POST("/v2/SongInfo/getSongListForTopic")
    fun getTopicSongs(
            @Field("page_num") pageNum: Int,
            @Field("page_size") pageSize: Int,
            @Field("topic_id") topicId: String
    ): Observable<BaseResp<WhaleTopicOrderSongResp>>

}
