/*
 * WhaleExpandCommentVo is a plain mutable model; the comment sheet fills it and moves childComment
 * as replies are added, expanded, collapsed or deleted.
 */
package com.sl.whale.comment.model

/**
 * The expand/collapse row shown under the last visible reply of a root comment.
 */
class WhaleExpandCommentVo {

    /**
     * The reply this row follows; its parent holds the total reply count.
     */
    var childComment: WhaleChildCommentVo? = null

    /**
     * Whether the root comment has replies to expand or collapse.
     */
    var canExpand: Boolean = false

    /**
     * Whether all replies are shown (the row then offers to collapse).
     */
    var isExpanded: Boolean = false

    var showDivider: Boolean = false
}
