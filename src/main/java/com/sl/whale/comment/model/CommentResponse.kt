/*
 * Serializable wrapper holding a nullable list of CommentPO comments.
 */
package com.sl.whale.comment.model

import java.io.Serializable

/**
 * 评论结果
 **/

class CommentResponse : Serializable {
    var list: List<CommentPO>? = null
}
