/*
 * Top-level payload of the badge list call, carrying the badge list, the record list and one
 * status object. Each stays null when its key is absent, so readers must null-check all three.
 */
package com.sl.whale.playpage.reposity.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LittleWhaleInfoResultPO : Serializable {

    @SerializedName("badges")
    var badges: ArrayList<LittleWhaleInfoBadgesPO>?=null

    @SerializedName("record")
    var record: ArrayList<LittleWhaleInfoRecordPO>?=null

    @SerializedName("status")
    var status: LittleWhaleInfoStatusPO? =null

}
