package com.sl.whale.comment.model

import java.io.Serializable

/**
 * 评论@用户模型
 **/

class TextExtra : Serializable {
    /**
     * 被@用户id
     */
    var user_id: String = ""

    /**
     * @用户起始位置
     */
    var start: Int = -1

    /**
     * @用户长度
     */
    var length: Int = 0
}
