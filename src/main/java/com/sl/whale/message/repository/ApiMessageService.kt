package com.sl.whale.message.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.message.model.MessagePO
import com.sl.whale.message.model.req.SetMsgConfigReq
import com.sl.whale.message.model.resp.GetMsgConfigResp
import com.sl.whale.message.model.resp.GetUnReadMsgCountResp
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit endpoints for user messages; each call returns an e stream that emits the server's
 * BaseResp wrapper. Form-encoded fields go as msg_type, msg_id and start, so renaming a parameter
 * does not change the wire name.
 */
interface ApiMessageService {

    /**
     * 获取用户的消息配置
     */
    @FormUrlEncoded @POST("v2/UserMsg/GetMsgCfg")
    fun getMsgConfig(): Observable<BaseResp<GetMsgConfigResp>>

    /**
     * 设置用户指定消息配置
     *
     * @param req 消息配置请求体
     */
    @FormUrlEncoded @POST("v2/UserMsg/SetMsgCfg")
    fun setMsgConfig(@Body req: SetMsgConfigReq): Observable<BaseResp<Any>>

    /**
     * 获取消息列表
     *
     * @param msgType 消息类型
     * @param msgId 消息id
     * @param start position
     */
    @FormUrlEncoded @POST("v2/UserMsg/NewMsgList")
    fun getMsgList(@Field("msg_type") msgType: Int,
                   @Field("msg_id") msgId: Int? = 0,
                   @Field("start") start: Int = 0): Observable<BaseResp<ArrayList<MessagePO>>>

    /**
     * 获取消息页面消息的未读数量
     *
     * @param msgId 消息id
     */
    @FormUrlEncoded @POST("v2/UserMsg/unReadMsgCount")
    fun getUnReadMsgCount(@Field("msg_id") msgId: String): Observable<BaseResp<List<GetUnReadMsgCountResp>>>

}
