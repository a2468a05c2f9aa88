/*
 * Declares a Retrofit endpoint that form-posts a user id and activity id and emits the badge,
 * record and status payload, wrapped in BaseResp, as an RxJava Observable.
 */
package com.sl.whale.playpage.reposity

import com.sl.whale.api.BaseResp
import com.sl.whale.playpage.reposity.resp.LittleWhaleInfoResultPO
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiLittleWhaleInfoRxService {
    /**
     * activityId defaults to 3 when callers leave it out.
     */
    @POST("/mp/lumos-whale/v1/Badge/List")
    @FormUrlEncoded
    fun getLittleWhaleInfos(
        @Field("userid") userId: String,
        @Field("activity_id") activityId: Int = 3
    ): Observable<BaseResp<LittleWhaleInfoResultPO>>

}
