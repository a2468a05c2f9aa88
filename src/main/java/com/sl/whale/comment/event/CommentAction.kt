package com.sl.whale.comment.event

import com.selvanix.music.eventcenter.IEvent

/**
 * Event carrying a comment id; state holds addAction or deleteAction.
 */
class CommentAction(val commentId: String) : IEvent {
    var state: String = ""

    companion object {
        val addAction = "ACTION_ADD"
        /**
         * Value differs in case from addAction; listeners must match it exactly.
         */
        val deleteAction ="ACTION_delete"

        // The listeners of the work lists read the same two states under these names.
        val COMMENT_PUB = addAction
        val COMMENT_DEL = deleteAction
        fun actionAdd() = addAction
    }
}
