/*
 * Gson model of the update notice; every field is a string that defaults to empty, mustupdate
 * included.
 */
package com.sl.whale.clientconfig

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UpdateInfoResp : Serializable {

    @SerializedName(value = "url")
    var url: String = ""

    @SerializedName(value = "title")
    var title: String = ""

    @SerializedName(value = "msg")
    var msg: String = ""

    @SerializedName(value = "mustupdate")
    var mustupdate: String = ""

}
