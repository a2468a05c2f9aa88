/*
 * Retrofit API that fetches the client config wrapped in a BaseResp.
 */
package com.sl.whale.clientconfig

import com.sl.whale.api.BaseResp

import io.reactivex.Observable

import retrofit2.http.GET

interface ApiClientConfigService {

    @GET("/v2/ClientConfig/GetClientConfig")
    fun getClientConfig(): Observable<BaseResp<ClientConfigResp>>

}
