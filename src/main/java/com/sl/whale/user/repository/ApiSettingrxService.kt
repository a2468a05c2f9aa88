/*
 * Declares a Retrofit call that form-posts an activity_id to the clear-level endpoint and emits
 * the BaseResp as an Observable.
 */
package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiSettingrxService {

    @FormUrlEncoded
    @POST("/mp/lumos-whale/v1/User/ClearLevel")
    fun clearUser(@Field("activity_id") activityId: Int): Observable<BaseResp<Any>>

}
