/*
 * Handles profile editing: it submits edited user info and uploads a new head image, and both
 * calls show a loading view on the given StateLayout. Each call first checks the network and, when
 * offline, shows a toast and returns before showing the loading view. A successful edit updates
 * the stored user in UserManager, and a successful upload stores the returned image URL. The edit
 * outcome is published through editResult, while the upload reports its outcome only through
 * toasts.
 */
package com.sl.whale.user.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.uploader.UserHeadUploadManager
import com.sl.whale.uploader.WhaleUploadManager
import com.sl.whale.uploader.config.UploadConfig
import com.sl.whale.user.model.User
import com.sl.whale.user.model.req.UserInfoEditReq
import com.sl.whale.user.model.resp.UserHeadImageUploadResp
import com.sl.whale.user.repository.ApiUserInfoEditRxService
import com.sl.whale.user.util.UserManager
import com.sl.whale.util.StateLayoutUtil
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import java.io.Serializable

class UserInfoEditViewModel : BaseViewModel() {
    /**
     * Receives true only for status "0" and false for any other status; a network error leaves it
     * unchanged.
     */
    val editResult = MutableLiveData<Boolean>()

    private val loadingHelper = StateLayoutUtil()
    private val userInfoEditApi = ApiClient.getInstance().create(ApiUserInfoEditRxService::class.java)

    fun updateUserInfo(req: UserInfoEditReq, stateLayout: StateLayout) {
        if (NetworkUtil.isNoNetwork()) {
            ToastUtil.showToast(ContextUtil.getContext().getString(R.string.whale_nonetwork_tip))
            return
        }

        loadingHelper.showLoading(stateLayout)
        // The request body comes from req.buildReq().
        RxApi.execute(this, userInfoEditApi.updateUserInfo(req.buildReq()), object : WhaleRxSubscriber<BaseResp<User>>() {
            override fun success(resp: BaseResp<User>?) {
                super.success(resp)
                loadingHelper.hideLoading(stateLayout)
                resp?.let {
                    // Status "0" shows the success toast and replaces the stored user when the
                    // result is a User.
                    if (it.status == "0") {
                        ToastUtil.showToast(ContextUtil.getContext().getString(R.string.whale_user_edit_success_tip))
                        if (resp.result is User) {
                            UserManager.getInstance().setUser(resp.result!!)
                        }
                    } else if (it.status == "2000") {

                    } else {
                        ToastUtil.showToast(resp.msg)
                    }
                    // Runs for every non-null response; a null response hides the loading view and
                    // sets nothing.
                    editResult.setValue(resp.status == "0")
                }

            }

            // This override does not call super. It hides the loading view and shows the generic
            // error toast, and editResult is not set.
            override fun onError(throwable: Throwable) {
                if (StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                loadingHelper.hideLoading(stateLayout)
                ToastUtil.showToast(ContextUtil.getContext().getString(R.string.whale_error_tip))
            }

        })
    }

    fun uploadHeadImage(filePath: String, stateLayout: StateLayout) {
        if(NetworkUtil.isNoNetwork()){
            ToastUtil.showToast(ContextUtil.getContext().getString(R.string.whale_nonetwork_tip))
            return
        }

        loadingHelper.showLoading(stateLayout)

        // A new UserHeadUploadManager is created for each upload, using the default UploadConfig.
        UserHeadUploadManager().upload(this, UploadConfig.getDefault(), filePath,
                object : WhaleUploadManager.WhaleUploadCallback {
                    override fun onComplete(resp: Serializable?) {
                        // The completion payload is treated as a UserHeadImageUploadResp, and its
                        // url becomes the stored head file.
                        resp as UserHeadImageUploadResp
                        ToastUtil.showToast("上传成功")
                        UserManager.getInstance().setHeadFile(resp.url);
                        loadingHelper.hideLoading(stateLayout)
                    }

                    // Upload progress is not shown.
                    override fun onProgress(progress: Float) {
                    }

                    // Every failure type gets the same toast, and the loading view is hidden.
                    override fun onFailed(failType: WhaleUploadManager.UploadFailType?) {
                        ToastUtil.showToast("上传失败")
                        loadingHelper.hideLoading(stateLayout)
                    }
                })
    }
}
