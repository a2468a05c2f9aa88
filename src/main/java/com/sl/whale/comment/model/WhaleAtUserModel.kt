package com.sl.whale.comment.model

import com.sl.whale.comment.viewholder.WhaleAtUserViewHolder
import com.sl.whale.user.model.resp.UserFollowerResp
import com.selvanix.music.uikit.LegoBean

/**
 * @用户
 **/
@LegoBean(vhClass = WhaleAtUserViewHolder::class)
class WhaleAtUserModel : UserFollowerResp() {
}
