/*
 * Gson model holding the wallet balance returned by the balance call.
 */
package com.sl.whale.game.scene.luckymoney.repo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WalletBallanceResp :Serializable{

    @SerializedName("wallet")
    val wallet: Float = 0f
}
