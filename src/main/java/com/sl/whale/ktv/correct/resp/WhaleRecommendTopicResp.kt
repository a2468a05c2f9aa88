/*
 * Gson model of one recommended topic. Unlike the search item, it names its count video_count and
 * embeds a video_list of UserWorkResp, which is empty by default.
 */
package com.sl.whale.ktv.correct.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.work.model.resp.UserWorkResp
import java.io.Serializable

/**
 * Description : 推荐话题
 */
class WhaleRecommendTopicResp : Serializable{
    @SerializedName("id")
    var id:Long = 0

    @SerializedName("top_weight")
    var top_weight:Long = 0

    @SerializedName("video_count")
    var video_count :Long = 0

    @SerializedName("topic_name")
    var topic_name:String = ""

    @SerializedName("create_time")
    var create_time : String = ""

    @SerializedName("video_list")
    var video_list :ArrayList<UserWorkResp> = ArrayList()
}
