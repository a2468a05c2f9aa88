/*
 * Gson-mapped search result for one user; WhaleAtSearchViewModel copies these fields into
 * WhaleAtUserModel and uses friend_flag to pick its section.
 */
package com.sl.whale.comment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 评论@搜索用户列表
 **/

class WhaleAtSearchUserItemResp : Serializable {

    /**
     * 关注关系，1 和 3 归入我关注的人
     */
    @SerializedName("friend_flag")
    var friend_flag: Int = 0

    @SerializedName("userid")
    var userid: Long = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("head_file")
    var head_file: String = ""

    @SerializedName("uniq_id")
    var uniq_id: String = ""
}
