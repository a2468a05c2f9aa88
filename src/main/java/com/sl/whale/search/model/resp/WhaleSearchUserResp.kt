/*
 * Models one user result bound to WhaleSearchUserViewHolder, carrying counters, follow state,
 * identity strings and profile text from JSON.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.search.view.viewholder.WhaleSearchUserViewHolder
import com.selvanix.music.uikit.LegoBean

import java.io.Serializable

@LegoBean(vhClass = WhaleSearchUserViewHolder::class)
class WhaleSearchUserResp : Serializable {
    @SerializedName("fans_count")
    var fans_count = 0

    @SerializedName("followed_count")
    var followed_count = 0

    @SerializedName("friend_flag")
    var friend_flag = 0

    @SerializedName("id")
    var id = 0L

    /**
     * is_followed is a Boolean, while friend_flag above is an Int.
     */
    @SerializedName("is_followed")
    var is_followed = false

    @SerializedName("uniq_id")
    var uniq_id = ""

    @SerializedName("name")
    var name = ""

    /**
     * gender defaults to -1, unlike the counters above, which default to 0.
     */
    @SerializedName("gender")
    var gender = -1

    @SerializedName("slogan")
    var slogan = ""

    @SerializedName("head_url")
    var head_url = ""

    /**
     * level is read as a String, not a number.
     */
    @SerializedName("level")
    var level = ""

    @SerializedName("title")
    var title = ""
}
