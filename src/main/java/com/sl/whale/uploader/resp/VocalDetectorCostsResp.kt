/*
 * Gson-mapped, `Serializable` set of scores and cost values, nested as `costs` inside
 * `VocalDetectorResp`. The fields default to zero but are nullable, so an explicit JSON null
 * replaces the default. `toString` prints every field.
 */
package com.sl.whale.uploader.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VocalDetectorCostsResp : Serializable {
    @SerializedName("acr_score")
    var acrScore: Int? = 0
    @SerializedName("acr_cost")
    var acrCost: Float? = 0f
    @SerializedName("wait_acr_cost")
    var waitAcrCost: Int? = 0
    @SerializedName("asr_cost")
    var asrCost: Float? = 0f
    @SerializedName("coroutine_cost")
    var coroutineCost: Float? = 0f

    override fun toString(): String {
        return "VocalDetectorCostsResp(acrScore=$acrScore, acrCost=$acrCost, waitAcrCost=$waitAcrCost, asrCost=$asrCost, coroutineCost=$coroutineCost)"
    }
}
