/*
 * Gson target for the list response: my_self maps to a single entry and top_list to the ranked
 * entries. Either one stays null when it is absent.
 */
package com.sl.whale.rank.reposity.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class RankInfoResp : Serializable {

    @SerializedName("my_self")
    var selfRankInfo: RankItemPO? = null

    @SerializedName("top_list")
    var rankItemList: ArrayList<RankItemPO>? = null
}
