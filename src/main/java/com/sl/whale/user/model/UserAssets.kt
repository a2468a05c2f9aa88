package com.sl.whale.user.model

import com.google.gson.annotations.SerializedName

/**
 * 个人资产信息,等级信息+金币+钱包...
 */
class UserAssets : UserLevelInfo() {
    /* 算游年 */
    @SerializedName("wallet_grand_total")
    val walletGrandTotal = 0.0

    /* 逛街福利 */
    @SerializedName("fragment_total")
    val fragmentTotalNumber: Int= 0

}
