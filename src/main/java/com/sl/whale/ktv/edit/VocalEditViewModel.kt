/*
 * Drives the screen where a recorded karaoke take is previewed and adjusted before publishing,
 * keeping one SongStudioPlaybackController and a set of LiveData fields in step. The init block
 * loads the vocal and accompaniment into the player, applies the saved or default
 * AudioEffectModel, loads lyrics and starts playback. The UI then calls the setters, which mutate
 * the shared AudioEffectModel in place, push the change to the player and republish it. A separate
 * chain runs uploadVocal, then uploadPureVoice, then submitRepair, each step started from the
 * previous one's success callback. EventBus2 registration in init is paired with unregistration in
 * onCleared.
 */
package com.sl.whale.ktv.edit

import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.audioengine.preview.RealTimeEchoPlayer
import com.sl.whale.audioengine.preview.SongStudioPlaybackController
import com.sl.whale.ktv.KtvEvent
import com.sl.whale.ktv.TimeTracker
import com.sl.whale.ktv.data.AudioEffectModel
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.ktv.data.resp.WaveGenFinishUploadResp
import com.sl.whale.ktv.data.resp.WhaleCanRepairResp
import com.sl.whale.ktv.publish.pickbg.BgPickedEvent
import com.sl.whale.ktv.repo.ApiKTVService
import com.sl.whale.lyric.LyricParser
import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.uploader.FileUploadManager
import com.sl.whale.uploader.WhaleUploadManager
import com.sl.whale.uploader.config.UploadConfig
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VocalEditViewModel(val project: KtvProject) : BaseViewModel() {

    private val ktvService = ApiClient.getInstance().create(ApiKTVService::class.java)

    companion object {

        // Each nudge moves the vocal offset by this many milliseconds; nudgeOffsetForward stops at
        // twice offsetBoundMs.
        private var offsetStepMs = 20L
        private var offsetBoundMs = 500L

         // Read-only view of the bound for callers outside the class.
         val OFFSET_BOUND_MS get() =  VocalEditViewModel.offsetBoundMs
    }

    private val player = SongStudioPlaybackController()
    /**
     * Records whether playback was running when pausePlayback last ran, so resumeIfPaused restarts
     * only what it stopped.
     */
    private var wasPlaying = false

    val projectLiveData = MutableLiveData<KtvProject>()
    val durationLiveData = MutableLiveData<Long>()
    val positionLiveData = MutableLiveData<Long>()
    val playingLiveData = MutableLiveData<Boolean>()
    private var singModeLiveData = MutableLiveData<Int>()
    val completedLiveData = MutableLiveData<Boolean>()
    val canRepairLiveData = MutableLiveData<Boolean>()


    private val songDetail = project.songDetail
    private val recordDetail = project.recordDetail
    val audioEffectLiveData = MutableLiveData<AudioEffectModel>()

    val uploadProgressLiveData = MutableLiveData<Int>()
    val uploadingLiveData = MutableLiveData<Boolean>()
    val repairSucceededLiveData = MutableLiveData<Boolean>()

    val lyricLinesLiveData = MutableLiveData<LyricInfo>()
    // set once the publish page has published the take (its KtvEvent)
    var published = false

    /**
     * Bound to the looper of the thread that builds the view model, so player restarts in
     * onCompletion run on that thread.
     */
    private val mainHandler = Handler()
    private var lyricController = LyricParser()

    init {
        projectLiveData.value = project
        singModeLiveData.value = projectLiveData.value!!.recordDetail!!.mSingMode
        val detail = project.recordDetail!!

        TimeTracker.markStart()
        // Player callbacks may arrive off the main thread, which is why they update LiveData with
        // postValue.
        player.setDataSource(detail.mVocalPcmPath,detail.mAccompanyPcmPath,detail.mMergedFilePath,detail.mRecorderSampleRate,
            object : RealTimeEchoPlayer.PlayerStatusListener {
                override fun onPlaying(curTimeMills: Int, durationInTimeMills: Int, isPlaying: Boolean) {
                    positionLiveData.postValue(curTimeMills.toLong())
                    durationLiveData.postValue(durationInTimeMills.toLong())
                    // Posts only when the state flips, so a progress tick does not re-emit an
                    // unchanged flag; the value read can lag behind a post still pending.
                    if (isPlaying != playingLiveData.value) {
                        playingLiveData.postValue(isPlaying)
                    }
                }

                override fun onCompletion() {
                    positionLiveData.postValue(0)
                    completedLiveData.postValue(true)
                    // Restarting inside mainHandler loops the take: stop, prepare and play run in
                    // that order on the handler thread, then the flag is set directly.
                    mainHandler.post {
                        player.stop()
                        player.prepare()
                        player.play()
                        playingLiveData.value = true
                    }
                }

                override fun onError(errorCode: Int) {
                    println(errorCode)
                }
            })
        TimeTracker.logCost("setDataSource")
        TimeTracker.markStart()
        if (project.fromDraft()) {
                // From a draft, the LiveData holds the same AudioEffectModel instance as
                // recordDetail, so later in-place edits change both.
                this.audioEffectLiveData.value = detail.mAudioEffect
        } else {
            this.audioEffectLiveData.value =  AudioEffectModel.createDefault()
        }

        // Setting the same instance again makes LiveData dispatch to observers even though no
        // field changed.
        this.audioEffectLiveData.value = this.audioEffectLiveData.value!!
        player.setAccompanyVolume(this.audioEffectLiveData.value!!.accompanyVolume)
        player.setVocalVolume(this.audioEffectLiveData.value!!.vocalVolume)
        player.setAudioEffect(this.audioEffectLiveData.value!!.effectType)
        player.setVocalOffset(this.audioEffectLiveData.value!!.vocalOffset)
        player.play()
        TimeTracker.logCost("mPlayController.play()")
        durationLiveData.value = player.getDuration()
        positionLiveData.value = player.getCurrentPosition()
        //加载歌词
        lyricController.parseFile(detail.mLyricPath, songDetail?.lyricStartline!!.toInt())
        // Sing mode 0 shows the whole lyric; any other mode clips it to the pure-voice begin and
        // end times of the recording.
        val lyricModel = if (singModeLiveData.value == 0) {
            lyricController.model
        } else {
            val startTime = if (projectLiveData.value != null) projectLiveData.value!!.recordDetail?.mPureVoiceBeginTime!!.toInt() else -1
            val endTime = if (projectLiveData.value != null) projectLiveData.value!!.recordDetail?.mPureVoiceEndTime!!.toInt() else -1
            lyricController.clipModel(lyricController.model,startTime,endTime)
        }
        lyricLinesLiveData.value = lyricModel

        // Calls play a second time half a second after the first call at construction.
        Handler().postDelayed({
            TimeTracker.markStart()
            player.play()
            TimeTracker.logCost("mPlayController.play()")
        }, 500)
        // Needed for the two onEventMain handlers; onCleared undoes it.
        EventBus2.getInstance().register(this)
    }

    fun togglePlayback() {
        if (player.isPlaying()) {
            player.pause()
        } else {
            player.play()
        }
    }

    fun seekTo(position: Long) {
        TimeTracker.markStart()
        player.seekToPosition(position)
        TimeTracker.logCost("seekToPosition")
    }

    /**
     * Gives the playback start of the voice part: 0 in sing mode 0, otherwise the recorded
     * pure-voice begin time, which must be non-null.
     */
    fun getVoiceStartMs(): Long {
        return if (singModeLiveData.value == 0) {
            0
        } else {
            projectLiveData.value?.recordDetail?.mPureVoiceBeginTime!!
        }
    }

    /**
     * Releases the player and stops event delivery; nothing else in the class uses the player
     * afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        TimeTracker.markStart()
        player.destroy()
        TimeTracker.logCost("mPlayController.destroy")
        EventBus2.getInstance().unregister(this)
    }

    /**
     * Sets canRepairLiveData to true only when both can_repair and has_model equal 1; it never
     * sets false, so observers keep their previous value otherwise.
     */
    fun checkRepairEligibility() {
        RxApi.execute(this, ktvService.getCanRepair(songDetail?.id.toString()),
            object : WhaleRxSubscriber<BaseResp<WhaleCanRepairResp>>() {
                override fun success(result: BaseResp<WhaleCanRepairResp>?) {
                    val resp = result?.result
                    if (resp != null) {
                        if (resp.can_repair == 1 && resp.has_model == 1) {
                            canRepairLiveData.value = true
                        }
                    }
                }
            })
    }

    /**
     * Starts the repair chain; without a record detail recorded with a headset it only shows a
     * toast and uploads nothing.
     */
    fun uploadVocal() {
        if (recordDetail == null || !recordDetail.mHeadSet) {
            ToastUtil.showToast("戴耳机唱才能修音哦~")
            return
        }
        uploadingLiveData.postValue(true)
        uploadProgressLiveData.postValue(0)

        val impl = FileUploadManager()
        impl.upload(this, UploadConfig.vocalUploadType(), recordDetail.mVocalEncodePath, object : WhaleUploadManager.WhaleUploadCallback {
            override fun onProgress(progress: Float) {
                // The callback progress is scaled as a fraction, so 0.375 becomes 37 after
                // truncation by toInt.
                uploadProgressLiveData.postValue((progress * 100).toInt())
            }

            override fun onComplete(resp: Serializable?) {
                if (StateFlagUtil.getFlag()) ToastUtil.showToast("干声上传成功")
                // The upload response is cast to String and used as the file hash for the next
                // request; a non-String response throws here.
                val fileMd5 = resp as String
                uploadPureVoice(fileMd5)
                // Progress reaches 100 and uploading ends as soon as the follow-up request is
                // started, not when it finishes.
                uploadProgressLiveData.postValue(100)
                uploadingLiveData.postValue(false)
            }

            // The uploading flag is reset on failure, so observers no longer see an upload in
            // progress.
            override fun onFailed(failType: WhaleUploadManager.UploadFailType?) {
                uploadingLiveData.postValue(false)
                // The failure reason is shown only when StateFlagUtil.getFlag() is true; the
                // generic toast always follows.
                if (StateFlagUtil.getFlag()) ToastUtil.showToast(failType?.reason)
                ToastUtil.showToast("哎呀，上传失败了，再来重试一下吧~")
            }

        },false)
    }

    fun uploadPureVoice(fileMd5: String) {
        // powerMode is 1 for a headset recording, otherwise 0; missing record times are sent as 0.
        val powerMode = if (recordDetail != null && recordDetail.mHeadSet) 1 else 0
        RxApi.execute(this,
            ktvService.uploadPureVoice(fileMd5, songDetail?.id.toString(), powerMode, recordDetail?.mPureVoiceTime ?: 0, recordDetail?.mPureVoiceBeginTime ?: 0, recordDetail?.mPureVoiceEndTime ?: 0, 1, 0, 1),
            object : WhaleRxSubscriber<BaseResp<WaveGenFinishUploadResp>>() {
                override fun success(result: BaseResp<WaveGenFinishUploadResp>?) {
                    super.success(result)
                    if (StateFlagUtil.getFlag()) ToastUtil.showToast(result?.msg)
                    if (result != null) {
                        // Hands the returned wav_id to submitRepair together with the song id,
                        // continuing the chain.
                        submitRepair(songDetail?.id.toString(), result.result.wav_id)
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (StateFlagUtil.getFlag()) ToastUtil.showToast(throwable.localizedMessage)
                }
            })
    }

    fun submitRepair(songId: String, wavId: String) {
        RxApi.execute(this,
            ktvService.requestRepair(songId, wavId),
            object : WhaleRxSubscriber<BaseResp<Any>>() {
                override fun success(result: BaseResp<Any>?) {
                    super.success(result)
                    if (StateFlagUtil.getFlag()) ToastUtil.showToast(result?.msg)
                    // Only a status of "0" counts as success; other statuses only show the message
                    // when the flag is set.
                    if (result?.status == "0") {
                        repairSucceededLiveData.postValue(true)
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    if (StateFlagUtil.getFlag()) ToastUtil.showToast(throwable.localizedMessage)
                }
            })
    }


    /**
     * All offset changes, this one included, go through syncEffectToEngine so the record detail,
     * the player and observers agree.
     */
    fun setVocalOffset2(offset: Long) {
        this.audioEffectLiveData.value!!.vocalOffset = offset
        syncEffectToEngine()
    }

    fun nudgeOffsetForward() {
        // With the defaults, the bound is 500 * 2 = 1000 ms: from 980 one step reaches 1000, and a
        // further call only shows the toast.
        if (this.audioEffectLiveData.value!!.vocalOffset >= offsetBoundMs * 2) {
            ToastUtil.showToast("到底了")
            return
        }
        this.audioEffectLiveData.value!!.vocalOffset = this.audioEffectLiveData.value!!.vocalOffset + offsetStepMs
        syncEffectToEngine()
    }

    fun nudgeOffsetBackward() {
        this.audioEffectLiveData.value!!.vocalOffset = this.audioEffectLiveData.value!!.vocalOffset - offsetStepMs
        syncEffectToEngine()
    }

    fun resetVocalOffset() {
        this.audioEffectLiveData.value!!.vocalOffset = 0
        syncEffectToEngine()
    }


    /**
     * Copies the offset into recordDetail's effect, applies it to the player, then republishes the
     * mutated model; TimeTracker times the whole sync under one label.
     */
    private fun syncEffectToEngine() {
        TimeTracker.markStart()
        recordDetail?.mAudioEffect?.vocalOffset  = this.audioEffectLiveData.value!!.vocalOffset
        player.setVocalOffset(this.audioEffectLiveData.value!!.vocalOffset)
        this.audioEffectLiveData.value = this.audioEffectLiveData.value!!
        TimeTracker.logCost("setOffsetToEngine")
    }

    /**
     * Same three-way update as the offset: record detail, player, then the LiveData model followed
     * by a reassignment to notify observers.
     */
    fun setEffectType(value: Int) {
        recordDetail?.mAudioEffect?.effectType = value
        player.setAudioEffect(value)
        this.audioEffectLiveData.value!!.effectType = value
        this.audioEffectLiveData.value = this.audioEffectLiveData.value!!
    }

    fun setVocalVolume2(value: Float) {
        recordDetail?.mAudioEffect?.vocalVolume = value
        // markStart and logCost bracket only the player call, timing it under the given label.
        TimeTracker.markStart()
        player.setVocalVolume(value)
        TimeTracker.logCost("setVocalVolume")
        this.audioEffectLiveData.value!!.vocalVolume = value
        this.audioEffectLiveData.value = this.audioEffectLiveData.value!!
    }

    fun setAccompanyVolume2(value: Float) {
        recordDetail?.mAudioEffect?.accompanyVolume = value
        TimeTracker.markStart()
        player.setAccompanyVolume(value)
        TimeTracker.logCost("setAccompanyVolume")
        this.audioEffectLiveData.value!!.accompanyVolume = value
        this.audioEffectLiveData.value = this.audioEffectLiveData.value!!
    }

    /**
     * Pairs with pausePlayback: if playback was running at the last pause it restarts, otherwise
     * it stays paused.
     */
    fun resumeIfPaused() {
        if (wasPlaying) {
            player.play()
        }
    }

    /**
     * Sets wasPlaying on every call, so a second pause while already paused clears it and a later
     * resume does nothing.
     */
    fun pausePlayback() {
        if (player.isPlaying()) {
            TimeTracker.markStart()
            player.pause()
            TimeTracker.logCost("mPlayController.pause()")
            wasPlaying = true
        } else {
            wasPlaying = false
        }
    }


    /**
     * Acts on the project currently held in projectLiveData; does nothing when it is null.
     */
    fun clearProjectResources() {
        projectLiveData.value?.clearResource()
    }

    /**
     * Runs on the main thread, so it can use setValue; the reassignment tells observers that cover
     * and background id changed in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: BgPickedEvent) {
        projectLiveData.value!!.songDetail!!.cover = event.coverUrl
        projectLiveData.value!!.songDetail!!.bkgID = event.bkgId
        projectLiveData.value = projectLiveData.value
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: KtvEvent) {
        published = true
    }



}
