/*
 * Gson response body carrying the numeric product_id, zero when absent.
 */
package com.sl.whale.ktv.data.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WhalePublishResp : Serializable {

    @SerializedName("product_id")
    var product_id: Long = 0
}
