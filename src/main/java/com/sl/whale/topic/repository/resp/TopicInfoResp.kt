/*
 * Gson model of a topic's header info, mapped field by field from the JSON keys;
 * TopicDetailHeadFragment reads it to fill its views.
 */
package com.sl.whale.topic.repository.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TopicInfoResp : Serializable {
    @SerializedName("id")
    var id: Long? = 0

    @SerializedName("head_file")
    var head_file: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("recordsTotal")
    var recordsTotal: Long? = null

    /**
     * TopicDetailHeadFragment treats 1 as followed and any other value as not followed, and leaves
     * the icon unchanged on null.
     */
    @SerializedName("is_concerned")
    var is_concerned: Int? = null

    @SerializedName("topic_desc")
    var topic_desc: String? = null

    @SerializedName("launch_user_id")
    var launch_user_id: String? = null

    @SerializedName("oss_path_cover")
    var oss_path_cover: String? = null

    @SerializedName("topic_name")
    var topic_name: String? = null

    @SerializedName("topic_type")
    var topic_type: Int? = null
}
