/*
 * Declares the Retrofit calls for a topic page: one form-encoded POST that fetches a topic's info
 * and one that fetches its video list in pages. Each result is emitted through an RxJava
 * Observable of BaseResp.
 */
package com.sl.whale.topic.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.topic.repository.resp.TopicInfoResp
import com.sl.whale.topic.repository.resp.TopicListResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiTopicDetailRxService {
    @FormUrlEncoded
    @POST("v2/UserTopic/TopicInfo")
    fun getTopicInfo(
        @Field("topic_id") topicId: String
    ): Observable<BaseResp<TopicInfoResp?>>

    @FormUrlEncoded
    @POST("v2/UserTopic/TopicVideoList")
    fun getTopicList(
        @Field("topic_id") topicId: String,
        @Field("start") start: Int,
        @Field("length") length: Int
    ): Observable<BaseResp<TopicListResp?>>
}
