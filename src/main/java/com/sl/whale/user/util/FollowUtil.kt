/*
 * Follows or unfollows a target user. When nobody is logged in, the request is handed to the login
 * flow as a Runnable to run after login. Each request goes through RxApi with a callback that
 * keeps the target id. Status "0" shows a toast and posts FollowChangeEvent with the new follow
 * state, any other status except "2000" shows the server message, a null response does nothing,
 * and an error shows a generic tip.
 */
package com.sl.whale.user.util

import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.user.event.FollowChangeEvent
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.repository.ApiUserFollowService
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil

/**
 * 关注/取关操作帮助类
 */
class FollowUtil {
    private val followService: ApiUserFollowService =
            ApiClient.getInstance().create(ApiUserFollowService::class.java)

    /**
     * 关注用户
     */
    fun follow(targetUserId: Long) {
        if (LoginManager.getInstance().isLoggedIn()) {
            requestFollow(targetUserId)
        } else {
            // The application context is used here, so this path needs no activity.
            LoginManager.getInstance().requireLogin(ContextHolder.getAppContext(), Runnable { requestFollow(targetUserId) })
        }
    }

    private fun requestFollow(targetUserId: Long) {
        // The second argument is 1 for follow, while requestUnfollow sends 0.
        val resp = followService.followUser(targetUserId, 1)
        RxApi.execute(resp, FollowCallback(targetUserId))
    }

    /**
     * 取关用户
     */
    fun unfollow(targetUserId: Long) {
        if (LoginManager.getInstance().isLoggedIn()) {
            requestUnfollow(targetUserId)
        } else {
            LoginManager.getInstance().requireLogin(ContextHolder.getAppContext(), Runnable { requestUnfollow(targetUserId) })
        }
    }

    private fun requestUnfollow(targetUserId: Long) {
        val resp = followService.unFollowUser(targetUserId, 0)
        RxApi.execute(resp, UnfollowCallback(targetUserId))
    }

    private class FollowCallback(val targetUserId: Long) : WhaleRxSubscriber<BaseResp<Any>>() {
        override fun success(resp: BaseResp<Any>?) {
            // The base subscriber's success runs before the status check. UnfollowCallback skips
            // this call.
            super.success(resp)
            if (resp != null) {
                if (resp.status == "0") {
                    ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_follow_tips))
                    EventBus2.getInstance().post(FollowChangeEvent(targetUserId, true))
                } else if (resp.status != "2000") {
                    ToastUtil.showToast(resp.msg)
                }
            }
        }

        /**
         * Overrides the base error handling without calling super. The stack trace is printed only
         * when StateFlagUtil's flag is set.
         */
        override fun onError(throwable: Throwable) {
            if (StateFlagUtil.getFlag()) {
                throwable.printStackTrace()
            }
            ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
        }
    }

    private class UnfollowCallback(val targetUserId: Long) : WhaleRxSubscriber<BaseResp<Any>>() {
        override fun success(resp: BaseResp<Any>?) {
            if (resp != null) {
                if (resp.status == "0") {
                    ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_unfollow_tips))
                    // Posts false so that listeners mark the target as no longer followed.
                    EventBus2.getInstance().post(FollowChangeEvent(targetUserId, false))
                } else if (resp.status != "2000") {
                    ToastUtil.showToast(resp.msg)
                }
            }
        }

        override fun onError(throwable: Throwable) {
            if (StateFlagUtil.getFlag()) {
                throwable.printStackTrace()
            }
            ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
        }
    }
}
