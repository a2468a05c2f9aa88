/*
 * Display data for one message row, bound by the annotation to its view holder; title and avatar
 * default from app resources when created.
 */
package com.sl.whale.message.model

import com.sl.wh2599ale.R
import com.sl.whale.message.ui.MessageViewHolder
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.uikit.LegoBean
import com.selvanix.music.util.ContextHolder

@LegoBean(vhClass = MessageViewHolder::class)
class MessageVO {

    var sortOrder = 0

    var text: String = ""
    var title: String? = ContextHolder.getAppContext().getString(R.string.whale_message_default_title)
    var avatarUrl: String? = ImageLoader.getResUri(R.drawable.whale_msg_viewholder_avatar)
    /**
     * Cover and image urls default to empty strings.
     */
    var coverUrl: String= ""
    var imageUrl: String = ""
    var msgType: Int = -1

}
