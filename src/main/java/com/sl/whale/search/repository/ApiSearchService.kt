package com.sl.whale.search.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.search.model.resp.WhaleAssociaiteResp
import com.sl.whale.search.model.resp.WhaleHotSearchResp
import com.sl.whale.search.model.resp.WhaleSearchComplexResp
import com.sl.whale.search.model.resp.WhaleSearchSoloResp
import com.sl.whale.search.model.resp.WhaleSearchSongResp
import com.sl.whale.search.model.resp.WhaleSearchTopicResp
import com.sl.whale.search.model.resp.WhaleSearchUserResp

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 搜索页Service
 */
interface ApiSearchService{

    /**
     * 热门搜索
     */
    @POST("/api/v1/recommend/keyword")
    fun getHotSearch():Observable<BaseResp<ArrayList<WhaleHotSearchResp>>>

    /**
     * 自动提示
     */
    @GET("/api/v2/sug/?")
    fun getAssociaite(@Query("keyword") content: String):Observable<BaseResp<WhaleAssociaiteResp>>

    /**
     * 搜索结果
     * */
    @GET("/api/v2/search/all/?")
    fun getComplexSearch(
            @Query("keyword") content: String,
            @Query("page_size") pageSize: Int,
            @Query("page_num") pageNum: Int
    ):Observable<BaseResp<WhaleSearchComplexResp>>

    /**
     * 搜索结果-单曲
     * */
    @GET("/api/v2/search/song/?")
    fun getSongSearch(
            @Query("keyword") content: String,
            @Query("page_size") pageSize: Int,
            @Query("page_num") pageNum: Int
    ):Observable<BaseResp<java.util.ArrayList<WhaleSearchSongResp>>>

    /**
     * 搜索结果-用户
     * */
    @GET("/api/v2/search/user/?")
    fun getUserSearch(
            @Query("keyword") content: String,
            @Query("page_size") pageSize: Int,
            @Query("page_num") pageNum: Int
    ):Observable<BaseResp<java.util.ArrayList<WhaleSearchUserResp>>>

    /**
     * 搜索结果-作品
     * */
    @GET("/api/v2/search/solo/?")
    fun getWorksSearch(
            @Query("keyword") content: String,
            @Query("page_size") pageSize: Int,
            @Query("page_num") pageNum: Int
    ):Observable<BaseResp<java.util.ArrayList<WhaleSearchSoloResp>>>

    /**
     * 搜索结果-话题
     * */
    @GET("/api/v2/search/topic/?")
    fun getTopicSearch(
            @Query("keyword") content: String,
            @Query("page_size") pageSize: Int,
            @Query("page_num") pageNum: Int
    ):Observable<BaseResp<java.util.ArrayList<WhaleSearchTopicResp>>>
}
