/*
 * Serializable row model for one topic in the selection list; the annotation binds it to the view
 * holder that renders it.
 */
package com.sl.whale.ktv.topic.model

import com.sl.whale.ktv.topic.viewholder.WhaleTopicSelectViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = WhaleTopicSelectViewHolder::class)
class WhaleTopicSelectModel:Serializable{

    var id = 0L
    var top_weight = 0L
    var video_count = 0L
    var topic_name = ""
    var create_time = ""

}
