/*
 * Gson-mapped, serializable model of one vocal detector stage result, with a type code, a tip text
 * and current and total level strings.
 */
package com.sl.whale.uploader.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VocalDetectorStageResp : Serializable {

    @SerializedName("type")
    var type: Int = -1
    @SerializedName("tips")
    var tips: String? = null
    @SerializedName("current_level")
    var currentLevel: String? = null
    @SerializedName("total_level")
    var totalLevel: String? = null

    override fun toString(): String {
        return "VocalDetectorStageResp(type=$type, tips=$tips, currentLevel=$currentLevel, totalLevel=$totalLevel)"
    }


}
