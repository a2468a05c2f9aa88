/*
 * Gson target for one leaderboard entry. Every field is a nullable String, including index, count
 * and pass rate, and SFRankItemModel.updateFrom supplies defaults for most of them.
 */
package com.sl.whale.rank.reposity.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RankItemPO : Serializable {

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("head_url")
    var avatarUrl: String? = null

    @SerializedName("index")
    var rankIndex: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("cnt")
    var cnt: String? = null

    @SerializedName("pass_rate")
    var passRate: String? = null

}
