/*
 * Retrofit GET that fetches one voice-correction result, passing wav_id as a query parameter and
 * emitting it wrapped in BaseResp.
 */
package com.sl.whale.ktv.correct.repo

import com.sl.whale.api.BaseResp
import com.sl.whale.ktv.correct.resp.WhaleVoiceCorrectionResp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Description : 实唱矫正接口
 */
interface ApiVoiceCorrectionService {

    @GET("v2/WavGen/GetOneResult")
    fun getCorrectVoiceDetail(@Query("wav_id") wav_id : Int):Observable<BaseResp<WhaleVoiceCorrectionResp>>
}
