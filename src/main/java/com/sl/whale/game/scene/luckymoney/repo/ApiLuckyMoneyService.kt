/*
 * Declares two form-encoded POST calls: one opens a lucky-money package by code, the other reads
 * the wallet balance. Each call emits its wrapped response as an RxJava Observable.
 */
package com.sl.whale.game.scene.luckymoney.repo

import com.sl.whale.api.BaseResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiLuckyMoneyService {
    //拆红包
    @POST("mp/lumos-whale/v1/Items/Lottery")
    @FormUrlEncoded
    fun openLuckyMoneyPackage(@Field("code") code: String,@Field("activity_id") activityId:Int=3): Observable<BaseResp<OpenLuckyMoneyResp>>

    //钱包余额
    @POST("mp/lumos-whale/v1/Wallet/Balance")
    @FormUrlEncoded
    fun walletBalance(@Field("activity_id") activityId:Int=3): Observable<BaseResp<WalletBallanceResp>>
}
