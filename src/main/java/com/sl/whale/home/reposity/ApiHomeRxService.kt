/*
 * Declares a Retrofit call that posts an activity id as a form field and emits the home
 * special-field list, wrapped in BaseResp, through an RxJava Observable.
 */
package com.sl.whale.home.reposity

import com.sl.whale.api.BaseResp
import com.sl.whale.home.reposity.resp.SpecialFieldPO

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiHomeRxService {
    /**
     * 获取首页专场列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public,max-age=3600")
    @POST("/mp/lumos-whale/v1/SongFragment/Menu")
    fun getHomeSpecialFieldList(
        @Field("activity_id") activity_id: Int
    ): Observable<BaseResp<ArrayList<SpecialFieldPO>>>

}
