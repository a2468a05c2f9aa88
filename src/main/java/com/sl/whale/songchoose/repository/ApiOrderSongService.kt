/*
 * Retrofit service that fetches pages of recommended and hot songs as RxJava Observables wrapped
 * in BaseResp.
 */
package com.sl.whale.songchoose.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.songchoose.model.resp.WhaleOrderSongResp

import io.reactivex.Observable

import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 获取推荐列表、热门列表接口
 */
interface ApiOrderSongService {
    /**
     * Paging goes in query parameters even though this is a POST. The header marks the request as
     * publicly cacheable for 3600 seconds.
     */
    @POST("/api/v1/recommend/song/")
    @Headers("Cache-Control: public,max-age=3600")
    fun getRecommend(@Query("page_size") page_size: Int, @Query("page_num") page_num: Int): Observable<BaseResp<WhaleOrderSongResp>>

    /**
     * Uses the same paging and header as getRecommend, but calls the rank endpoint.
     */
    @POST("/api/v1/rank/song")
    @Headers("Cache-Control: public,max-age=3600")
    fun getHot(@Query("page_size") page_size: Int, @Query("page_num") page_num: Int): Observable<BaseResp<WhaleOrderSongResp>>
}
