/*
 * Combines the user-info response and the works response into one UserHomeInfo for an Rx zip.
 */
package com.sl.whale.user.viewmodel

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.UserHomeInfo
import com.sl.whale.user.model.UserHomePO
import com.sl.whale.user.model.resp.WorkListResp
import io.reactivex.functions.BiFunction

class UserHomeInfoCombiner : BiFunction<Any, Any, UserHomeInfo> {
    override fun apply(t1: Any, t2: Any): UserHomeInfo {
        // The casts assume the first argument is the user-info response and the second is the
        // works response, which is the order UserHomeViewModel passes them to zip.
        return combine(t1 as BaseResp<UserHomePO>, t2 as BaseResp<WorkListResp>)
    }

    fun combine(t1: BaseResp<UserHomePO>, t2: BaseResp<WorkListResp>): UserHomeInfo {
        return UserHomeInfo(t1, t2)
    }

    companion object {
        /**
         * One shared instance holds no state, so every zip call can reuse it.
         */
        val instance = UserHomeInfoCombiner()
    }
}
