/*
 * Gson maps these snake_case keys onto the fields; a key missing from the JSON leaves its zero or
 * empty default.
 */
package com.sl.whale.ktv.data.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 可修补状态获取
 */
class WhaleCanRepairResp : Serializable {

    @SerializedName("can_repair")
    var can_repair: Int = 0

    @SerializedName("has_model")
    var has_model: Int = 0

    @SerializedName("tick_num")
    var tick_num: Long = 0L

    @SerializedName("activity_url")
    var activity_url: String = ""

}
