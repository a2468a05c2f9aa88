package com.sl.whale.comment.model

import com.sl.whale.comment.viewholder.WhaleAtUserViewHolder
import com.sl.whale.user.model.resp.UserFollowerResp
import com.selvanix.music.uikit.LegoBean

/**
 * @用户
 **/
@LegoBean(vhClass = WhaleAtUserViewHolder::class)
class WhaleAtUserModel : UserFollowerResp() {
    // The row and the picker read the follow fields under these names.
    val avatar: String get() = headFile
    val nickName: String get() = name
    val followStatus: Int get() = friendFlag
    val userId: Long get() = followedUserId
}
