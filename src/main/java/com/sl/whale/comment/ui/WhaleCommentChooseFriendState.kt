/*
 * The two modes of the choose-friend screen: normal listing and searching.
 */
package com.sl.whale.comment.ui

enum class WhaleCommentChooseFriendState {
    // 常态
    NORMAL,

    // 搜索状态
    SEARCH
}
