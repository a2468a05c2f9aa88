/*
 * Holds one entry with integer flag and weight plus a keyword string, mapped from JSON keys by
 * Gson.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WhaleHotSearchResp : Serializable {
    @SerializedName("flag")
    var flag = 0

    @SerializedName("weight")
    var weight = 0

    @SerializedName("keyword")
    var keyword = ""
}
