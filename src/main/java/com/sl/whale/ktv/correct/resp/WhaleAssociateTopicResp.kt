/*
 * Gson model for topic search, holding a recordsTotal count and a data list that defaults to
 * empty.
 */
package com.sl.whale.ktv.correct.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WhaleAssociateTopicResp:Serializable{
    @SerializedName("recordsTotal")
    var recordsTotal:Long = 0

    @SerializedName("data")
    var data:ArrayList<WhaleAssociateTopicItemResp> = ArrayList()
}
