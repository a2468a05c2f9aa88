/*
 * Drives a sing-and-record game screen through one integer state stream, with the chosen song,
 * user level info and wallet balance beside it as LiveData. Tapping to sing moves to the demo
 * state; the song's lead audio is then downloaded and played, and playback end or any failure
 * lands on record-ready. An upload result sets success or failure and, 1350 ms after a success,
 * tryPopStage picks the next card in a fixed order of rewards. The EventBus2 registration made in
 * init is undone in onCleared, which also releases the player and cancels a pending download. The
 * lower members mostly alias the same state and methods.
 */
package com.sl.whale.game.base

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.audioengine.audioplayer.AudioPlayerFactory
import com.sl.whale.audioengine.audioplayer.IAudioPlayer
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.game.scene.luckymoney.repo.ApiLuckyMoneyService
import com.sl.whale.game.scene.luckymoney.repo.WalletBallanceResp
import com.sl.whale.game.scene.songchoose.repo.resp.WSongResp
import com.sl.whale.uploader.resp.VocalDetectorResp
import com.sl.whale.user.event.UserStatusEvent as UserStatusUpdateEvent
import com.sl.whale.user.model.UserLevelInfo
import com.sl.whale.user.util.FileManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.util.DownloadUtil
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.StringUtils
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * labelId is returned as label, game id, key, mode id and song key below. gameMode equal to "race"
 * selects race mode and any other value selects solo mode, which changes the cards tryPopStage
 * shows.
 */
@Suppress("UNCHECKED_CAST")
open class GameViewModel constructor(val labelId: String, val gameMode: String) : BaseViewModel() {

    val tag = "GameViewModel"
    /**
     * Holds one of the STATE_ codes from the companion. Every show and start method writes it with
     * setValue, so they must run on the main thread.
     */
    private val stateLive = MutableLiveData<Int>()
    private val songLive = MutableLiveData<WSongResp>()
    private val userLive = MutableLiveData<UserLevelInfo>()
    val balanceLive = MutableLiveData<String>()
    /**
     * Main-looper handler for the 1350 ms stage check and the 2000 ms reset post. It also moves
     * player completion onto the main thread before state is written.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val progressLive = MutableLiveData<Int>()
    /**
     * One player per view model, reused for each lead song and released in onCleared.
     */
    private val audioPlayer: IAudioPlayer = AudioPlayerFactory.create(ContextHolder.getAppContext())
    val label: String
        get() = labelId
    val stateLiveData: LiveData<Int>
        get() = stateLive
    val songLiveData: LiveData<WSongResp>
        get() = songLive
    val song: WSongResp?
        get() = songLive.value
    val userLiveData: LiveData<UserLevelInfo>
        get() = userLive

    /**
     * Read from the player on each access, not cached.
     */
    val playbackPosition: Long
        get() = audioPlayer.currentPosition.toLong()

    val isRaceMode: Boolean get() = gameMode == "race"
    val isSoloMode: Boolean get() = !isRaceMode
    /**
     * True only while the state is exactly STATE_PLAYING_DEMO. startGuide relies on it to decide
     * whether to download.
     */
    val isPlayingDemo: Boolean get() = stateLive.value == STATE_PLAYING_DEMO

    /**
     * Maps state codes to readable labels and is filled once in init. STATE_RESET gets no entry of
     * its own.
     */
    val stateNames = SparseArray<String>()
    /**
     * URL of the lead song download in flight. It is set when a download starts and cleared on
     * finish or failure, so stopPlayback and onCleared cancel only a running one.
     */
    private var downloadUrl: String? = null

    val resetState: Int = STATE_RESET
    var currentStage = 0
    var gameLevel = 0
    var score = 0
    /**
     * Set when a countdown, recording or demo is interrupted, and cleared by onGuideStarted.
     */
    var isPendingStage = false
    /**
     * Set by showUploadSuccess and cleared by resetGame.
     */
    var isUploadDone = false
    /**
     * Filled from the result when a race song passes. topTips reads it and setTopTips replaces it.
     */
    var songPassTip: String? = null
    var vocalDetectorResult: VocalDetectorResp? = null
    private var resetPending = false
    /**
     * Set on a successful upload and cleared only when delayedCheck finds stages to show, so a
     * result without stages leaves it set.
     */
    private var stagePopPending = false

    // 空实现
    fun onEmptyHook() {

    }

    /**
     * A result counts as a success only when asrLevel is present and above zero. For example,
     * asrLevel 1 reaches the success branch, while 0, null or a null result reach
     * showUploadFailed. The result is stored first either way, so tryPopStage and
     * getVocalDetectorResp see it.
     */
    fun onUploadResult(repResp: VocalDetectorResp?) {
        vocalDetectorResult = repResp

        repResp?.apply {
            if (asrLevel != null && asrLevel!! > 0) {
                LogTrack.infoWithTag(tag, "xxxx uploadingDone updateUserStatus $status")

                UserManager.getInstance().updateUserStatus(status)
                showUploadSuccess()
                // Removing before posting keeps one pending check, so two quick successes give a
                // single check 1350 ms after the last one.
                mainHandler.removeCallbacks(delayedCheck)
                mainHandler.postDelayed(delayedCheck, 1350)
                stagePopPending = true
                // Returning here skips the failure state below.
                return
            }
        }

        showUploadFailed()
    }

    /**
     * Runs on the main looper after a successful upload and pops the next card only if the result
     * still reports stages. It reads vocalDetectorResult at run time, so a result stored later
     * through updateVocalDetector is the one it sees.
     */
    private val delayedCheck = Runnable {
        val resp = vocalDetectorResult
        if (stagePopPending) {
            if (resp?.hasStages() == true) {
                stagePopPending = false
                LogTrack.infoWithTag(tag, "GameViewModel tryPopStageUI by delay check ")
                tryPopStage()
            }
        }
    }

    companion object {
        const val STATE_INIT = -100
        const val STATE_EXIT = 9999
        const val STATE_PLAYING_DEMO = 230

        const val STATE_SONG_CHOOSE = 100
        const val STATE_SONG_CHOOSE_AGAIN = 110
        const val STATE_MINI_CHOOSESONG = 90
        const val STATE_RECORD_READY = 240
        const val STATE_UPLOADING = 300
        const val STATE_UPLOADING_SUCCESS = 310
        const val STATE_UPLOADING_FAILED = 320
        const val STATE_LEVEL_UPGRADE = 500
        const val STATE_GAME_PASS = 600
        const val STATE_SONG_PASS = 601
        const val STATE_LUCKY_MONEY = 400
        const val STATE_LUCKY_MONEY_CLOSED = 401
        const val STATE_RECORDING_COUNTDOWN = 200
        const val STATE_RECORDING = 210
        const val STATE_RECORDING_STOP = 220
        /**
         * Same value as STATE_LUCKY_MONEY, so resetState's delayed post reaches observers as the
         * lucky money code.
         */
        const val STATE_RESET = 400
    }

    init {
        stateNames.put(STATE_INIT, "init")
        stateNames.put(STATE_MINI_CHOOSESONG, "miniChooseSong")
        stateNames.put(STATE_SONG_CHOOSE, "选歌")
        stateNames.put(STATE_SONG_CHOOSE_AGAIN, "重新挑战")
        stateNames.put(STATE_RECORD_READY, "录音准备")
        stateNames.put(STATE_PLAYING_DEMO, "播放学唱")
        stateNames.put(STATE_RECORDING_COUNTDOWN, "录音倒计时")
        stateNames.put(STATE_RECORDING, "录音中")
        stateNames.put(STATE_RECORDING_STOP, "录音停止")
        stateNames.put(STATE_UPLOADING, "上传")
        stateNames.put(STATE_UPLOADING_SUCCESS, "上传成功")
        stateNames.put(STATE_UPLOADING_FAILED, "上传失败")
        stateNames.put(STATE_LUCKY_MONEY, "收到红包")
        stateNames.put(STATE_LEVEL_UPGRADE, "收到升级")
        stateNames.put(STATE_LUCKY_MONEY_CLOSED, "红包关闭")
        stateNames.put(STATE_GAME_PASS, "游戏通关")
        stateNames.put(STATE_SONG_PASS, "歌曲通过")
        stateNames.put(STATE_EXIT, "退出")
        // This registration is what lets onEventMainThread receive user status events. onCleared
        // unregisters, so the cleared view model stops getting them.
        EventBus2.getInstance().register(this)
    }

    /**
     * Cancels only a download still in flight, since downloadUrl is cleared once one finishes or
     * fails.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus2.getInstance().unregister(this)
        LogTrack.infoWithTag(tag, "onCleared")
        audioPlayer.release()
        if (!downloadUrl.isNullOrEmpty()) {
            LogTrack.infoWithTag(tag, "cancel download: $downloadUrl")
            DownloadUtil().cancelDownload(downloadUrl)
        }
    }

    fun updateProgress(progress: Int) {
        progressLive.value = progress
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserStatusUpdateEvent) {
        LogTrack.infoWithTag(tag, "xxxx onEventMainThread UserStatusUpdateEvent received on ViewModel ")
        // The event's fields are not read; the latest info is taken from UserManager instead.
        userLive.value = UserManager.getInstance().userLevelInfo
    }

    //点击开唱
    fun onSingClick() {
        // Without network the state stays as it was and only a toast shows. startGuide checks for
        // this.
        if (NetworkUtil.isNoNetwork()) {
            ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_nonetwork_tip))
        } else {
            stateLive.value = STATE_PLAYING_DEMO
        }
    }

    private fun parseFileName(url: String): String {
        var fileName = ""
        if (!StringUtils.isEmpty(url)) {
            val startIndex = url.lastIndexOf('/')
            val endIndex = url.lastIndexOf('?') - 1
            if (startIndex < 1) {
                fileName = ""
            } else if (endIndex >= startIndex) {
                fileName = url.substring(url.lastIndexOf('/') + 1, url.indexOf('?'))
            }
        }
        if (StringUtils.isEmpty(fileName)) {
            fileName = "origin_" + SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        }
        return fileName
    }
    /**
     * 学唱环节：
     * 1、开始播放主播演唱引导；
     * 2、使用 audioplayer lib 提供的音频播放功能
     * 3、播放完成后自动触发恢复录音环节
     * */
    fun startDownloadLeadSong() {
        audioPlayer.stop()
        // Needs a song set through setSong or selectSong first; with none, the !! throws.
        val leadSongUrl = songLive.value!!.getLeadSongURL()

        val fileName = parseFileName(leadSongUrl)
        // A blank URL skips the demo: after the toast the state goes straight to record-ready, so
        // singing can still start.
        if (leadSongUrl.isBlank() || fileName.isBlank()) {
            ToastUtil.showToast(R.string.whale_play_guide_sang_failed)
            prepareRecording()
        } else {
            FileManager.instance.clear()
            // Remembered so stopPlayback or onCleared can cancel this download.
            downloadUrl = leadSongUrl
            DownloadUtil().download(
                leadSongUrl,
                FileManager.audioDir.absolutePath,
                fileName,
                LeadSongDownloadListener(leadSongUrl, fileName)
            )
        }
    }

    /**
     * Cancels an unfinished lead song download and stops the player without changing the state.
     * resetGame builds on it.
     */
    fun stopPlayback() {
        if (!downloadUrl.isNullOrEmpty()) {
            LogTrack.infoWithTag(tag, "cancel download: $downloadUrl")
            DownloadUtil().cancelDownload(downloadUrl)
        }
        audioPlayer.stop()
    }

    inner class PlayerCompletionListener : IAudioPlayer.OnCompletionListener {

        /**
         * The post moves prepareRecording onto the main thread, which setValue on stateLive needs,
         * whatever thread the player calls back on.
         */
        override fun onCompletion(mp: IAudioPlayer?) {
            mainHandler.post(CompletionPostRunnable())
        }

        inner class CompletionPostRunnable : Runnable {

            override fun run() {
                prepareRecording()
            }

        }
    }

    inner class LeadSongDownloadListener(
        private val leadSongUrl: String,
        private val fileName: String
    ) : DownloadUtil.DownloadListener {

        override fun onProgress(progress: Float) {
            LogTrack.infoWithTag(tag, "progress: $progress")
        }

        override fun onFinish(path: String?, isUseCache: Boolean, wasteTimeMills: Int) {
            LogTrack.errorWithTag(tag, "onFinish path : $path, url : $leadSongUrl, name : $fileName")
            // Cleared first so a later stopPlayback does not try to cancel a finished download.
            downloadUrl = null
            // Cache hits are not tracked, so the success event counts only real downloads with
            // their time.
            if (!isUseCache) {
                trackDownloadSucceed(leadSongUrl, wasteTimeMills)
            }
            audioPlayer.stop()
            // A fresh listener is set each time; when playback ends it moves the state to
            // record-ready.
            audioPlayer.setOnCompletionListener(PlayerCompletionListener())
            // A failed setDataSource shows a toast only when StateFlagUtil's flag is on. prepare
            // and start still run afterwards.
            if (!audioPlayer.setDataSource(path)) {
                if (StateFlagUtil.getFlag()) {
                    ToastUtil.showToast("audioPlayer.setDataSource failed path : $path")
                }
            }
            audioPlayer.prepare()
            audioPlayer.start()
        }

        /**
         * After a failure the user can still record: the state moves to record-ready, as when
         * playback ends.
         */
        override fun onFailed() {
            LogTrack.errorWithTag(tag, "Download Failed ! url : $leadSongUrl, name : $fileName")
            downloadUrl = null
            trackDownloadFailed(leadSongUrl)
            ToastUtil.showToast(R.string.whale_play_guide_sang_failed)
            prepareRecording()
        }
    }

    /**
     * Fetches the balance through ApiLuckyMoneyService and writes it to balanceLive as text. A
     * response with no result writes an empty string rather than keeping the old value.
     */
    fun requestWalletBalance() {
        val service = ApiClient.getInstance().create(ApiLuckyMoneyService::class.java)
        val callback = object : WhaleRxSubscriber<BaseResp<WalletBallanceResp>>() {
            override fun success(t: BaseResp<WalletBallanceResp>?) {
                showInitState(t)
            }

            override fun showInitState(t: BaseResp<WalletBallanceResp>?) {
                val walletBallanceResp = t?.result
                var millMoney = ""

                if (walletBallanceResp != null) {
                    millMoney = walletBallanceResp.wallet.toString()
                }

                balanceLive.value = millMoney
            }

            override fun onError(throwable: Throwable) {
                // Errors go to the base subscriber only, so balanceLive keeps its last value.
                super.onError(throwable)
            }
        }

        RxApi.execute(this, service.walletBalance(), callback)
    }

    /**
     * Both tracking methods read the current song with !!, so a song must still be set when the
     * download callback fires.
     */
    private fun trackDownloadSucceed(urlStr: String, wasteTimeMills: Int) {
        val params = HashMap<String, Any?>()
        params["id"] = song!!.id
        params["song_id"] = song!!.song_id
        params["song_name"] = song!!.song_name
        params["url"] = urlStr
        params["waste_time_mills"] = wasteTimeMills
        UserTrackLogger.track(
            "lead_song_download_succeed",
            GameViewModel::class.java.simpleName,
            "download",
            params
        )
    }

    private fun trackDownloadFailed(urlStr: String) {
        val params = HashMap<String, Any?>()
        params["id"] = song!!.id
        params["song_id"] = song!!.song_id
        params["song_name"] = song!!.song_name
        params["url"] = urlStr
        UserTrackLogger.track(
            "lead_song_download_failed",
            GameViewModel::class.java.simpleName,
            "download",
            params
        )
    }

    fun setSong(song: WSongResp?) {
        songLive.value = song
    }

    /**
     * True for users on default experience or at level "0"; other levels return false.
     */
    fun canRecord(): Boolean {
        val userLevelInfo = UserManager.getInstance().userLevelInfo
        return userLevelInfo.isDefaultExp || userLevelInfo.level == "0"
    }

    /**
     * The activity argument is not used. Users who can record get the mini chooser; others get the
     * full chooser.
     */
    fun onActivityStart(activity: WhaleUiActivity) {
        if (canRecord()) {
            showChooseSong()
        } else {
            showSongChoose()
        }
    }

    fun startCountdown() {
        stateLive.value = STATE_RECORDING_COUNTDOWN
    }

    fun startRecording() {
        stateLive.value = STATE_RECORDING
    }

    fun stopRecording() {
        stateLive.value = STATE_RECORDING_STOP
    }

    /**
     * New users go to the song chooser. Others leave through onExitClick, which also logs its
     * track event.
     */
    fun onStartClicked() {
        if (UserManager.getInstance().userLevelInfo.isNewUser) {
            showSongChoose()
        } else {
            onExitClick()
        }
    }

    fun onExitClick() {
        UserTrackLogger.track("录制页", "点击去专场唱歌", null)
        stateLive.value = STATE_EXIT
    }

    fun prepareRecording() {
        stateLive.value = STATE_RECORD_READY
    }

    /**
     * Only countdown, recording and demo count as interrupted. In any other state nothing changes,
     * isPendingStage included.
     */
    fun onRecordingInterrupted() {
        when (stateLive.value) {
            STATE_RECORDING_COUNTDOWN, STATE_RECORDING, STATE_PLAYING_DEMO -> {
                prepareRecording()
                isPendingStage = true
            }
        }
    }

    /**
     * Shows one card per call in a fixed order: lucky money, then level upgrade in solo mode, then
     * game pass or song pass in race mode. Lucky money and level upgrade are removed from the
     * result when shown, so the next call moves on. Game pass is not removed and shows again on
     * each call. With no result, the song chooser shows.
     */
    fun tryPopStage() {
        val repResp = vocalDetectorResult
        if (null == repResp) {
            showSongChoose()
        } else if (repResp.hasLuckMoney()) {
            repResp.removeLuckMoney()
            showLuckyMoney()
        } else if (isSoloMode && repResp.hasLevelUpgrade()) {
            repResp.removeLevelUpgrade()
            showLevelUp()
        } else if (isRaceMode && repResp.hasGamePass()) {
            showGamePass()
        } else if (isRaceMode && repResp.hasSongPass()) {
            // SONG_PASS and SONG_CHOOSE are set back to back. An active observer gets both, while
            // one that is not active sees only the chooser.
            songPassTip = repResp.getSongPassTip()
            showSongPass()
            showSongChoose()
        } else if (stateLive.value != STATE_LEVEL_UPGRADE) {
            showSongChoose()
        }
    }

    fun showChooseSong() {
        stateLive.value = STATE_MINI_CHOOSESONG
    }

    fun showSongChoose() {
        stateLive.value = STATE_SONG_CHOOSE
    }

    fun showRetry() {
        stateLive.value = STATE_SONG_CHOOSE_AGAIN
    }

    fun showUploadFailed() {
        stateLive.value = STATE_UPLOADING_FAILED
    }

    fun showUploadSuccess() {
        stateLive.value = STATE_UPLOADING_SUCCESS
        isUploadDone = true
        // A sung song is taken off the chooser, which moves on to the next card when it shows again.
        scrollPending = true
    }

    fun showUploading() {
        stateLive.value = STATE_UPLOADING
    }

    fun showCountdown() {
        stateLive.value = STATE_RECORDING_COUNTDOWN
    }

    /**
     * Sets the plain chooser state; showRetry is the method that sets STATE_SONG_CHOOSE_AGAIN.
     */
    fun showSongChooseAgain() {
        stateLive.value = STATE_SONG_CHOOSE
    }

    fun showLevelUp() {
        stateLive.value = STATE_LEVEL_UPGRADE
    }

    fun showGamePass() {
        stateLive.value = STATE_GAME_PASS
    }

    fun showLuckyMoney() {
        stateLive.value = STATE_LUCKY_MONEY
    }

    /**
     * Goes to STATE_INIT at once. Only when resetPending is set does a second post, 2000 ms later,
     * write resetState.
     */
    fun resetState() {
        stateLive.value = STATE_INIT
        if (resetPending) {
            mainHandler.postDelayed({ stateLive.value = resetState }, 2000)
        }
    }

    fun showLuckyMoneyClosed() {
        stateLive.value = STATE_LUCKY_MONEY_CLOSED
    }

    private fun showSongPass() {
        stateLive.value = STATE_SONG_PASS
    }

    // ---- Members the scene screens call, over the states above ----

    private val scrollPositionLive = MutableLiveData<Int>()
    private var scrollPending = false
    /**
     * Set while the lead song demo plays, so the record button may start singing.
     */
    var isRecordingEnabled = false
        private set
    var isPaused = false
    var recordingDuration = 0
        private set
    /**
     * Added to the part start time sent with an upload.
     */
    var partOffset = 0

    /**
     * These getters expose the same state stream under the names different screens use. Each
     * observer sees every state change, not only the ones its name suggests.
     */
    val gameStateLiveData: LiveData<Int>
        get() = stateLive
    val levelLiveData: LiveData<UserLevelInfo>
        get() = userLive
    val userLevelInfo: LiveData<UserLevelInfo>
        get() = userLive
    val luckMoneyStatus: LiveData<Int>
        get() = stateLive
    val currentSong: WSongResp?
        get() = songLive.value
    val isGuideOn: Boolean
        get() = isPlayingDemo
    val elapsedMillis: Long
        get() = playbackPosition
    val singMode: String
        get() = gameMode
    val songKey: String
        get() = labelId

    /**
     * All three return labelId, as do label and songKey.
     */
    fun getGameId(): String = labelId

    fun getGameKey(): String = labelId

    fun getGameModeId(): String = labelId

    fun userLevelData(): LiveData<UserLevelInfo> = userLive

    fun getUserLevelLiveData(): LiveData<UserLevelInfo> = userLive

    fun getPlaybackState(): LiveData<Int> = stateLive

    fun getUpgradeState(): LiveData<Int> = stateLive

    fun getQuestionOptionLiveData(): LiveData<Int> = stateLive

    fun tipCodeData(): LiveData<Int> = stateLive

    /**
     * Holds the index last given to setCurrentIndex, the only place that writes it.
     */
    fun getScrollPosition(): LiveData<Int> = scrollPositionLive

    /**
     * The wallet balance as text, asked for again on each call.
     */
    fun getBalance(): LiveData<String> {
        // The returned LiveData holds the previous value until the request's success callback
        // writes the new one.
        requestWalletBalance()
        return balanceLive
    }

    fun getVocalDetectorResp(): VocalDetectorResp? = vocalDetectorResult

    fun refreshUserLevel() {
        userLive.value = UserManager.getInstance().userLevelInfo
    }

    /**
     * Sends the start state again, so a tip set since then is shown.
     */
    fun refreshTips() {
        // LiveData delivers a value even when it equals the current one, so observers of the start
        // state are called again.
        if (stateLive.value == STATE_INIT) {
            stateLive.value = STATE_INIT
        }
    }

    /**
     * 0 on the first level, where the start tip stays up behind a mask.
     */
    fun tipState(): Int = gameLevel

    fun topTips(): String? = songPassTip

    fun setTopTips(tips: String) {
        songPassTip = tips
    }

    fun isScrollPending(): Boolean = scrollPending

    fun setScrollPending(pending: Boolean) {
        scrollPending = pending
    }

    fun setCurrentIndex(index: Int) {
        scrollPositionLive.value = index
    }

    /**
     * True once any song is set, not when a whole list has loaded.
     */
    fun isSongListLoaded(): Boolean = songLive.value != null

    /**
     * Users who may record go through the mini chooser first (see onActivityStart).
     */
    fun isSongChooseReady(): Boolean = canRecord()

    fun onMiniModeFinished() {
        showSongChoose()
    }

    fun selectSong(song: WSongResp) {
        setSong(song)
    }

    /**
     * onSingClick leaves the state unchanged without network. The download therefore starts only
     * when the state ends up as the demo state.
     */
    fun startGuide() {
        onSingClick()
        if (isPlayingDemo) {
            startDownloadLeadSong()
        }
    }

    fun startSinging() {
        startCountdown()
    }

    fun startAutoPlay() {
        startRecording()
    }

    /**
     * Nothing here clears it except resetGame.
     */
    fun enableRecording() {
        isRecordingEnabled = true
    }

    fun onGuideStarted() {
        isPendingStage = false
    }

    fun restartSong() {
        prepareRecording()
    }

    fun finishSong() {
        stopRecording()
    }

    /**
     * Moves to the uploading state. The outcome is then set by onUploadResult, which
     * setVocalDetector calls.
     */
    fun onRecordingComplete() {
        showUploading()
    }

    /**
     * Clears what one attempt left behind; the state stays as it is.
     */
    fun resetGame() {
        stopPlayback()
        isRecordingEnabled = false
        isUploadDone = false
    }

    /**
     * Marks the game paused and drops back to record-ready if a countdown, recording or demo is
     * running.
     */
    fun pauseGame() {
        isPaused = true
        onRecordingInterrupted()
    }

    fun setRecordingDuration(duration: Int) {
        recordingDuration = duration
    }

    /**
     * Stores a result without touching state or scheduling a stage check, unlike setVocalDetector.
     */
    fun updateVocalDetector(resp: VocalDetectorResp?) {
        vocalDetectorResult = resp
    }

    fun setVocalDetector(resp: VocalDetectorResp?) {
        onUploadResult(resp)
    }

    fun confirmAsrError() {
        showRetry()
    }

    /**
     * Opening a red packet only refreshes the balance. The state stays on the lucky money card
     * until onLuckMoneyExit.
     */
    fun onLuckMoneyOpened() {
        requestWalletBalance()
    }

    fun onLuckMoneyExit() {
        showLuckyMoneyClosed()
    }

    fun tryPopStageUI() {
        tryPopStage()
    }

    /**
     * Leaves the level-up card for the next reward, or the song chooser when none is left.
     */
    fun nextScene() {
        // For example, the level-up card is showing and the result holds nothing more.
        // tryPopStage's last branch keeps STATE_LEVEL_UPGRADE, so the check below switches to the
        // chooser.
        tryPopStage()
        if (stateLive.value == STATE_LEVEL_UPGRADE) {
            showSongChoose()
        }
    }

    fun startEndlessMode() {
        showSongChoose()
    }

    /**
     * Sets the exit state directly, without the track event that onExitClick logs.
     */
    fun exitGame() {
        stateLive.value = STATE_EXIT
    }
}
