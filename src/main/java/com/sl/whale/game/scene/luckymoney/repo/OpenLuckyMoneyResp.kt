/*
 * Gson model holding the amount of money won from opening a package.
 */
package com.sl.whale.game.scene.luckymoney.repo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OpenLuckyMoneyResp :Serializable{

    @SerializedName("money")
    val money: Float = 0f
}
