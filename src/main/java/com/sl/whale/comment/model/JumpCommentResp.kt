/*
 * Serializable pair of nullable root and anchor CommentPO comments.
 */
package com.sl.whale.comment.model

import java.io.Serializable

/**
 * 跳转评论
 **/

class JumpCommentResp : Serializable {
    var root_comment: CommentPO? = null
    var anchor_comment: CommentPO? = null
}
