package com.sl.whale.message.model.req

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of SetMsgCfg: the same switches that GetMsgCfg returns (follow, thumbup, comment).
 */
class SetMsgConfigReq : Serializable {

    @SerializedName("follow")
    var follow = -1

    @SerializedName("thumbup")
    var thumbup = -1

    @SerializedName("comment")
    var comment = -1
}
