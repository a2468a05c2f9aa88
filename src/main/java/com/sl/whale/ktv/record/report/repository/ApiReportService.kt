/*
 * Retrofit declaration of a form-encoded POST that reports a user's content by type codes, content
 * id and message, and emits the server's boolean answer through an RxJava Observable.
 */
package com.sl.whale.ktv.record.report.repository

import com.sl.whale.api.BaseResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiReportService {
    /**
     * When callers omit reported_id, the string "0" is sent.
     */
    @FormUrlEncoded
    @POST("v2/UserReport/ReportContent")
    fun report(@Field("reported_userid") reported_userid: Int, @Field("report_type") report_type: Int,
               @Field("content_type") content_type: Int, @Field("content_id") content_id: String,
               @Field("message") message: String, @Field("reported_id") reported_id: String = "0")
        : Observable<BaseResp<Boolean>>
}
