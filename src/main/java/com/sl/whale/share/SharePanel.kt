/*
 * Shows a share panel inside a caller-supplied dialog or bottom sheet, routes every button click
 * through onClick, and ends each share in handleShareClick, which closes the panel and hands
 * shareCommonInfo to a share plugin, an intent chooser, a navigator route or a privacy update. In
 * bottom-sheet mode a share click first renders an offscreen user card with avatar and QR code,
 * captures it silently, and points shareCommonInfo.sharePath at the result before dispatching.
 * loadImageThenDispatch may first download shareCommonInfo.imageUrl to a temp file, which
 * overwrites that path. State shared across calls: the stored dialogs, the imageShared flag set by
 * showInBottomSheet, the user assets and the privacy view and state.
 */
package com.sl.whale.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.support.design.widget.BottomSheetDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.sina.weibo.sdk.WbSdk
import com.sl.wh2599ale.R
import com.solvara.share.ShareService
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.capture.SilentViewSaver
import com.sl.whale.capture.ViewCapture
import com.sl.whale.capture.ViewSaver
import com.sl.whale.feeds.event.PositionEvent
import com.sl.whale.share.model.ShareCommonInfo
import com.sl.whale.user.model.UserAssets
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.util.VideoPrivacyUtil
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.SpanUtil
import com.sl.whale.util.WhaleUtil
import com.sl.whale.widget.CircleImageView
import com.sl.whale.work.repository.ApiWorkFeedService
import com.taobao.xcode.szxing.qrcode.Option
import com.taobao.xcode.szxing.qrcode.QRCodeWriter
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.rtenviroment.AppCoreRuntime
import com.selvanix.music.uikit.choicedialogxm.ChoiceDialog
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.ToastUtil

import java.util.HashMap

/**
 * 分享弹出面板
 */
class SharePanel(private val activity: Context,
                 private val shareCommonInfo: ShareCommonInfo,
                 private val shareType: Int,
                 private val pageName: String) : View.OnClickListener {

    /**
     * Kept so dismissDialogs can close whichever container the panel was shown in; either may stay
     * null.
     */
    private var choiceDialog: ChoiceDialog? = null
    private var bottomSheet: BottomSheetDialog? = null

    /**
     * Set to true only by showInBottomSheet and cleared nowhere here; once true, every
     * share-channel click in onClick goes through the card-capture path instead of dispatching
     * directly.
     */
    private var imageShared: Boolean = false

    /**
     * Assets from showInBottomSheet, reused when loadAvatarAndCapture binds the offscreen card;
     * still null if the panel was shown with showInDialog.
     */
    private var user: UserAssets? = null

    /**
     * 弹窗形式
     */
    fun showInDialog(dialog: ChoiceDialog?) {
        // With a null dialog the view is still inflated and its buttons bound, but it is shown
        // nowhere.
        val contentView = View.inflate(activity, R.layout.whale_layout_share, null)
        dialog?.let {
            it.setCustomView(contentView)
        }
        choiceDialog = dialog

        bindShareButtons(contentView)


    }

    /**
     * 弹窗形式
     */
    fun showInBottomSheet(sheet: BottomSheetDialog?, assets: UserAssets?) {
        val bottomSheetView = View.inflate(activity, R.layout.whale_dialog_image_share, null)
        user = assets
        sheet?.let {
            it.setContentView(bottomSheetView)
        }
        // After setContentView the sheet holds the view inside its own container; tinting that
        // parent transparent lets the layout's own background show. The type check skips this when
        // sheet was null and the view has no parent.
        val parent = bottomSheetView.parent
        if (parent is ViewGroup) {
            parent.setBackgroundColor(ContextUtil.getContext().resources.getColor(R.color.transparent))
        }
        bottomSheet = sheet
        bindShareButtons(bottomSheetView)
        val imageView = bottomSheetView.findViewById<RemoteImageView>(R.id.whale_share_user_avatar)
        val imageOptions = ImageOptions()
        // Decodes the avatar at 70dp square rather than at full size.
        imageOptions.setResizeWidth(ScreenUtil.dp2px(70f))
        imageOptions.setResizeHeight(ScreenUtil.dp2px(70f))

        ImageLoader.display(imageView, UserManager.instance.getHeadFile(), imageOptions)
        // Size 18 with imageDesc false picks the plain description string for the on-screen sheet;
        // the offscreen card uses 24 with true.
        bindUserInfo(bottomSheetView, assets, 18, false)
        val imgBtn = bottomSheetView.findViewById<TextView>(R.id.whale_share_save_image)
        // The save button exists only in this layout; onClick sends its click to the save-to-album
        // path.
        imgBtn?.setOnClickListener(this)
        imageShared = true
    }

    /**
     * 更新用户信息
     */
    private fun bindUserInfo(view: View, assets: UserAssets?, textSize: Int, imageDesc: Boolean) {
        // Name and ID come from UserManager's current user, not from the passed assets; only the
        // description reads assets.
        val nameView = view.findViewById<TextView>(R.id.whale_share_user_name)
        nameView?.text = (UserManager.instance.getUserName())

        val idView = view.findViewById<TextView>(R.id.whale_share_user_id)
        idView?.text = ContextUtil.getContext().getString(R.string.whale_share_user_id, UserManager.instance.getUser().uniqId)

        val descView = view.findViewById<TextView>(R.id.whale_share_user_desc)
        bindUserDesc(descView, assets?.fragmentTotalNumber.toString(), assets?.walletGrandTotal.toString(), textSize, imageDesc)
    }

    /**
     * 更新用户描述
     */
    private fun bindUserDesc(view: TextView?, count: String, rvb: String, textSize: Int, imageDesc: Boolean) {
        // The imageDesc flag swaps only the template; both templates take the same count argument.
        var desc = ContextUtil.getContext().getString(R.string.whale_share_user_desc, count)
        if (imageDesc) {
            desc = ContextUtil.getContext().getString(R.string.whale_share_user_img_desc, count)
        }
        // The list holds the substrings of desc to resize, so only the count is enlarged, e.g.
        // count "12" with textSize 24 makes just "12" larger on the card.
        var list = arrayListOf(count)
        view?.text = (SpanUtil.applySizeSpans(textSize, true, desc, list))
    }

    /**
     * Assigned in bindShareButtons; null when the layout has no privacy row.
     */
    private var privacyView: View? = null
    /**
     * Copied from shareCommonInfo in updatePrivacyView and passed to
     * VideoPrivacyUtil.updatePrivacy when the row is clicked; stays true until updatePrivacyView
     * sees an editable work.
     */
    private var isPrivate = true

    private fun updatePrivacyView() {
        // Works whose privacy can't be edited get the row hidden; otherwise icon and label show
        // the current state.
        if (shareCommonInfo.isPrivacyEditable) {
            var view = privacyView
            view?.visibility = (View.VISIBLE)
            var tv = view?.findViewById<TextView>(R.id.whale_update_video_privacy_text)
            var iv = view?.findViewById<ImageView>(R.id.whale_update_video_privacy_img)
            isPrivate = shareCommonInfo.isPrivate
            if (isPrivate == false) {
                //更新为公开
                iv?.setImageResource(R.drawable.whale_user_work_public)
                tv?.text = ContextUtil.getContext().getString(R.string.whale_setting_public)

            } else {
                iv?.setImageResource(R.drawable.whale_user_work_private)
                tv?.text = ContextUtil.getContext().getString(R.string.whale_setting_private)
            }
        } else {
            privacyView?.visibility = (View.GONE)
        }
    }

    /**
     * 绑定分享按钮
     */
    private fun bindShareButtons(view: View) {
        // Ids missing from a layout return null and are skipped, so both panel layouts share this
        // binder.
        view.findViewById<View>(R.id.whale_share_close)?.setOnClickListener(this)
        view.findViewById<View>(R.id.whale_share_timeline)?.setOnClickListener(this)
        view.findViewById<View>(R.id.whale_share_wechat)?.setOnClickListener(this)
        view.findViewById<View>(R.id.whale_share_weibo)?.setOnClickListener(this)
        view.findViewById<View>(R.id.whale_share_qq)?.setOnClickListener(this)
        view.findViewById<View>(R.id.whale_share_qqzone)?.setOnClickListener(this)
        view.findViewById<View>(R.id.whale_share_more)?.setOnClickListener(this)
        view.findViewById<View>(R.id.whale_share_copy)?.setOnClickListener(this)
        privacyView = view.findViewById(R.id.whale_update_video_privacy)
        privacyView?.setOnClickListener(this)
        // Must follow the assignment of privacyView above, because updatePrivacyView reads that
        // field.
        updatePrivacyView()
    }

    /**
     * 加载头像并截图
     */
    private fun loadAvatarAndCapture(title: View?, needSave: Boolean) {
        // The card is inflated with no parent and never attached to a window; captureView supplies
        // the screen width through ViewCapture.
        val shareView = LayoutInflater.from(AppCoreRuntime.context).inflate(R.layout.whale_share_user_without_preview, null)
        bindUserInfo(shareView, user, 24, true)

        val ivAvatar = shareView.findViewById<CircleImageView>(R.id.whale_share_user_avatar)
        val qrcImageView = shareView.findViewById<ImageView>(R.id.whale_qrc_img)
        // The QR code is drawn synchronously, before the asynchronous avatar fetch starts.
        drawQrCode(qrcImageView)
        //头像
        val avatarUrl = UserManager.instance.getHeadFile()
        // A null or empty avatar URL falls back to the bundled default avatar resource.
        val finalAvatarUrl = if (TextUtils.isEmpty(avatarUrl))
            ImageLoader.getResUri(R.drawable.whale_default_user_avatar)
        else
            avatarUrl
        ImageLoader.fetchDecodedImage(finalAvatarUrl, ImageOptions.ImageOptionsBuilder.medium()
                .setMaxWidth(ScreenUtil.dp2px(30f))
                .build(), object : BaseBitmapDataSubscriber() {
            // Capture runs in both the success and failure callbacks, so a failed avatar still
            // yields a card, just with the layout's default image.
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap != null && !bitmap!!.isRecycled()) {
                    // The pipeline only lends the delivered bitmap, so a copy is set on the view;
                    // a null config falls back to ARGB_8888.
                    ivAvatar.setImageBitmap(bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                }
                captureView(title, shareView, needSave)
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                captureView(title, shareView, needSave)
            }
        })
    }

    /**
     * Save mode writes a gallery file and stops; share mode saves silently, records the share path
     * and continues to dispatch with the clicked view.
     */
    private fun captureView(title: View?, shareView: View?, needSave: Boolean) {
        val viewCapture = ViewCapture.Builder()
                .setWidth(ScreenUtil.getScreenWidth())
                .setBackgroundColor(AppCoreRuntime.context.resources.getColor(R.color.transparent))
                .build()
        if (needSave) {
            // Millisecond timestamp keeps each saved name distinct, in the form whale<millis>.jpg.
            var fileName = "whale" + System.currentTimeMillis() + ".jpg"
            ViewSaver.getInstance().saveView(shareView, fileName, viewCapture)
        } else {
            SilentViewSaver.getInstance().saveView(shareView, viewCapture)
            // Set before dispatch so the share that follows carries this path; with shareType 2
            // and an imageUrl, ShareImageSubscriber later overwrites it.
            shareCommonInfo.sharePath = WhaleUtil.getSharePath()
            loadImageThenDispatch(title)
        }
    }

    /**
     * 绘制二维码
     */
    private fun drawQrCode(imageQrcView: ImageView) {
        // Any encoding error is printed and leaves the ImageView as it was.
        try {
            val url = StringBuilder("https://downloads.example/h5/view/app_download.html")
            val qrcodeColor = Color.parseColor("#000000")
            // A 68dp square code with zero margin, black foreground and black inner
            // position-pattern colour.
            val qrcodeSize = ScreenUtil.dp2px(68f)
            val option = Option()
            option.setMargin(0)
            option.setForegroundColor(qrcodeColor)
            option.setPdpInnerColor(qrcodeColor)
            imageQrcView.setImageBitmap(QRCodeWriter.encode2Bitmap(url.toString(), qrcodeSize, qrcodeSize, option))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.whale_share_save_image) {
            val onSaveFlag = true
            // v is the save button; captureView receives it as title but the save branch doesn't
            // use it.
            loadAvatarAndCapture(v, onSaveFlag)
            UserTrackLogger.trackEvent(pageName, "点击保存至相册", null)
        } else {
            // Close and privacy skip all image work and go straight to handleShareClick, which
            // dismisses the dialogs first.
            if (v?.id == R.id.whale_share_close || v?.id == R.id.whale_update_video_privacy) {
                handleShareClick(v)
            } else if (imageShared == true) {
                // Bottom-sheet mode: the card is captured (needSave false) and the chain ends in
                // loadImageThenDispatch with this same view.
                loadAvatarAndCapture(v, false)
            } else {
                //非图片分享，直接跳转
                loadImageThenDispatch(v)
            }
        }

    }

    /**
     * 加载图片并分发到对应事件
     */
    private fun loadImageThenDispatch(v: View?) {
        // Type 2 with a non-empty imageUrl downloads the image and dispatches from
        // ShareImageSubscriber; any other case posts handleShareClick right away.
        if (shareType == 2 && !TextUtils.isEmpty(shareCommonInfo.imageUrl)) {
            ImageLoader.fetchDecodedImage(shareCommonInfo.imageUrl, ImageOptions.ImageOptionsBuilder.ofSquare(0)
                    .setProgressive(true)
                    .build(),
                    ShareImageSubscriber(v))
        } else {
            // Posting keeps handleShareClick, which dismisses dialogs and starts activities, on
            // the main thread whatever thread reached here, such as an image callback.
            ProcessUtil.mainHandler.post(Runnable { handleShareClick(v) })
        }
    }

    /**
     * 关闭当前的弹窗
     */
    private fun dismissDialogs() {
        // Both are attempted; an exception is printed so the share itself still proceeds.
        try {
            bottomSheet?.dismiss()
            choiceDialog?.hideSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun handleShareClick(v: View?) {
        // Dialogs close for every id, close and privacy included.
        dismissDialogs()
        val trackInfo = HashMap<String, String>()
        var id = v?.id
        if (id == R.id.whale_share_more) {
            var shareIntent: Intent
            shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("text/plain")
            // Text is title and link joined by a bar, e.g. "Song|link".
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareCommonInfo.title + "|" + shareCommonInfo.shareLink)
            // NEW_TASK lets startActivity work when activity is a non-Activity Context.
            shareIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)//跳转
            activity.startActivity(Intent.createChooser(shareIntent, "分享到"))
            trackShare(trackInfo, "更多", "点击分享至站点")
        } else if (id == R.id.whale_share_copy) {

            ShareService.shareFramework.pluginManager.share("copy_plugin", shareCommonInfo, activity, ShareResultCallback()
            )
            trackShare(trackInfo, "复制链接", "点击分享至站点")
        } else if (id == R.id.whale_share_weibo) {
            if (WbSdk.isWbInstall(ContextUtil.getContext())) {
                Navigator.navigate("expectopatronum://weibo_share")
                        .putParcelable("share_info_param", shareCommonInfo)
                        .start()
                // The count is raised right after launching, without waiting for a share result.
                increaseShareCount2(shareCommonInfo.workId)
            } else {
                // When the app check fails only a toast shows and the count is not raised, yet the
                // click is still tracked below.
                ToastUtil.showToast("请先安装微博")
            }
            trackShare(trackInfo, "微博", "点击分享至站点")
        } else if (id == R.id.whale_share_timeline) {
            if (WhaleUtil.isWeChatInstalled(ContextUtil.getContext())) {
                ShareService.shareFramework.pluginManager.share("wechat_timeline_plugin", shareCommonInfo, activity, ShareResultCallback())
                increaseShareCount2(shareCommonInfo.workId)
            } else {
                ToastUtil.showToast(R.string.whale_install_wechat_tip)
            }
            trackShare(trackInfo, "朋友圈", "点击分享至站点")
        } else if (id == R.id.whale_share_qq) {
            if (WhaleUtil.isQqInstalled(ContextUtil.getContext())) {
                ShareService.shareFramework.pluginManager.share("qq_share_plugin", shareCommonInfo, activity, ShareResultCallback())
                increaseShareCount2(shareCommonInfo.workId)
            } else {
                ToastUtil.showToast(R.string.whale_install_qq_tip)
            }
            trackShare(trackInfo, "QQ", "点击分享至站点")
        } else if (id == R.id.whale_share_qqzone) {
            if (WhaleUtil.isQqInstalled(ContextUtil.getContext())) {
                ShareService.shareFramework.pluginManager.share("qq_zone_plugin", shareCommonInfo, activity, ShareResultCallback())
                increaseShareCount2(shareCommonInfo.workId)
            } else {
                ToastUtil.showToast(R.string.whale_install_qq_tip)
            }
            trackShare(trackInfo, "QQ空间", "点击分享至站点")
        } else if (id == R.id.whale_share_wechat) {
            if (WhaleUtil.isWeChatInstalled(ContextUtil.getContext())) {
                ShareService.shareFramework.pluginManager.share("wechat_plugin", shareCommonInfo, activity, ShareResultCallback())
                increaseShareCount2(shareCommonInfo.workId)
            } else {
                ToastUtil.showToast(R.string.whale_install_wechat_tip)
            }
            trackShare(trackInfo, "微信", "点击分享至站点")
        } else if (id == R.id.whale_share_close) {
            UserTrackLogger.trackEvent(pageName, "点击分享返回", null)
        } else if (id == R.id.whale_update_video_privacy) {
            // Passes the current state read in updatePrivacyView along with the work id.
            VideoPrivacyUtil.updatePrivacy(null, shareCommonInfo.workId, isPrivate)
        }
    }

    /**
     * 增加作品分享数
     */
    private fun increaseShareCount2(workId: Long) {
        // Non-positive ids, e.g. 0, skip both the server call and the event.
        if (workId > 0) {
            RxApi.execute(ApiClient.getInstance().create(ApiWorkFeedService::class.java).increaseShareCount(workId.toString()), ShareCountSubscriber())
            // The event is posted immediately, not after the server replies.
            postShareEvent(workId)
        }
    }

    /**
     * 发布分享事件
     */
    private fun postShareEvent(workId: Long) {
        var positionEvent = PositionEvent(workId)
        EventBus2.getInstance().post(positionEvent)
    }


    /**
     * 分享后记录
     */
    private fun trackShare(trackInfo: HashMap<String, String>, channel: String, pageName: String) {
        // The same channel value is stored under both keys.
        trackInfo.put("platform_type", channel)
        trackInfo.put("channel_id", channel)
        // The parameter pageName is the event name and shadows the field, hence this.pageName for
        // the page.
        UserTrackLogger.trackEvent(this.pageName, pageName, trackInfo)
    }

    /**
     * Adds nothing beyond the base subscriber; the server reply is not used here.
     */
    class ShareCountSubscriber : WhaleRxSubscriber<BaseResp<Any>>() {
        override fun showInitState(result: BaseResp<Any>?) {
            super.showInitState(result)
        }
    }


    /**
     * Inner so it can write shareCommonInfo.sharePath and call handleShareClick on this panel.
     */
    inner class ShareImageSubscriber(private val view: View?) : BaseBitmapDataSubscriber() {
        /**
         * With no dispatch on failure, handleShareClick never runs and the panel stays open.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            // 图片加载失败时不做处理
        }

        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap != null) {
                var shareImagePath = ""
                try {
                    // If saving throws, the path keeps its initial value and the share still
                    // dispatches.
                    shareImagePath = WhaleUtil.saveBitmapToTemp(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Replaces any path set earlier by captureView.
                shareCommonInfo.sharePath = shareImagePath
                // The pipeline callback may arrive off the main thread, so the dispatch is posted
                // to the main handler.
                ProcessUtil.mainHandler.post(Runnable { handleShareClick(view) })
            }
        }
    }
}
