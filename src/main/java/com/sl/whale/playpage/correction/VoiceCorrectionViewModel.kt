/*
 * Loads a voice correction result for a production, plays its audio through a PlayerController,
 * and shows the lyric line for the current playback position; it also sends like or dislike
 * reports. initPlayer must run first, because mPlayerProxy is lateinit, and the owner must set
 * handler or lyric lines are never refreshed. loadVoiceCorrection stores the result, prepares the
 * lyric, then starts playback through playVoice. The player listener keeps the stopped flag and
 * the playStateLiveData codes up to date, and starts or stops the lyricUpdater loop. When
 * streaming finishes caching, the listener records the cached file so a later playVoice can play
 * it locally.
 */
package com.sl.whale.playpage.correction

import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import android.text.TextUtils
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.ktv.correct.repo.ApiVoiceCorrectionService
import com.sl.whale.ktv.correct.resp.WhaleVoiceCorrectionResp
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.ktv.data.RecordDetail
import com.sl.whale.ktv.record.report.repository.ApiReportService
import com.sl.whale.playpage.lyric.LyricParser
import com.sl.whale.playpage.player.PlayerController
import com.sl.whale.playpage.storage.WhaleProductionLocalPathSharedPreference
import com.sl.whale.simpleplayer.SimpleAudioPlayer
import com.sl.whale.simpleplayer.SimplePlayerListener
import com.sl.whale.ttpod.Lyric
import com.sl.whale.ttpod.LyricUtils
import com.sl.whale.user.util.FileManager
import com.sl.whale.lyric.LyricDownloader
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.download.download.DownloadListener
import com.selvanix.music.download.download.DownloadTask
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.MD5Util
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import java.io.File

class VoiceCorrectionViewModel : BaseViewModel() {

    /**
     * Delay between lyricUpdater runs, so lyric lines are refreshed about 20 times per second
     * while playing.
     */
    private val refreshIntervalMs = 50L
    val resultLiveData = MutableLiveData<WhaleVoiceCorrectionResp>()
    val lyricLineLiveData = MutableLiveData<String>()
    val playStateLiveData = MutableLiveData<Int>()
    val reportStateLiveData = MutableLiveData<Int>() // 1:like -1:dislike
    val stateLiveData = MutableLiveData<StateLayout.State>()
    var lyric: Lyric? = null// 当前作品的歌词
    /**
     * Starts true and becomes false only in onPrepare; completion, stop and onCleared set it back
     * to true. playVoice reads it to choose between pausing and starting playback.
     */
    var stopped: Boolean = true
    /**
     * Supplied from outside; while it is null, every post and removeCallbacks here is skipped and
     * no lyric line is published.
     */
    var handler: Handler? = null
    /**
     * Holds the same result as resultLiveData and is read by buildKtvProject.
     */
    var correctionResp: WhaleVoiceCorrectionResp? = null
    var accompanimentPath: String? = null
    private val voiceCorrectionService: ApiVoiceCorrectionService =
        ApiClient.getInstance().create(ApiVoiceCorrectionService::class.java)
    private var lyricDownloadTask: DownloadTask? = null
    private lateinit var mPlayerProxy: PlayerController

    /**
     * Adds begin_time from the loaded result to the player position to find the sentence on the
     * lyric's timeline: with begin_time 30000 and position 1500, it looks up the sentence at
     * 31500. resultLiveData must already hold a result, or the !! throws.
     */
    private val lyricUpdater = object : Runnable {
        override fun run() {
            val position = mPlayerProxy.getPosition()
            val positionMills = resultLiveData.value?.begin_time!! + position
            lyric?.apply {
                val index = LyricUtils.findSentenceIndex(sentences, positionMills)
                val sentence = sentences[index]
                sentence.text?.apply {
                    // Empty sentences are not posted, so the previous line stays on screen.
                    if (!TextUtils.isEmpty(this)) {
                        lyricLineLiveData.postValue(this)
                    }
                }

            }

            // Reschedules itself only while playing; onComplete and onStop also remove any pending
            // run.
            if (!stopped) {
                handler?.postDelayed(this, refreshIntervalMs)
            }
        }

    }

    /**
     * waveId must be numeric, because toInt throws on anything else. The result drives the lyric,
     * the playback source and the initial report state.
     */
    fun loadVoiceCorrection(waveId: String) {
        stateLiveData.postValue(StateLayout.State.Loading)
        RxApi.execute(
            this, voiceCorrectionService.getCorrectVoiceDetail(waveId.toInt()),
            object : WhaleRxSubscriber<BaseResp<WhaleVoiceCorrectionResp>>() {
                override fun success(resp: BaseResp<WhaleVoiceCorrectionResp>?) {
                    super.success(resp)
                    correctionResp = resp?.result
                    LogTrack.infoWithTag("wenyuan", "GetVoiceCorrection Succeed")
                    stateLiveData.postValue(StateLayout.State.INIT)
                    val result = resp?.result!!
                    // Assigned directly rather than posted, so prepareLyric below can already read
                    // begin_time and voice_length_sec from resultLiveData.value.
                    resultLiveData.value = result
                    val urlLyricTrc = result.songDetail?.urlLyricTrc
                    prepareLyric(urlLyricTrc)
                    // Must be set before playVoice, which only shows a toast while this path is
                    // empty.
                    accompanimentPath = result.wav_path_with_accom
                    playVoice(waveId)
                    reportStateLiveData.value = result.report_res
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogTrack.infoWithTag("wenyuan", "GetVoiceCorrection Failed")
                    // 加载失败的错误处理
                    stateLiveData.value = StateLayout.State.NoNetwork

                }
            }
        )
    }

    /**
     * Sends report code 500 for the wave. Only status "0" counts as success; a null response
     * becomes "-1" and shows its msg instead.
     */
    fun likeWave(waveId: String) {
        val apiService = ApiClient.getInstance().create(ApiReportService::class.java)
        val observable = apiService.report(
            0, 500, 5,
            waveId, ""
        )
        RxApi.execute(
            this,
            observable,
            object : WhaleRxSubscriber<BaseResp<Boolean>>() {
                override fun success(resp: BaseResp<Boolean>?) {
                    super.success(resp)
                    val status = resp?.status ?: "-1"
                    if (status == "0") {
                        ToastUtil.showToast(ContextUtil.getContext().resources.getString(R.string.whale_play_view_like_success))
                        reportStateLiveData.value = 1
                    } else {
                        ToastUtil.showToast(resp?.msg)
                    }
                }

                // Unlike success, this does not call super and only shows a fixed toast.
                override fun onError(throwable: Throwable) {
                    ToastUtil.showToast("出错了哦，尴尬 (。·́︿·̀。)～")
                }
            }
        )

    }


    /**
     * Same flow as likeWave, but with report code 505 and report state -1.
     */
    fun dislikeWave(waveId: String) {
        val apiService = ApiClient.getInstance().create(ApiReportService::class.java)
        val observable = apiService.report(
            0, 505, 5,
            waveId, ""
        )
        RxApi.execute(
            this,
            observable,
            object : WhaleRxSubscriber<BaseResp<Boolean>>() {
                override fun success(resp: BaseResp<Boolean>?) {
                    super.success(resp)
                    val status = resp?.status ?: "-1"
                    if (status == "0") {
                        ToastUtil.showToast(ContextUtil.getContext().resources.getString(R.string.whale_play_view_dislike_success))
                        reportStateLiveData.value = -1
                    } else {
                        ToastUtil.showToast(resp?.msg)
                    }
                }

                override fun onError(throwable: Throwable) {
                    ToastUtil.showToast("出错了哦，尴尬 (。·́︿·̀。)～")
                }
            }
        )

    }

    /**
     * @param id 本地制作vid
     */
    fun playVoice(id: String, seekTo: Int = 0) {
        // An empty path means the detail has not loaded yet, so nothing is played.
        if (TextUtils.isEmpty(accompanimentPath)) {
            ToastUtil.showToast(
                ContextUtil.getContext().resources.getString(R.string.whale_play_view_loading_song)
            )
        } else {
            accompanimentPath?.apply {
                val localPath = getLocalProductionPath(id)
                // Toggles playback: while playing it pauses. Otherwise it plays a valid cached
                // file with an empty cache target, or streams accompanimentPath with
                // buildLocalPath(id) as the cache target. onCacheCompleted later registers that
                // target under the result's id, so the lookup only finds it when id matches that
                // id.
                when (stopped) {
                    false -> mPlayerProxy.pause()
                    true -> localPath?.apply {
                        mPlayerProxy.play(this, "", seekTo)
                    } ?: run {
                        val saveLocalPath = buildLocalPath(id)
                        mPlayerProxy.play(this, saveLocalPath, seekTo)
                    }

                }
            }

        }

    }

    /**
     * The path is deterministic, the audio directory plus the MD5 of vid, so caching and lookup
     * for the same vid reach the same file.
     */
    private fun buildLocalPath(vid: String): String {
        return FileManager.audioDir.absolutePath + File.separator + MD5Util.getStringMd5(vid)

    }

    /**
     * A zero-byte or missing file is rejected.
     */
    private fun isValidFile(filePath: String?): Boolean {
        val file = File(filePath)
        return file.exists() && file.length() > 0
    }

    /**
     * A stored path that fails isValidFile is removed from the preference and null is returned, so
     * the next play streams again instead of retrying a broken file.
     */
    private fun getLocalProductionPath(vid: String): String? {
        var localPath: String? = WhaleProductionLocalPathSharedPreference.instance.getProductionById(vid)
        if (!TextUtils.isEmpty(localPath)) {
            if (!isValidFile(localPath)) {
                if (!TextUtils.isEmpty(localPath)) {
                    WhaleProductionLocalPathSharedPreference.instance.removeProductionById(vid)
                }
                localPath = null
            }
            return localPath
        }
        return null

    }

    fun play() {
        mPlayerProxy.resume()
    }

    fun pause() {
        mPlayerProxy.stop()
    }

    /**
     * Listener codes sent to playStateLiveData are 1 prepared, 3 playing, 4 paused, and 2 stopped
     * or completed.
     */
    fun initPlayer() {
        mPlayerProxy = PlayerController(SimpleAudioPlayer.getInstance())
        mPlayerProxy.addListener(object : SimplePlayerListener {
            override fun onPrepare() {
                stopped = false
                playStateLiveData.value = 1
            }


            override fun onBufferDone() {

            }

            override fun onPlaying() {
                playStateLiveData.value = 3
                // Starts the lyric polling loop; it keeps running until stopped turns true or the
                // callbacks are removed.
                handler?.post(lyricUpdater)
            }

            override fun onComplete() {
                stopped = true
                playStateLiveData.value = 2
                mPlayerProxy.stop()
                handler?.removeCallbacks(lyricUpdater)
            }

            override fun onStop() {
                stopped = true
                playStateLiveData.value = 2
                handler?.removeCallbacks(lyricUpdater)
            }

            override fun onError(errorCode: Int) {
                stateLiveData.value = StateLayout.State.Error
            }

            override fun onPause() {
                playStateLiveData.value = 4
            }

            override fun onCacheCompleted() {
                // Keyed by the result's id, which playVoice's lookup must match.
                val vid = resultLiveData.value?.id.toString()
                if (!TextUtils.isEmpty(vid)) {
                    val localPath = buildLocalPath(vid)
                    WhaleProductionLocalPathSharedPreference.instance
                        .saveProductionLocalPath(vid, localPath)
                }

            }

        })

    }

    fun isPlaying(): Boolean {
        return mPlayerProxy.isPlaying()
    }


    /**
     * Cancels any earlier lyric download first. The cache file is named by the MD5 of the URL plus
     * ".lrc"; a cached file is parsed at once, otherwise downloadListener parses it after the
     * download. A null or empty URL leaves lyric unchanged.
     */
    private fun prepareLyric(lrcUrl: String?) {
        // 取消上一任务
        lyricDownloadTask?.apply {
            LyricDownloader.cancelDownload(this)
            lyricDownloadTask = null
        }

        if (!TextUtils.isEmpty(lrcUrl)) {
            val filename = MD5Util.getStringMd5(lrcUrl) + ".lrc"
            val localPath = LyricDownloader.getLocalPath(filename)
            if (File(localPath).exists()) {
                // 缓存存在直接制作歌词
                val begin_time = resultLiveData.value?.begin_time
                // voice_length_sec must be present in the result, or the !! throws.
                val duration = resultLiveData.value?.voice_length_sec!!
                lyric = LyricParser.parseFile(localPath, begin_time, duration.toLong())

            } else {
                lyricDownloadTask = LyricDownloader.download(lrcUrl!!, filename, false, downloadListener)
            }

        }

    }


    /**
     * Ignores downloads whose name differs from the current lyricDownloadTask, so an earlier
     * request cannot replace the lyric. On error it deletes the file, so the exists check in
     * prepareLyric will not parse it later.
     */
    private val downloadListener = object : DownloadListener {
        override fun onFinishedInBackground(task: DownloadTask?, e: Throwable?, l: Long, z: Boolean) {
        }

        override fun onDownloadFinished(task: DownloadTask?, e: Throwable?, l: Long, z: Boolean) {
            task?.let {
                if (lyricDownloadTask?.name == it.name) {
                    it.filePath?.apply {
                        if (e == null) {
                            val begin_time = resultLiveData.value?.begin_time
                            val duration = resultLiveData.value?.voice_length_sec!!
                            lyric = LyricParser.parseFile(this, begin_time, duration.toLong())
                        } else {
                            File(this).delete()
                        }
                    }
                }
            }
        }

        override fun onProgress(task: DownloadTask?, i: Int, i1: Int) {
        }

    }

    companion object {


    }

    /**
     * correctionResp must be loaded with begin_time, voice_length_sec and end_time, or the !!
     * calls throw. Those three values are copied into the record detail as longs.
     */
    fun buildKtvProject(): KtvProject {
        val ktvProject = KtvProject()
        ktvProject.songDetail = correctionResp?.songDetail
        val recordDetail = RecordDetail()
        recordDetail.mPureVoiceBeginTime = correctionResp?.begin_time!!.toLong()
        recordDetail.mPureVoiceTime = correctionResp?.voice_length_sec!!.toLong()
        recordDetail.mPureVoiceEndTime = correctionResp?.end_time!!.toLong()
        ktvProject.recordDetail = recordDetail
        return ktvProject

    }

    /**
     * Stops the lyric loop before releasing the player; initPlayer must have run, or reading
     * mPlayerProxy throws.
     */
    override fun onCleared() {
        super.onCleared()
        stopped = true
        handler?.removeCallbacks(lyricUpdater)
        mPlayerProxy.release()
    }
}
