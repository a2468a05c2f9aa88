package com.sl.whale.message.viewmodel

import com.sl.whale.api.BaseResp
import com.sl.whale.message.filter.MessageTypeFilter
import com.sl.whale.message.model.CommentVO
import com.sl.whale.message.model.MessagePO
import java.util.ArrayList

/**
 * The comment tab: comments on one's works, replies and @-mentions. Row fields as
 * CommentViewHolder shows them: title the sender, time the comment text, url the time, content the
 * heading, iconUrl the work's cover, msgType the sender's id, text the page.
 */
class CommentMessageViewModel : BaseMessageViewModel<String, BaseResp<ArrayList<MessagePO>>, Any>() {

    override val msgTypes = intArrayOf(MessageTypeFilter.TYPE_COMMENT)

    override fun toVO(po: MessagePO): Any {
        val vo = CommentVO()
        vo.sortOrder = po.id
        vo.msgType = po.userid
        if (po.head_url.isNotEmpty()) {
            vo.avatarUrl = po.head_url
        }
        vo.iconUrl = po.cover_url
        vo.title = po.name
        vo.time = po.content
        vo.url = po.createTime
        vo.content = po.title
        vo.text = po.url
        return vo
    }
}
