/*
 * Publishes a recorded song: it gets the audio ready, lets the user write a description with an
 * optional highlighted "#topic " prefix, then uploads the files and publishes the work.
 * PublishViewModel does the work and reports back through LiveData, and observeViewModel chains
 * the steps: the first cover stage starts the second, the second starts the audio upload from
 * mergedFilePath, upload success calls publish, and a finished publish opens the user page. The
 * flags uploading, merging, pendingLogin and foreground are shared by the click handlers, the
 * login callback, onResume and the observers. They decide whether publishing must wait for merge
 * progress to reach 100. Topic state is kept in topicName, appliedTopic and topicApplied, which
 * the text watcher, key handling and the topic picker result keep in step.
 */
package com.sl.whale.ktv.publish

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sl.whale.R
import com.sl.whale.base.WhaleFixedConstrainLayout
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.ktv.KtvEvent
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.ktv.data.RecordDetail
import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.sl.whale.uploader.UploadStage
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.user.util.FileManager
import com.sl.whale.user.util.JumperManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.view.WhaleConfirmDialog
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.PageNodes.NodeB
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.widget.LiveRoomArcProgressBar
import com.selvanix.music.analytics.IPagePropertyHolder
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.InputMethodUtil
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.ScreenUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack

class PublishActivity : WhaleUiActivity(), View.OnClickListener,
    IWhalePageNameHolder, IPagePropertyHolder {

    /**
     * 歌曲cover
     */
    private var coverUrl: String? = null

    /**
     * 歌曲id
     */
    private var songId: Long = 0
    /**
     * Set when publish was requested before merge progress reached 100; the progress observer then
     * calls startPublish once merging completes.
     */
    private var uploading = false
    /**
     * True from the start of the cover upload until publish finishes or an error is handled, so
     * another tap does not start a second upload chain.
     */
    private var merging = false
    /**
     * Set when publishing had to wait for login; onResume reads it to reset the page state.
     */
    private var pendingLogin = false
    private var project: KtvProject? = null
    /**
     * Highest merge percentage shown so far; lower values that arrive later are ignored, so the
     * ring never moves backward.
     */
    private var progress = 0
    /**
     * Audio file passed to uploadVideo; replaced by the record's merged path or by a downloaded
     * path when either arrives.
     */
    private var mergedFilePath = FileManager.cacheDir.absolutePath + "/Honor.mp3"
    private var publishType = PublishType.NORMAL
    /**
     * Cleared by the login callback, after which onResume no longer shows the login-needed toast.
     */
    private var foreground = true
    /**
     * Last topic returned by the topic picker; it is used when publishing only if the description
     * still starts with its prefix.
     */
    private var topicName = ""
    /**
     * Topic currently highlighted at the start of the description, or "" when none is highlighted.
     */
    private var appliedTopic = ""
    private var topicApplied = true

    /**
     * Built on first access, which is in onContentViewCreated. The factory reads the launch
     * params: "data" is the project, "type" becomes a boolean that is true for any value other
     * than NORMAL's ordinal, and "path" and "wave_id" default to "" and 0. It also stores the
     * project in the activity's field, which the topic picker uses.
     */
    private val publishViewModel: PublishViewModel by lazy {
        ViewModelProviders.of(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val projectParam = params.getSerializable("data") as KtvProject
                    project = projectParam
                    if (project == null) {
                        project = KtvProject()
                    }
                    val type = params.getInt("type", PublishType.NORMAL.ordinal) != PublishType.NORMAL.ordinal
                    val usedFilePath = params.getString("path", "")
                    val wavePosition = params.getInt("wave_id", 0)
                    val publishViewModel = PublishViewModel(
                        project as KtvProject,
                        type,
                        usedFilePath,
                        wavePosition
                    )
                    return publishViewModel as T
                }
            }
        ).get(PublishViewModel::class.java)
    }

    override fun onContentViewInit(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflaterView(inflater, R.layout.activity_publish, container)
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        // The NORMAL type merges locally. Any other type downloads the voice-corrected audio,
        // whose path arrives through downloadPathLiveData.
        publishType = if (params.getInt(
                "type",
                PublishType.NORMAL.ordinal
            ) == PublishType.NORMAL.ordinal
        ) {
            publishViewModel.startMerge()
            PublishType.NORMAL
        } else {
            publishViewModel.downloadVoiceCorrect()
            PublishType.FROMMESSAGE
        }
        InputMethodUtil.showSoftInput2(this, findViewById(R.id.desc))
        observeViewModel()
    }

    private fun observeViewModel() {
        // Without song detail nothing is filled in; a record detail is applied only after the song
        // detail.
        publishViewModel.projectLiveData.observe(this, Observer { project ->
            val songDetail = project?.songDetail
            if (songDetail == null) {
                ToastUtil.showToast("歌曲详情数据加载错误")
                publishViewModel.setState(StateLayout.State.Error)
                return@Observer
            }
            applySongDetail(songDetail)
            project?.recordDetail?.let { applyRecordDetail(it) }
        })
        // At 100 or more the merge ring and tip are hidden. If a publish tap came earlier
        // (uploading is true), it resumes here through startPublish and the flag is cleared.
        publishViewModel.progressLiveData.observe(this, Observer { progressLong ->
            (progressLong ?: 0).let {
                findViewById<LiveRoomArcProgressBar>(R.id.mergeProgress).progress = it
                if (it >= 100) {
                    findViewById<LiveRoomArcProgressBar>(R.id.mergeProgress).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.mergeTip).visibility = View.GONE
                    if (uploading) {
                        startPublish()
                        uploading = false
                    }
                }
            }
        })
        // The cover upload runs in two stages with the same cover url. The first stage's message
        // starts the second, and the second stage's message starts the audio upload, so this chain
        // fixes the order cover, second cover, audio.
        publishViewModel.messageLiveData.observe(this, Observer {
            when (it ?: "") {
                UploadStage.getCoverStage() -> publishViewModel.uploadCover(
                    (coverUrl
                        ?: ""),
                    UploadStage.getSecondCoverStage()
                )
                UploadStage.getSecondCoverStage() -> publishViewModel.uploadVideo(mergedFilePath)
            }
        })
        publishViewModel.uploadSuccessLiveData.observe(this, Observer {
            if (it == true) {
                // The topic counts only if the text still contains "#topicName " with its trailing
                // space. For example, "#pop hello " with topicName "pop" publishes desc "hello"
                // and topic "pop", while "pop hello" publishes as it is with topic "".
                val content = findViewById<EditText>(R.id.desc)?.text.toString()
                var topic = ""
                val desc = (if (content.contains("#$topicName ")) {
                    topic = topicName
                    content.replace("#$topicName ", "")
                } else {
                    content
                }).trim()
                publishViewModel.publish(
                    desc,
                    songId, findViewById<CheckBox>(R.id.check).isChecked, topic
                )
            }
        })
        // merging is cleared on any result. On success the ring is set to 100 here, because the
        // merge observer caps it at 98. Then a KtvEvent is posted, the click is tracked with
        // upload and merge durations, the current user's detail page opens and the page closes.
        publishViewModel.publishFinishedLiveData.observe(this, Observer {
            merging = false
            if (it == true) {
                findViewById<TextView>(R.id.progress).text = "100%"
                findViewById<LiveRoomArcProgressBar>(R.id.arcProgress).progress = 100
                ToastUtil.showToast("上传成功，这个歌声很OK！")
                EventBus2.getInstance().post(KtvEvent())
                val map = HashMap<String, Any>()
                map.putAll(buildTraceProperties())
                map["upload_time"] = publishViewModel.getPublishDurationSec()
                map["merge_time"] = publishViewModel.getMergeDurationSec()
                UserTrackLogger.trackClick("作品发布页", "点击发布", map)
                Navigator.from("expectopatronum://userDetailPage")
                    .withParam("targetId", UserManager.instance.getUserId()).navigate()
                finish()
            }
        })
        // Loading hides the merge progress and shows the overlay, and any other state hides the
        // overlay. On Error, retrying resets the ring to 0 and sets uploading, so publish restarts
        // when the new merge reaches 100.
        publishViewModel.stateLiveData.observe(this, Observer {
            it?.let {
                if (it == StateLayout.State.Loading) {
                    findViewById<LiveRoomArcProgressBar>(R.id.mergeProgress).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.mergeTip).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.VISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
                    if (it == StateLayout.State.Error) {
                        merging = false
                        showConfirmDialog("发布失败了，尴尬 (。·́︿·̀。)～") {
                            progress = 0
                            uploading = true
                            publishViewModel.stateLiveData.setValue(StateLayout.State.Loading)
                            findViewById<TextView>(R.id.progress).text = "0%"
                            publishViewModel.startMerge()
                        }
                    }
                }
            }
        })
        // Progress only moves forward and stops at 98. For example, 40 is shown, a later 35 is
        // ignored, and 99 shows as 98. The rest appears only when publishFinishedLiveData sets
        // 100.
        publishViewModel.mergeProgressLiveData.observe(this, Observer { progress ->
            var curProgress = progress ?: 0
            if (curProgress >= this.progress) {
                if (curProgress >= 98) {
                    curProgress = 98
                }
                LogTrack.infoWithTag("jdoe", curProgress.toString())
                findViewById<LiveRoomArcProgressBar>(R.id.arcProgress).progress = curProgress
                findViewById<TextView>(R.id.progress).text = "$curProgress%"
                this.progress = curProgress
            }
        })

        // Retrying merges again and clears merging, so a later publish tap can start the upload.
        publishViewModel.mergeErrorLiveData.observe(this, Observer {
            showConfirmDialog("合成失败了,尴尬 (。·́︿·̀。)～") {
                publishViewModel.startMerge()
                merging = false
            }
        })
        publishViewModel.downloadPathLiveData.observe(this, Observer {
            it?.let {
                mergedFilePath = it
            }
        })
    }

    /**
     * A null or empty merged path keeps the current mergedFilePath, so the !! is reached only with
     * a non-empty path.
     */
    private fun applyRecordDetail(recordDetail: RecordDetail) {
        if (!TextUtils.isEmpty(recordDetail.mMergedFilePath)) {
            mergedFilePath = recordDetail.mMergedFilePath!!
        }
    }

    /**
     * Stores songId and coverUrl, which publishing and the cover upload use. The cover loads
     * twice: sized to the screen into cover, and as a 72x106 dp thumbnail into smallCover.
     */
    private fun applySongDetail(songDetail: KTVSongDetailResp) {
        findViewById<TextView>(R.id.songName).text = songDetail.title
        songId = songDetail.id
        coverUrl = songDetail.cover
        var imageOptions: ImageOptions = ImageOptions.ImageOptionsBuilder(
            ScreenUtil.getScreenWidth(),
            ScreenUtil.getAvailableHeight()
        ).build()
        ImageLoader.display(findViewById(R.id.cover), songDetail.cover, imageOptions)
        imageOptions = ImageOptions.ImageOptionsBuilder(
            ScreenUtil.dp2px(72f),
            ScreenUtil.dp2px(106f)
        ).build()
        ImageLoader.display(findViewById(R.id.smallCover), songDetail.cover, imageOptions)
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }

    override fun initUiModel(): Int {
        return 4
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.finish).setOnClickListener(this)
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<WhaleFixedConstrainLayout>(R.id.rootView).setOnClickListener(this)
        findViewById<EditText>(R.id.desc).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.checkLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.topicLayout).setOnClickListener(this)
        // After each edit, the whole text is dimmed once if the highlighted topic prefix no longer
        // stands.
        findViewById<EditText>(R.id.desc).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                if (isTopicBroken(text)) {
                    dimTopicText()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * 话题前缀已被删改或已失效
     */
    private fun isTopicBroken(text: String): Boolean {
        // Broken when the text is shorter than the topic, no longer contains "#appliedTopic ", or
        // the highlight is already off. With appliedTopic "pop", "#pop hi" is intact, while
        // deleting the space to get "#pophi" breaks it.
        return text.length < appliedTopic.length || !text.contains("#$appliedTopic ") || !topicApplied
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.finish -> {
                // Shows loading first; startPublish resets the state to INIT when there is no
                // network.
                publishViewModel.stateLiveData.setValue(StateLayout.State.Loading)
                startPublish()
            }
            R.id.back -> {
                super.onBackPressed()
            }
            R.id.rootView -> {
                InputMethodUtil.hideSoftInput(this, findViewById(R.id.desc))
            }
            R.id.desc -> {
                InputMethodUtil.showSoftInput2(this, findViewById(R.id.desc))
            }
            R.id.checkLayout -> {
                findViewById<CheckBox>(R.id.check).isChecked =
                    !findViewById<CheckBox>(R.id.check).isChecked
                val map = HashMap<String, Any>()
                map.putAll(buildTraceProperties())
                map["state"] = findViewById<CheckBox>(R.id.check).isChecked
                UserTrackLogger.trackClick("作品发布页", "点击私密发布", map)
            }
            R.id.topicLayout -> {
                // The picker gets the current topic only if the text is longer than it and still
                // contains "#topicName "; otherwise it gets "". The result comes back with request
                // code 1.
                val tempTopic = findViewById<EditText>(R.id.desc).text
                var topicName = ""
                if (this.topicName.length < tempTopic.length) {
                    if (tempTopic.contains("#${this.topicName} ")) {
                        topicName = this.topicName
                    }
                }
                Navigator.from("expectopatronum://topic_select")
                    .withParam("song_id", project?.songDetail?.id)
                    .withParam("key_cover", coverUrl)
                    .withParam("key_content", topicName)
                    .forResult(1, this)
                    .navigate()
            }
        }
    }

    /**
     * 开始发布
     */
    private fun startPublish() {
        // Checks the network, then login. If the user is not logged in, the upload starts from the
        // login callback instead.
        InputMethodUtil.hideSoftInput(this, findViewById(R.id.desc))
        if (NetworkUtil.isNetworkUnavailable()) {
            ToastUtil.showToast("没有网络呐，发布失败了~")
            publishViewModel.stateLiveData.setValue(StateLayout.State.INIT)
            return
        }
        if (LoginManager.instance.isLoggedIn()) {
            startUploadIfReady()
        } else {
            pendingLogin = true
            LoginManager.instance.requireLogin(this, Runnable {
                foreground = false
                startUploadIfReady()
            })
        }
    }

    override fun onResume() {
        super.onResume()
        if (foreground) {
            if (pendingLogin) {
                publishViewModel.stateLiveData.postValue(StateLayout.State.INIT)
                ToastUtil.showToast("登录以后才能发布哦")
            }
        }
    }

    private fun startUploadIfReady() {
        InputMethodUtil.hideSoftInput(this, findViewById(R.id.desc))
        // uploading is true when merge progress is below 100 (null counts as 0) or a merge is
        // already running. The cover upload starts only when both flags are false. For example, at
        // progress 60 uploading becomes true, and the progress observer calls startPublish again
        // at 100.
        uploading = publishViewModel.progressLiveData.value ?: 0 < 100 || merging
        if (!uploading && !merging) {
            merging = true
            coverUrl?.let {
                publishViewModel.uploadCover(it, UploadStage.getCoverStage())
            }
        }
    }

    /**
     * The action is posted to the main handler after the dialog is dismissed, not run inline. The
     * dialog is shown on JumperManager's top activity, cast to FragmentActivity.
     */
    private fun showConfirmDialog(message: String, action: Runnable) {
        val dialog =
            WhaleConfirmDialog.createDialog(message, null, false, "确认", "取消")
        dialog.setOnDialogListener(object : WhaleConfirmDialog.OnDialogClickListenr {
            override fun onConfirm() {
                dialog.dismiss()
                ProcessUtil.mainHandler.post(action)
            }

            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onBack() {

            }
        })
        DialogUtil.showDialog(
            dialog,
            JumperManager.getInstance().getTopActivity() as FragmentActivity, "clickPublish error", false
        )
    }

    /**
     * The picker returns result code 1 with "key_content". A non-empty topic that differs from the
     * applied one removes "#appliedTopic " from the text and puts "#topicName " at the front. For
     * example, "#pop hi" switched to "rock" becomes "#rock hi".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1) {
            if (resultCode == 1 && data != null) {
                data.extras?.let {
                    topicName = it.getString("key_content")!!
                    if (!TextUtils.isEmpty(topicName) && appliedTopic != topicName) {
                        var tempDesc = findViewById<EditText>(R.id.desc).text.toString()
                        tempDesc = tempDesc.replace("#$appliedTopic ", "")
                        findViewById<EditText>(R.id.desc).setText("#$topicName $tempDesc")
                        applyTopicSpan()
                    }
                }
            }
        }
    }

    private fun applyTopicSpan() {
        // Colors only the prefix "#topicName ", which is the topic's length plus two, and moves
        // the cursor to the end. The flags are set after setText, so they describe the text just
        // written.
        val topicLen = "#$topicName ".length
        val content = findViewById<EditText>(R.id.desc).text.toString()
        val span = SpannableString(content)
        val topicColorSpan = ForegroundColorSpan(Color.parseColor("#966EFF"))
        span.setSpan(topicColorSpan, 0, topicLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<EditText>(R.id.desc).setText(span)
        findViewById<EditText>(R.id.desc).setSelection(span.length)
        topicApplied = true
        appliedTopic = topicName
    }

    private fun dimTopicText() {
        // setText below fires afterTextChanged again, but topicApplied is already false, so the
        // nested call does nothing. The whole text is dimmed and the cursor is put back where it
        // was.
        if (topicApplied) {
            topicApplied =false
            val topicLen = findViewById<EditText>(R.id.desc).text.toString().length
            val content = findViewById<EditText>(R.id.desc).text.toString()
            val span = SpannableString(content)
            val contentColorSpan = ForegroundColorSpan(Color.parseColor("#99FFFFFF"))
            span.setSpan(contentColorSpan, 0, topicLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val selection = findViewById<EditText>(R.id.desc).selectionStart
            findViewById<EditText>(R.id.desc).setText(span)
            findViewById<EditText>(R.id.desc).setSelection(selection)
            findViewById<EditText>(R.id.desc).setTextColor(Color.parseColor("#99FFFFFF"))
            appliedTopic = ""
        }
    }

    /**
     * Shared by the page properties and the click tracking. LinkedHashMap keeps the insertion
     * order, and song_id becomes the string "null" when song detail is missing.
     */
    private fun buildTraceProperties(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map["trace_id"] = publishViewModel.project.mTraceId
        map["bucket"] = publishViewModel.project.mBucket
        map["refer"] = publishViewModel.project.mRefer
        map["song_id"] = publishViewModel.project.songDetail?.id.toString()
        return map
    }

    override fun getPageName(): Pair<String, String> {
        return NodeB.WHALE_PUBLISH
    }

    override fun getPageProperties(): Map<String, String> {
        return buildTraceProperties()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The delete key is handled first, so the text already shows the deletion. If the prefix
        // is then broken, appliedTopic is cleared here; the color change is left to the text
        // watcher.
        return if (event != null && event.keyCode == KeyEvent.KEYCODE_DEL) {
            val result = super.dispatchKeyEvent(event)
            val content = findViewById<EditText>(R.id.desc)?.text.toString()
            if (isTopicBroken(content)) {
                appliedTopic = ""
            }
            result
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    companion object

}
