/*
 * Gson wrapper for a message list, which stays null if the list key is absent.
 */
package com.sl.whale.message.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.message.model.MessagePO

import java.io.Serializable
import java.util.ArrayList

class GetMsgListResp :Serializable{

    @SerializedName("list")
    var list : ArrayList<MessagePO>? =null


}
