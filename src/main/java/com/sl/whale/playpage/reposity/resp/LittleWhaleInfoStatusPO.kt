/*
 * Holds the user's status from the badge list response: a new-user flag, a level number and title,
 * and experience figures. Missing keys leave the ints at 0 and the strings empty, except the
 * nullable title.
 */
package com.sl.whale.playpage.reposity.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LittleWhaleInfoStatusPO : Serializable {

    @SerializedName("new_user")
    var new_user: Int = 0

    @SerializedName("user_level_title")
    var user_level_title: String? = null

    @SerializedName("user_level")
    var user_level: Int = 0

    /**
     * The experience values arrive as strings, unlike the integer level, so callers must parse
     * them before comparing or subtracting.
     */
    @SerializedName("user_exp")
    var user_exp: String = ""

    @SerializedName("user_exp_next_level")
        var user_exp_next_level: String = ""

    @SerializedName("user_exp_current_level")
        var user_exp_current_level: String = ""
}
