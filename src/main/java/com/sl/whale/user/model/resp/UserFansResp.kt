/*
 * Holds one fan entry parsed from JSON. LegoBean names FansViewHolder as its view holder, and the
 * private setters stop outside code from changing parsed values.
 */
package com.sl.whale.user.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.user.view.FansViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = FansViewHolder::class)
class UserFansResp {
    @SerializedName("user_id")
    var userId = 0L
        private set

    @SerializedName("name")
    var name: String = ""
        private set

    @SerializedName("head_file")
    var headFile: String = ""
        private set

    /**
     * Stays -1 when the reply has no friend_flag.
     */
    @SerializedName("friend_flag")
    var friendFlag = -1
        private set
}
