package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.user.util.VersionUtil
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Only message and contact_way are required; image_count and dev_info default to "0" and app_ver
 * to VersionUtil.versionName.
 */
interface ApiUserFeedbackRxService {


    /**
     * 意见反馈
     *
     * @param message 问题描述
     * @param contact_way 联系方式
     * @param image_count 图片数量
     * @param app_ver 版本号
     * @param dev_info 机型型号
     */
    @FormUrlEncoded
    @POST("/v2/UserUpload/PushUserFeedback")
    fun pushUserFeedback(
        @Field("message") message: String, @Field("contact_way") contact_way: String,
        @Field("image_count") image_count: String = "0",
        @Field("app_ver") app_ver: String = VersionUtil.getVersionName(),
        @Field("dev_info") dev_info: String = "0"): Observable<BaseResp<Any>>
}
