/*
 * Gson-mapped result of a vocal detection request: scores, user status, a tip and a list of
 * stages, each carrying a type code. The `has*` methods search the list for one code, and the
 * `remove*` methods delete a stage with that code. A null `stages` counts as empty in the `has*`
 * checks. `findAndRemoveStage` and `getSongPassTip` use `!!` on it and throw when it is null.
 */
package com.sl.whale.uploader.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.user.model.UserLevelInfo

import java.io.Serializable
import java.util.Arrays

/**
 * @description: 人声检测结果
 */
class VocalDetectorResp : Serializable {
    /**
     * 是否ASR检测通过
     */
    @SerializedName("asr_pass")
    var asrPass : Int? = 0

    @SerializedName("asr_ratio")
    var asrRatio : Float? = 0f

    @SerializedName("asr_score")
    var asrScore : Int? = 0

    @SerializedName("acr_score")
    var acrScore : Int? = 0

    @SerializedName("final_score")
    var finalScore : Int? = 0

    @SerializedName("asr_level")
    var asrLevel : Int? = 0

    @SerializedName("costs")
    var costs: VocalDetectorCostsResp? = null

    @SerializedName("user_status")
    var status: UserLevelInfo? = null

    /**
     * This default text stays only when the response has no `tips` field.
     */
    @SerializedName("tips")
    var tips: String = "不好意思没听清，你可以再唱一遍嘛？贴着我耳朵的那种"

    @SerializedName("stage")
    var stages: ArrayList<VocalDetectorStageResp>? = null

    /**
     * These codes are compared with each stage's `type` by the lookup and removal methods below.
     */
    private val typeUpgrade = 1
    private val typeLuck = 2
    private val typeSongPass = 3
    private val typeGamePass = 4

    fun hasLevelUpgrade(): Boolean {
        return forEachStagesHasType(typeUpgrade)
    }

    fun hasLuckMoney(): Boolean {
        return forEachStagesHasType(typeLuck)
    }

    fun hasSongPass(): Boolean {
        return forEachStagesHasType(typeSongPass)
    }

    fun hasGamePass(): Boolean {
        return forEachStagesHasType(typeGamePass)
    }

    fun removeLevelUpgrade() {
        return findAndRemoveStage(typeUpgrade)
    }

    fun removeLuckMoney() {
        return findAndRemoveStage(typeLuck)
    }
    
    /**
     * True only when `stages` is non-null and holds at least one entry.
     */
    fun hasStages():Boolean {
        stages?.run {
            if (this.size > 0) {
                return  true
            }
        }
        return false
    }

    /**
     * Returns true at the first stage whose type matches; it returns false for a null list, an
     * empty list or no match.
     */
    private fun forEachStagesHasType(type: Int) : Boolean {
        var hasStages = false

        stages?.run {
            if(isNotEmpty()) {
                for (i in 0..size -1) {
                    if(get(i).type == type) {
                        return true
                    }
                }
            }
        }
        return hasStages
    }

    /**
     * The loop keeps the last matching stage, so at most one stage is removed per call. For
     * example, with types [1, 2, 1] and type 1, the stage at index 2 is the one passed to
     * `remove`.
     */
    fun findAndRemoveStage(type: Int) {
        var needRemoveStage: VocalDetectorStageResp? = null

        stages!!.forEach {
            if (it.type == type) {
                needRemoveStage = it
            }
        }

        needRemoveStage?.let { stages!!.remove(it) }

    }

    override fun toString(): String {
        return "VocalDetectorResp(asrPass=$asrPass, asrRatio=$asrRatio, " +
                "asrScore=$asrScore, acrScore=$acrScore, " +
                "finalScore=$finalScore, asrLevel=$asrLevel,"+ " costs=$costs, status=$status, stages=${Arrays.toString(stages?.toTypedArray())})"
    }


    /**
     * Returns the tip of the first song-pass stage, or an empty string when there is none.
     */
    fun getSongPassTip() : String? {
        stages!!.run {
            for (i in indices) {
                if(get(i).type == typeSongPass) {
                    return get(i).tips
                }
            }
        }

        return ""
    }
}
