/*
 * Gson response holding a user's follow, thumbup and comment values; each field stays -1 when its
 * key is absent.
 */
package com.sl.whale.message.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetMsgConfigResp : Serializable {


    @SerializedName("user_id")
    var userId = -1

    @SerializedName("follow")
    var follow = -1

    @SerializedName("thumbup")
    var thumbup = -1

    @SerializedName("comment")
    var comment = -1
}
