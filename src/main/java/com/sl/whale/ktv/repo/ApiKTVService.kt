/*
 * Retrofit declarations for the karaoke backend, each returning an RxJava Observable of BaseResp.
 * It fetches song detail for a song and backing track, reports a finished pure-voice upload, and
 * pushes that voice under a product id. It also checks which songs can be repaired and requests a
 * repair. The POST calls send form fields, and the GET calls send query parameters.
 */
package com.sl.whale.ktv.repo

import com.sl.whale.api.BaseResp
import com.sl.whale.ktv.data.resp.WaveGenFinishUploadResp
import com.sl.whale.ktv.data.resp.WhaleCanRepairResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiKTVService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root. Paths without the
     * slash resolve relative to the base URL's path.
     */
    @GET("/v1/data/song/detail")
    fun getSongDetail(@Query("songid") songid: Long, @Query("bkg_id") bkgId: Long): Observable<BaseResp<KTVSongDetailResp>>

    @FormUrlEncoded
    @POST("v2/WavGen/FinishUpload")
    fun uploadPureVoice(@Field("file_md5") md5: String, @Field("song_id") songId: String, @Field("headset") headset: Int,
                        @Field("voice_length_sec") voiceDuration: Long, @Field("begin_time") startTime: Long,
                        @Field("end_time") endTime: Long, @Field("no_zero_fill") noZeroFill: Long,
                        @Field("f0_shift_original") offsetVoice: Long, @Field("format_type") formatType: Long)
            : Observable<BaseResp<WaveGenFinishUploadResp>>

    /**
     * Sends the same fields as uploadPureVoice plus product_id, and its response payload is left
     * untyped.
     */
    @FormUrlEncoded
    @POST("v2/UserUpload/PushPureVoice")
    fun pushPureVoice(@Field("file_md5") md5: String, @Field("song_id") songId: String, @Field("headset") headset: Int,
                        @Field("voice_length_sec") voiceDuration: Long, @Field("begin_time") startTime: Long,
                        @Field("end_time") endTime: Long, @Field("product_id") productId: Long, @Field("no_zero_fill") noZeroFill: Long,
                        @Field("f0_shift_original") offsetVoice: Long, @Field("format_type") formatType: Long)
            : Observable<BaseResp<Any>>

    //可以修复的歌曲列表
    @GET("v2/WavGen/CanRepair")
    fun getCanRepair(@Query("song_id") songId: String): Observable<BaseResp<WhaleCanRepairResp>>

    /**
     * Sends the song id together with a wav_id; the response payload is untyped.
     */
    @FormUrlEncoded
    @POST("v2/WavGen/Repair")
    fun requestRepair(@Field("song_id") songId: String, @Field("wav_id") wavId: String): Observable<BaseResp<Any>>


}
