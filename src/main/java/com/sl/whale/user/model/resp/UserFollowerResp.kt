/*
 * Holds one followed-user entry parsed from JSON, tied through LegoBean to FollowerViewHolder.
 * Unlike the fan entry, the class is open and its fields are writable.
 */
package com.sl.whale.user.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.user.view.FollowerViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = FollowerViewHolder::class)
open class UserFollowerResp {
    @SerializedName("followed_user_id")
    var followedUserId = 0L

    @SerializedName("uniq_id")
    var uniqId = ""

    @SerializedName("name")
    var name = ""

    @SerializedName("head_file")
    var headFile = ""

    @SerializedName("friend_flag")
    var friendFlag = -1
}
