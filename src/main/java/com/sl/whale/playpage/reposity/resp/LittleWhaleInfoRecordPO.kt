/*
 * Holds one record entry of the badge list response. Gson fills it by key, and missing keys leave
 * both counts at 0 and the title empty.
 */
package com.sl.whale.playpage.reposity.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LittleWhaleInfoRecordPO: Serializable {

    @SerializedName("fragment_cnt")
    var fragment_cnt: Int = 0

    @SerializedName("fragment_pase_ratio")
    var fragment_pase_ratio: Int = 0

    @SerializedName("title")
    var title: String = ""
}
