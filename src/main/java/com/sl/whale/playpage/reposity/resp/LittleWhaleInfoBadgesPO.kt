/*
 * Holds one badge entry of the badge list response. Gson fills it by the snake_case keys in each
 * SerializedName, and any field whose key is absent stays null.
 */
package com.sl.whale.playpage.reposity.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LittleWhaleInfoBadgesPO: Serializable {

    @SerializedName("cover")
    var cover: String?=null

    @SerializedName("cover_mini")
    var cover_mini:String?=null

    @SerializedName("create_time")
    var create_time: String?=null

    @SerializedName("id")
    var id: String?=null

    @SerializedName("name")
    var name:String?=null

    @SerializedName("race_name")
    var race_name:String?=null


}
