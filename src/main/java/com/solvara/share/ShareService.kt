/*
 * Keeps one shared service that registers the social-platform share plugins and opens the app's
 * share panels. Its methods share one `sharing` flag, which guards against opening a second panel.
 * `showShareDialog` builds a panel in a choice dialog right away. `shareUserHome` first fetches
 * the current user's assets over the network and then shows a bottom sheet. The Weibo methods go
 * straight to the framework or the kept Weibo plugin.
 */
package com.solvara.share

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomSheetDialog
import com.alibaba.android.shareframework.IShareFramework
import com.alibaba.android.shareframework.ShareFrameworkImpl
import com.alibaba.android.shareframework.data.ShareInfo
import com.alibaba.android.shareframework.plugin.IShareCallback
import com.sina.weibo.sdk.share.WbShareCallback
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.share.ShareChoiceDialog
import com.sl.whale.share.SharePanel
import com.sl.whale.share.model.ShareCommonInfo
import com.sl.whale.share.platform.ClipboardSharePlugin
import com.sl.whale.share.platform.QQSharePlugin
import com.sl.whale.share.platform.QZoneSharePlugin
import com.sl.whale.share.platform.WeChatMomentsSharePlugin
import com.sl.whale.share.platform.WeChatSessionSharePlugin
import com.sl.whale.share.platform.WeiboSharePlugin
import com.sl.whale.user.model.UserAssets
import com.sl.whale.user.repository.ApiUserHomeInfoRxService
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.PageNodes
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.ToastUtil

class ShareService private constructor() {

    companion object {
        /**
         * Built once, on first access, under a lock, and plugin registration runs inside that same
         * initializer. So no caller can get an instance whose plugins are not yet registered.
         */
        val instance: ShareService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShareService().apply { registerPlugins() }
        }

        /**
         * Gives Java callers a static getter. Despite its name, it returns the service itself, not
         * the private `ShareFrameworkImpl` field of the same name.
         */
        @JvmStatic
        val shareFramework: ShareService
            get() = instance
    }

    /**
     * Set while a panel is being opened. `showChoiceDialog` and `shareUserHome` check it so that a
     * second request made in that window is dropped.
     */
    private var sharing = false

    private var shareFramework: ShareFrameworkImpl = ShareFrameworkImpl()
    /**
     * Held as a field, not created inline, because `handleWeiboResponse` must reach this same
     * registered instance.
     */
    private val weiboSharePlugin = WeiboSharePlugin()

    private fun registerPlugins() {
        shareFramework.registerSharePlugin(WeChatSessionSharePlugin())
        shareFramework.registerSharePlugin(WeChatMomentsSharePlugin())
        shareFramework.registerSharePlugin(weiboSharePlugin)
        shareFramework.registerSharePlugin(QQSharePlugin())
        shareFramework.registerSharePlugin(QZoneSharePlugin())
        shareFramework.registerSharePlugin(ClipboardSharePlugin())
        // Runs after all six registrations, so the framework refreshes info for the full plugin
        // set using the application context.
        shareFramework.updatePluginInfos(ContextHolder.getAppContext())
    }

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {}

    /**
     * 普通分享弹窗
     */
    fun showShareDialog(activity: XiamiUiBaseActivity, shareCommonInfo: ShareCommonInfo, pageName: String) {
        // The same share type value is written into the info and passed to the panel, so the two
        // agree.
        shareCommonInfo.shareType = 5
        showChoiceDialog(activity, shareCommonInfo, 5, pageName)
    }

    /**
     * 分享列表弹窗
     */
    private fun showChoiceDialog(activity: XiamiUiBaseActivity, info: ShareCommonInfo, shareType: Int, pageName: String) {
        if (!sharing) {
            sharing = true
            val b = ShareChoiceDialog.newInstance()
            SharePanel(activity, info, shareType, pageName).showInDialog(b)
            // The flag is cleared right after this call returns, so here it only blocks re-entry
            // during this synchronous sequence.
            activity.showDialog(b)
            sharing = false
        }
    }


    /**
     * 分享我的主页
     */
    fun shareUserHome(activity: XiamiUiBaseActivity, pageName: String) {
        // Offline users get a toast and no request is made, so the flag is never set.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.none_network)
            return
        }

        if (!sharing) {
            UserTrackLogger.logEvent("录制页", "点击分享", null)
            sharing = true
            // Asks for the current user's detail info by id. The panel is built only when the
            // response arrives.
            RxApi.execute(activity, ApiClient.getInstance().create(ApiUserHomeInfoRxService::class.java)
                    .getUserDetailInfo(UserManager.instance.getUserId()), object : WhaleRxSubscriber<BaseResp<UserAssets>>() {
                override fun showInitState(userAssetsResp: BaseResp<UserAssets>?) {
                    super.showInitState(userAssetsResp)
                    //分享弹窗
                    val info = ShareCommonInfo()
                    info.shareType = 2
                    val mSharePanel = SharePanel(activity, info, 2, pageName)
                    val bottomSheetDialog = BottomSheetDialog(activity)
                    // The result may be null when the response itself is null. It is passed on as
                    // is.
                    mSharePanel.showInBottomSheet(bottomSheetDialog, userAssetsResp?.result)
                    // Any exception from showing the sheet is printed and swallowed, so the code
                    // below still runs and clears the flag.
                    try {
                        bottomSheetDialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    UserTrackLogger.logEvent(PageNodes.newbieSharePage, null, "")
                    sharing = false
                }

                // Clearing the flag on error lets the user try again after a failed request.
                override fun onError(throwable: Throwable) {
                    ToastUtil.showToast("网络错误")
                    sharing = false
                }
            })
        }
    }

    val pluginManager: IShareFramework
        get() = shareFramework

    fun shareToWeibo(activity: Activity, shareInfo: ShareInfo, callback: IShareCallback) {
        // Picks the plugin registered under this id and shares through it with the given activity
        // and callback.
        shareFramework.share("weibo_plugin", shareInfo, activity, callback)
    }

    fun handleWeiboResponse(intent: Intent, callback: WbShareCallback) {
        weiboSharePlugin.handleShareResponse(intent, callback)
    }
}
