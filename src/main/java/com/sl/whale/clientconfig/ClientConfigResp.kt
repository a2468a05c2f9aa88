/*
 * Gson model of the client config reply; numeric flags default to 0 and nested objects to null
 * when their fields are absent.
 */
package com.sl.whale.clientconfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ClientConfigResp : Serializable {

    @SerializedName(value = "updateInfo")
    var updateInfoResp : UpdateInfoResp? =null

    @SerializedName(value = "clearcache")
    var isClearCache : Int =0

    @SerializedName(value = "is_hint")
    var isHint: Int = 0

    @SerializedName(value = "android_adapt_info")
    var androidAdaptInfo:AndroidAdaptInfoResp?=null
    
}
