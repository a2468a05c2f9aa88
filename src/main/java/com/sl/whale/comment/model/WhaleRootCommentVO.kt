/*
 * UI model for one top-level comment row, holding its display fields, like and pin state, and the
 * replies nested under it. Identity rests only on serverId: equals and hashCode both use it, so
 * lists that search by equality, such as childComments.contains, treat rows with the same serverId
 * as the same comment.
 */
package com.sl.whale.comment.model

import com.sl.whale.comment.viewholder.WhaleRootCommentViewHolder
import com.selvanix.music.uikit.LegoBean

/**
 * 评论区UI模型
 *
 **/
@LegoBean(vhClass = WhaleRootCommentViewHolder::class)
open class WhaleRootCommentVO {

    /**
     * 评论者的用户id
     */
    var userId: Long = 0

    /**
     * 评论者的用户头像url
     */
    var avatarUrl = ""
    var userName = ""
    var nickname = ""

    /**
     * 评论的文本内容
     */
    var content: String = ""

    /**
     * 评论发言时间
     */
    var createTimeText = ""

    /**
     * 评论者ip归属地
     */
    var ipLocation = ""

    /**
     * 权限标签，额外信息
     */
    var extraInfo: String = ""

    var isOwner: Boolean = false

    /**
     * 是否可删除
     */
    var canDelete: Boolean = false

    /**
     * 评论的点赞数
     */
    var likeCount: Long = 0
    var timestamp: Long = 0
    var serverId: Long = 0

    /**
     * 第几楼
     */
    var displayIndex: String = ""

    /**
     * 是否被点赞
     */
    var isLiked: Boolean = false

    var isVisible: Boolean = false

    /**
     * 附属评论总数
     */
    var replyCount: Int = 0

    /**
     * 是否展开评论附属回复
     */
    var expanded: Boolean = false

    /**
     * 是否是置顶评论
     */
    var isPinned: Boolean = false

    var lastUpdate: Long = 0

    var isCollapsed: Boolean = false

    /**
     * 是否是热评
     */
    var isHot: Boolean = false

    /**
     * Each TextExtra gives a mentioned user_id with a start offset and length.
     */
    var textExtras: List<TextExtra>? = null

    /**
     * 附属评论
     */
    val childComments: MutableList<WhaleChildCommentVo> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        return if (other === this) true else (other is WhaleRootCommentVO && other.serverId == serverId)
    }

    override fun hashCode(): Int {
        // Keeps the low 32 bits of serverId; equal ids give equal hashes, as equals requires.
        return serverId.toInt()
    }
}
