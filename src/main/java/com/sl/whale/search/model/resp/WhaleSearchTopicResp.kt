/*
 * Models one topic result bound to WhaleSearchTopicViewHolder; numeric fields default to -1
 * instead of 0, so a missing key stays apart from a real zero.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.search.view.viewholder.WhaleSearchTopicViewHolder
import com.selvanix.music.uikit.LegoBean

import java.io.Serializable

@LegoBean(vhClass = WhaleSearchTopicViewHolder::class)
class WhaleSearchTopicResp : Serializable {
    @SerializedName("id")
    var id = -1

    @SerializedName("topic_name")
    var topic_name = ""

    /**
     * Both the tpoic_desc and topic_desc keys are read, each into its own string field.
     */
    @SerializedName("tpoic_desc")
    var tpoic_desc = ""

    @SerializedName("topic_type")
    var topic_type = -1

    @SerializedName("top_weight")
    var top_weight = -1

    @SerializedName("launch_user_id")
    var launch_user_id = -1L

    @SerializedName("cover_url")
    var cover_url = ""

    @SerializedName("create_time")
    var create_time = ""

    @SerializedName("content_num")
    var content_num = -1

    @SerializedName("topic_desc")
    var topic_desc = ""
}
