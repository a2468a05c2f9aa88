package com.sl.whale.comment.model

import com.sl.whale.comment.viewholder.WhaleAtUserTitleViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

/**
 * @名字列表标题
 **/
@LegoBean(vhClass = WhaleAtUserTitleViewHolder::class)
class WhaleAtUserTitleModel(var title: String) : Serializable {
}
