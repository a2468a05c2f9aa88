/*
 * Gson model of one topic in search results. Each property binds to its SerializedName key, and
 * missing keys keep the zero or empty defaults.
 */
package com.sl.whale.ktv.correct.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WhaleAssociateTopicItemResp:Serializable{
    @SerializedName("id")
    var id:Long = 0

    @SerializedName("top_weight")
    var top_weight:Long = 0

    @SerializedName("video_list_count")
    var video_list_count : Long = 0

    @SerializedName("topic_name")
    var topic_name:String = ""

    @SerializedName("create_time")
    var create_time : String = ""
}
