/*
 * Holds a balance reply parsed by Gson: the total, a flag for whether cash can be withdrawn, and
 * the reason when it cannot.
 */
package com.sl.whale.user.model.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetBalanceResp: Serializable {
    // 总金额
    @SerializedName("total")
    var total: Double = 0.0

    // 现金是否可取
    @SerializedName("cash_available")
    var cash_available: Int = 1

    // 不可取的原因
    @SerializedName("reason")
    var reason : String = ""
}
