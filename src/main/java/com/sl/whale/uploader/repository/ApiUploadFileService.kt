/*
 * Retrofit interface declaring three form-encoded POST calls, each returning an RxJava
 * `Observable` of a `BaseResp`-wrapped body. `beginUpload` sends a file type and MD5 and receives
 * an `UploadInfoResp`. `uploadUserHeadImg` sends an MD5 only. `finishAudioUpload` sends a label,
 * scenes, numeric ids, an end time and an object name, and receives a `VocalDetectorResp`.
 */
package com.sl.whale.uploader.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.uploader.resp.UploadInfoResp
import com.sl.whale.uploader.resp.VocalDetectorResp
import com.sl.whale.user.model.resp.UserHeadImageUploadResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiUploadFileService {

    @FormUrlEncoded
    @POST("/v2/UserUpload/BeginUpload")
    fun beginUpload (
            @Field("file_type") fileType : String,
            @Field("file_md5") md5 : String
            ) : Observable<BaseResp<UploadInfoResp>>

    @FormUrlEncoded
    @POST("/v2/UserUpload/UserHeadUpload")
    fun uploadUserHeadImg(@Field("md5sum") md5 : String) : Observable<BaseResp<UserHeadImageUploadResp>>

    @FormUrlEncoded
    @POST("/mp/lumos-whale/v1/SongFragment/Upload")
    fun finishAudioUpload(@Field("label") label:String, @Field("scenes") scenes:String, @Field("activity_id")
    activityId : Int, @Field("song_fragment_id")songFragmentId:Int, @Field("pure_voice_end_time") pureVoiceEndTime:Int, @Field("pure_voice_object")pureVoiceObject :
    String) :  Observable<BaseResp<VocalDetectorResp>>
}
