/*
 * Sends a visibility change for one video and reports the outcome through a toast and a
 * VideoVisibilityEvent. On status "0" the event carries the negation of currentIsPrivate. On any
 * other status, a null response or an error, it carries currentIsPrivate unchanged.
 */
package com.sl.whale.user.util

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.user.event.VideoVisibilityEvent
import com.sl.whale.user.repository.ApiUpdateVideoPrivacyService
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.util.ToastUtil

/**
 * 修改视频是否可见
 */
object VideoPrivacyUtil {

    private val privacyService = ApiClient.getInstance().create(ApiUpdateVideoPrivacyService::class.java)

    fun updatePrivacy(viewModel: BaseViewModel?, videoId: Long, currentIsPrivate: Boolean) {
        // true is sent as 1 and false as 0. The success toast for true says the work was set to
        // private.
        val visibility = if (currentIsPrivate) 1 else 0
        val observable = privacyService.updateVideoPrivacy(videoId, visibility)
        RxApi.execute(viewModel, observable, PrivacyCallback(currentIsPrivate, videoId))
    }

    private class PrivacyCallback(
            val currentIsPrivate: Boolean,
            val videoId: Long) : WhaleRxSubscriber<BaseResp<Any>>() {
        override fun success(resp: BaseResp<Any>?) {
            super.success(resp)
            // A null response fails this check through the safe call, so it takes the failure
            // branch.
            if (resp?.status == "0") {
                if (currentIsPrivate) {
                    ToastUtil.showToast("作品已设为私密")
                } else {
                    ToastUtil.showToast("作品已设为公开")
                }

                // For example, currentIsPrivate true posts false here, while a failure would post
                // true.
                EventBus2.getInstance().post(VideoVisibilityEvent(videoId, !currentIsPrivate))
            } else {
                ToastUtil.showToast("出错了哦，尴尬 (。·́︿·̀。)～")

                EventBus2.getInstance().post(VideoVisibilityEvent(videoId, currentIsPrivate))
            }
        }

        override fun onError(throwable: Throwable) {
            // Unlike FollowUtil's callbacks, this runs the base error handling before the toast
            // and event.
            super.onError(throwable)

            ToastUtil.showToast("出错了哦，尴尬 (。·́︿·̀。)～")

            EventBus2.getInstance().post(VideoVisibilityEvent(videoId, currentIsPrivate))
        }
    }
}
