/*
 * Wallet calls for a red-bag activity: getBalance posts the activity id and parses a
 * GetBalanceResp, while widthDraw form-posts money, account and real_name, all as strings. The
 * withdrawal response carries no typed payload.
 */
package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.GetBalanceResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Form fields are matched by name, so parameter order here need not follow the server's field
 * order.
 */
interface ApiWalletRxService {

    /**
     * 查询金额接口
     * @param activity_id 红包活动id
     */
    @FormUrlEncoded
    @POST("/v2/RedBag/getBalance")
    fun getBalance(@Field("activity_id") activity_id: Int): Observable<BaseResp<GetBalanceResp>>

    /**
     * 提现接口
     * @param account 提现账号
     * @param money 提现金额
     * @param real_name 真实姓名
     */
    @FormUrlEncoded
    @POST("/v2/RedBag/cashMoney")
    fun widthDraw(
        @Field("money") money: String,
        @Field("account") account: String,
        @Field("real_name") real_name: String
    ): Observable<BaseResp<Any>>

}
