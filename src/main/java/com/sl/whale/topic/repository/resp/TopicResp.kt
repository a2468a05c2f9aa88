/*
 * Serializable Gson model of a topic with id, title and type, bound through LegoBean to
 * TopicDetailViewHolder like TopicDetailResp.
 */
package com.sl.whale.topic.repository.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.topic.viewholder.TopicDetailViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = TopicDetailViewHolder::class)
class TopicResp : Serializable {
    @SerializedName("id")
    var id: Long? = 0

    @SerializedName("title")
    var title : String? =null

    @SerializedName("type")
    var type : Int? = -1
}
