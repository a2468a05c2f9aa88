/*
 * Gson model of one page of topic items; recordsTotal arrives here as a String.
 */
package com.sl.whale.topic.repository.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TopicListResp : Serializable {
    @SerializedName("recordsTotal")
    var recordsTotal: String? = null

    @SerializedName("data")
    var data: ArrayList<TopicDetailResp> = ArrayList()

}
