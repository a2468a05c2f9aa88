package com.sl.whale.message.viewmodel

import com.sl.whale.api.BaseResp
import com.sl.whale.message.filter.MessageTypeFilter
import com.sl.whale.message.model.MessagePO
import com.sl.whale.message.model.MessageVO
import java.util.ArrayList

/**
 * The message tab: notices (a followed user's new work and the like), each row with its page to
 * open. Row fields as MessageViewHolder shows them: title the sender, coverUrl the text, imageUrl
 * the time, text the page.
 */
class MessageCountViewModel : BaseMessageViewModel<String, BaseResp<ArrayList<MessagePO>>, Any>() {

    override val msgTypes = intArrayOf(MessageTypeFilter.TYPE_NOTICE)

    override fun toVO(po: MessagePO): Any {
        val vo = MessageVO()
        vo.sortOrder = po.id
        vo.msgType = po.msg_type
        if (po.head_url.isNotEmpty()) {
            vo.avatarUrl = po.head_url
        }
        vo.title = po.name
        vo.coverUrl = po.content
        vo.imageUrl = po.createTime
        vo.text = po.url
        return vo
    }
}
