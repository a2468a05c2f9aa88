/*
 * Gson model for level and experience data, with most numbers kept as strings. The helpers parse
 * these strings on demand, so a value that is not numeric throws at the call site. The exp default
 * "0.1" acts as a marker for "not received".
 */
package com.sl.whale.user.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

open class UserLevelInfo {
    @SerializedName("new_user")
    private val newUser= 1

    @SerializedName("user_level")
    val level: String= "0"
    //登录后，用户的等级

    @SerializedName("user_exp")
    private val exp: String= "0.1"
    @SerializedName("user_exp_next_level")
    private val expNextLevel: String= "0"

    @SerializedName("user_exp_current_level")
    private val expCurrentLevel: String= "0"
    //目前的经验int数值

    @SerializedName("user_max_level")
    private val maxLevel: String= "0"

    /**
     * @return 用户的等级称号
     */
    @SerializedName("user_level_title")
    val levelTitle: String= "修音小弱鸡"

    /**
     * @return 新消息条数
     */
    @SerializedName("new_messages")
    val newMessages: String= "0"

    /**
     * @return 当前可领取的红包总额, 单位是元
     */
    @SerializedName("current_red_packet")
    var currentRedPacket: String= ""

    fun getRemainingExp(): Long {
        // For example, next 500 and current 300 give 200. A zero or negative difference returns 1,
        // so the result is always at least 1.
        val value= expNextLevel.toLong() -expCurrentLevel.toLong()
        return if (value > 0) value else 1
    }

    val isMaxLevel: Boolean
        get() = maxLevel == level

    /**
     * For example, exp 350 and a current-level base of 300 give 50 gained within this level.
     * The default "0.1" (no value received yet) counts as 0.
     */
    val currentExp: Long
        get() = (exp.toDouble().toLong() - expCurrentLevel.toLong())

    val isNewUser: Boolean
        get() = 1 == newUser

    fun hasExp(): Boolean {
        return !isDefaultExp
    }

    val isDefaultExp: Boolean
        get() = "0.1" == exp

    fun canLevelUp(): Boolean {
        // exp is truncated before comparing, so exp "500.7" against next "500" returns true,
        // provided the level is not the maximum.
        return !isMaxLevel && (exp.toDouble().toLong() >= expNextLevel.toLong())
    }

    override fun toString(): String {
        // Gson serializes the private fields too, so the output lists every property under its
        // JSON key.
        return Gson().toJson(this)
    }

    val levelDisplay: String
        get() = ("Lv." + level) + " " + levelTitle
}
