/*
 * Declares one Retrofit call that sends video_id and Privacy as URL query parameters on a GET
 * rather than as a form body, returning an untyped BaseResp.
 */
package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiUpdateVideoPrivacyService {

    /**
     * 更新视频隐私设置
     * @param video_id 视频id
     * @param Privacy 隐私设置
     */
    @GET("/v2/UserVideo/UpdateVideoPrivacy")
    fun updateVideoPrivacy(
        @Query("video_id") video_id: Long,
        @Query("Privacy") Privacy: Int
    ): Observable<BaseResp<Any>>
}
