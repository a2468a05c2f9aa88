package com.sl.whale.message.ui

import com.sl.whale.api.BaseResp
import com.sl.whale.message.event.MessageEvent
import com.sl.whale.message.model.MessagePO
import com.sl.whale.message.viewmodel.BaseMessageViewModel
import com.sl.whale.message.viewmodel.CommentMessageViewModel
import com.selvanix.music.eventcenter.EventBus2
import java.util.ArrayList

/**
 * Comment tab of the message pager (position 1): comments, replies and @-mentions.
 */
class WhaleCommentFragment : WhaleBaseMessageFragment<String, BaseResp<ArrayList<MessagePO>>, Any>() {

    override fun getViewModel(): BaseMessageViewModel<String, BaseResp<ArrayList<MessagePO>>, Any> {
        return CommentMessageViewModel()
    }

    override fun onRefresh() {
        super.onRefresh()
        EventBus2.getInstance().post(MessageEvent(1))
    }
}
