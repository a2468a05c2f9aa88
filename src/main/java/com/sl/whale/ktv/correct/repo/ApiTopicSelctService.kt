/*
 * Retrofit definitions for topic lookup, where both endpoints POST the form-encoded paging fields
 * start and length. Each returns an RxJava Observable of BaseResp.
 */
package com.sl.whale.ktv.correct.repo

import com.sl.whale.api.BaseResp
import com.sl.whale.ktv.correct.resp.WhaleAssociateTopicResp
import com.sl.whale.ktv.correct.resp.WhaleRecommendTopicResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiTopicSelctService {

    @POST("/v2/UserTopic/RecommentTopicList")
    @FormUrlEncoded
    fun getRecommendTopic(@Field("start") start :Int , @Field("length") length :Int):Observable<BaseResp<ArrayList<WhaleRecommendTopicResp>>>

    /**
     * The search call also sends topic_name and returns a wrapper with a total count instead of a
     * plain list.
     */
    @POST("/v2/UserTopic/SearchTopicList")
    @FormUrlEncoded
    fun getAssociaiteTopic(@Field("start") start :Int , @Field("length") length :Int, @Field("topic_name") topic_name :String):Observable<BaseResp<WhaleAssociateTopicResp>>
}
