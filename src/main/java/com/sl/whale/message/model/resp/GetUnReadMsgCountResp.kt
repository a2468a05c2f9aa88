/*
 * Gson response pairing a count with a message type; both default to 0.
 */
package com.sl.whale.message.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetUnReadMsgCountResp : Serializable {

    @SerializedName("count")
    var count = 0

    @SerializedName("msg_type")
    var msgType = 0
}
