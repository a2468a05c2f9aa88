/*
 * Sends a caller-built map as a form post, with each entry becoming one field, and returns the
 * updated User inside BaseResp.
 */
package com.sl.whale.user.repository

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.User
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keys of the map become the ChangeUserData field names.
 */
interface ApiUserInfoEditRxService {

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("/v2/UserLogin/ChangeUserData")
    fun updateUserInfo(
        @FieldMap map: HashMap<String, @JvmSuppressWildcards Any>
    ): Observable<BaseResp<User>>

}
