/*
 * Bundles the user profile response and the work list response into one Serializable object, so
 * both travel together.
 */
package com.sl.whale.user.model

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.WorkListResp

import java.io.Serializable

class UserHomeInfo(
    userData: BaseResp<UserHomePO>,
    phoneticModificationData: BaseResp<WorkListResp>,
) : Serializable {
    var mUserData: BaseResp<UserHomePO>

    /** 作品列表  */
    var workListData: BaseResp<WorkListResp>

    init {
        this.mUserData = userData
        // The constructor argument phoneticModificationData is stored as workListData.
        this.workListData = phoneticModificationData
    }
}
