/*
 * Nested reply row; assigning parentComment registers it with that parent.
 */
package com.sl.whale.comment.model

import com.sl.whale.comment.viewholder.WhaleChildCommentViewHolder
import com.selvanix.music.uikit.LegoBean

/**
 * 楼中楼评论
 *
 **/

@LegoBean(vhClass = WhaleChildCommentViewHolder::class)
class WhaleChildCommentVo : WhaleRootCommentVO() {

    /**
     * 父评论
     */
    var parentComment: WhaleRootCommentVO? = null
        set(value) {
            field = value
            value?.also {
                // replyCount rises on each assignment, even a repeated one; e.g. a parent with 2
                // replies goes to 3 and replyIndex becomes 3.
                it.replyCount++
                replyIndex = it.replyCount
                // contains matches by serverId.
                if (!it.childComments.contains(this)) {
                    it.childComments.add(this@WhaleChildCommentVo)
                }
            }
        }

    /**
     * 回复序号
     */
    var replyIndex: Int = 0
    private var placeholder: String = "啦啦"
    private var extraNote: String = ""
}
