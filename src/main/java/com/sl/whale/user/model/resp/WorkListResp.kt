/*
 * Holds one page of a user's works: the total record count across all pages, a relation id, and
 * the works under "data", which is null if absent.
 */
package com.sl.whale.user.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.work.model.resp.UserWorkResp
import java.io.Serializable

class WorkListResp: Serializable {
    @SerializedName("recordsTotal")
    var recordsTotal: Int = 0

    @SerializedName("relation_id")
    var relation_id: Int = 0

    @SerializedName("data")
    var works: ArrayList<UserWorkResp>? = null
}
