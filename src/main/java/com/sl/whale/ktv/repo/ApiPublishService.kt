/*
 * Retrofit calls for publishing. One is a form POST whose fields come entirely from a map the
 * caller builds, and the other is a GET of a song's base info that yields a background list.
 */
package com.sl.whale.ktv.repo

import com.sl.whale.api.BaseResp
import com.sl.whale.ktv.data.resp.WhalePublishResp
import com.sl.whale.ktv.publish.pickbg.BgListResp

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiPublishService {
    @FormUrlEncoded
    @POST("v2/UserUpload/PublishVideo")
    fun publish(@FieldMap params: HashMap<String, Any>): Observable<BaseResp<WhalePublishResp>>

    /**
     * bgId is sent as 0 when omitted, and the leading slash resolves the path from the host root.
     */
    @GET("/v2/SongInfo/SongBaseInfo")
    fun getBgList(@Query("songid") songId: Long, @Query("bkg_id") bgId: Long = 0): Observable<BaseResp<BgListResp>>

}
