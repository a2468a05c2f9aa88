/*
 * Holds one recommended topic parsed by Gson: its name, creation time, top weight and a list of
 * user works. Every field stays null when the JSON omits its key.
 */
package com.sl.whale.discover.repository.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.discover.viewholder.RecommentTopicViewHolder
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = RecommentTopicViewHolder::class)
class RecommentTopicResp : Serializable{

    @SerializedName("id")
    var id: String? = null

    @SerializedName("create_time")
    var create_time: String? = null

    @SerializedName("top_weight")
    var top_weight: String? = null

    @SerializedName("topic_name")
    var topic_name: String? = null

    /**
     * This is null, not an empty list, when the key is missing.
     */
    @SerializedName("video_list")
    var video_list:ArrayList<UserWorkResp>? = null
}
