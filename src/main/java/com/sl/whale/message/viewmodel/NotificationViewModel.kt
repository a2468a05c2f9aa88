package com.sl.whale.message.viewmodel

import com.sl.whale.api.BaseResp
import com.sl.whale.message.filter.MessageTypeFilter
import com.sl.whale.message.model.MessagePO
import com.sl.whale.message.model.NotificationVO
import java.util.ArrayList

/**
 * The notification tab: thumb-ups and new followers. Row fields as NotificationViewHolder shows
 * them: title the sender, content the text, time the time, iconUrl the work's cover, msgType the
 * sender's id (the avatar opens that user), text the page.
 */
class NotificationViewModel : BaseMessageViewModel<String, BaseResp<ArrayList<MessagePO>>, Any>() {

    override val msgTypes = intArrayOf(MessageTypeFilter.TYPE_THUMBUP, MessageTypeFilter.TYPE_FOLLOW)

    override fun toVO(po: MessagePO): Any {
        val vo = NotificationVO()
        vo.sortOrder = po.id
        vo.msgType = po.userid
        if (po.head_url.isNotEmpty()) {
            vo.avatarUrl = po.head_url
        }
        vo.iconUrl = po.cover_url
        vo.title = po.name
        vo.content = po.content
        vo.time = po.createTime
        vo.text = po.url
        return vo
    }
}
