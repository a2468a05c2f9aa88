/*
 * Drives a karaoke recording screen: it loads a song's detail from the server, derives the start,
 * end and duration of the part to sing, and feeds those together with file paths into a
 * CommonRecordingStudio that records the voice over an accompaniment. State flows to the screen
 * through LiveData fields, with integer codes for sing mode (0 full, 1 hot fragment, 2 custom
 * clip), accompaniment mode and recording status. loadSongDetail must complete before startRecord,
 * since the position getters force-unwrap the song detail and sing mode. Headset plug broadcasts
 * and saved preferences adjust in-ear monitoring, and prepareRecordDetail copies the results into
 * the shared KtvProject.
 */
package com.sl.whale.ktv.record

import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.widget.Toast
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.audioengine.recording.CommonRecordingStudio
import com.sl.whale.audioengine.recording.exception.RecordingStudioException
import com.sl.whale.audioengine.recording.service.MusicSourceFlag
import com.sl.whale.audioengine.recording.service.RecordingImplType
import com.sl.whale.ktv.TimeTracker
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.ktv.data.RecordDetail
import com.sl.whale.ktv.repo.ApiKTVService
import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.sl.whale.lyric.model.LyricInfo
import com.sl.whale.songchoose.util.WhaleOrderedSongHelper
import com.sl.whale.user.util.FileManager
import com.sl.whale.user.util.WhaleSharePreference
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import java.io.File
import java.util.HashMap

class KtvRecordViewModel : BaseViewModel() {
    private val apiService = ApiClient.getInstance().create(ApiKTVService::class.java)

    /**
     * The project returned by prepareRecordDetail; init attaches recordDetail to it, so later
     * writes to recordDetail show through this object.
     */
    val ktvProject = KtvProject()
    private val recordDetail = RecordDetail()

    val songDetailLiveData = MutableLiveData<KTVSongDetailResp>()

    /**
     * Integer status codes set in this class: -100 while loading, 0 once loaded, 200 after a sing
     * mode or clip change, 260 on completion and 280 when prepare or start throws; progress is
     * only forwarded while the value is 240.
     */
    val recordingStatusLiveData = MutableLiveData<Int>()

    val accompanyModeLiveData = MutableLiveData<Int>()
    /**
     * 0 full song, 1 hot fragment, 2 custom clip; getStartPosition, getEndPosition and getDuration
     * branch on it and throw if it is still null.
     */
    val singModeLiveData = MutableLiveData<Int>()
    val pureVoiceLiveData = MutableLiveData<Int>()
    val durationLiveData = MutableLiveData<Long>()

    val earEchoLiveData = MutableLiveData<Boolean>()
    val earEchoSupportedLiveData = MutableLiveData<Boolean>()
    val headsetConnectedLiveData = MutableLiveData<Boolean>()

    val recordingResultLiveData = MutableLiveData<CommonRecordingStudio.RecordingStatus>()

    val lyricPathLiveData = MutableLiveData<String>()

    private val lrcModelLiveData = MutableLiveData<LyricInfo>()

    /**
     * These lateinit paths must be assigned by the caller before startRecord, or prepareFilePaths
     * throws on first access; the PCM, encode and merged paths are filled by prepareFilePaths.
     */
    lateinit var accompanyPath: String
    lateinit var originPath: String
    lateinit var accompanyPcmPath: String
    lateinit var vocalPcmPath: String
    lateinit var vocalEncodePath: String
    lateinit var mergedFilePath: String
    /**
     * Captured once per startRecord; together with headsetHandled it decides isHeadsetUsable for
     * the record detail.
     */
    private var wiredHeadsetOn: Boolean = false
    private var headsetHandled: Boolean = false

    /**
     * Custom clip bounds in milliseconds, set only by setClipRange and used when sing mode is 2.
     */
    private var clipStart = 0
    private var clipEnd = 0
    private var clipDuration = 0

    /**
     * Both values are sent as the two arguments of getSongDetail when the detail is loaded.
     */
    var songStartTime = 0L
    var songEndTime = 0L

    /** The song being sung: the id the screen was opened with, which songStartTime holds. */
    fun getSongId(): Long = songStartTime

    private var pureVoiceTime = 0
    /**
     * Starts at the sing start position and is then overwritten with each progress callback's play
     * time, so isRecordedLongEnough can compare it to the start.
     */
    var recordStart = 0L

    private var lrcModel: LyricInfo = LyricInfo()

    /**
     * Engine progress callback: it keeps the latest play time and forwards the status to the
     * screen, but only while the recording status is 240.
     */
    private val recordingStatusCallback: CommonRecordingStudio.RecordingStatusCallback =
        object : CommonRecordingStudio.RecordingStatusCallback {
            override fun onRecording(status: CommonRecordingStudio.RecordingStatus) {
                val statusValue = recordingStatusLiveData.value
                if (statusValue == 240) {
                    val duration = status.playTimeMills
                    // postValue is used because the callback may arrive off the main thread.
                    recordStart = duration.toLong()

                    recordingResultLiveData.postValue(status)
                }
            }
        }

    /**
     * Assigned in the init block from the saved recording_mode preference.
     */
    private val recordingStudio: CommonRecordingStudio

    /**
     * Sets the LiveData value directly, so this must be called on the main thread.
     */
    fun setLrcModel(lrcModel: LyricInfo) {
        this.lrcModel = lrcModel
        lrcModelLiveData.value = lrcModel
    }

    fun getLrcModel(): LyricInfo {
        return lrcModel
    }


    fun getLrcModelLiveData(): MutableLiveData<LyricInfo> {
        return lrcModelLiveData
    }

    fun setRecordingStatus(status: Int) {
        this.recordingStatusLiveData.postValue(status)
    }

    fun getBaseLineIndex(): Int {
        return 0
    }

    fun getLyricLineCount(): Int {
        return lrcModel.lines.size
    }

    /**
     * Counts the lines that start before the hot fragment start; with line starts 0, 5000 and
     * 12000 and hotStartTime 10000 it returns 2. Throws if the song detail is not loaded.
     */
    fun getStartLineIndex(): Int {
        var index = 0
        for (line in lrcModel.lines) {
            if (line.startTime >= songDetailLiveData.value?.hotStartTime!!) {
                break
            }
            index++
        }
        return index
    }

    /**
     * Counting begins at 1, so the result is one more than the number of lines that end before
     * hotEndTime.
     */
    fun getEndLineIndex(): Int {
        var index = 1
        for (line in lrcModel.lines) {
            if (line.endTime >= songDetailLiveData.value?.hotEndTime!!) {
                break
            }
            index++
        }
        return index
    }

    fun getLineStartTime(index: Int): Int {
        if (index < lrcModel.lines.size) {
            return lrcModel.lines[index].startTime
        }
        return 0
    }

    /**
     * An index past the last line gives an end time of 0. An end past the full duration is pulled
     * back 800 ms inside it: with fullDuration 240000 and a line end of 245000 the result is
     * 239200.
     */
    fun getLineEndTime(index: Int): Int {
        var endTime = 0
        if (index < lrcModel.lines.size) {
            endTime = lrcModel.lines[index].endTime
        }
        val end = songDetailLiveData.value?.fullDuration?.toInt()!!
        val intervalMillis = 800
        return if (endTime > end) end - intervalMillis else endTime
    }

    /**
     * Shows the loading state, fetches the detail for songStartTime and songEndTime, and on
     * success publishes it, picks the default sing mode, publishes the duration, sets status 0 and
     * caches the detail.
     */
    fun loadSongDetail(stateLayout: StateLayout) {
        stateLayout.changeState(StateLayout.State.Loading)
        setRecordingStatus(-100)
        RxApi.execute(
            this,
            apiService.getSongDetail(songStartTime, songEndTime),
            object : WhaleRxSubscriber<BaseResp<KTVSongDetailResp>>(stateLayout) {
                override fun success(response: BaseResp<KTVSongDetailResp>?) {
                    handleSongDetail(response)
                }

                protected fun handleSongDetail(response: BaseResp<KTVSongDetailResp>?) {
                    super.success(response)
                    val resp = response!!.result
                    songDetailLiveData.value = resp
                    ktvProject.songDetail = songDetailLiveData.value
                    val singMode =
                        if (resp.hasHotFragment()) 1 else 0
                    singModeLiveData.value = singMode
                    // Must follow the sing mode assignment, because getDuration reads both the
                    // detail and the mode.
                    publishDuration()
                    setRecordingStatus(0)
                    cacheSongDetail(resp)
                }
            })
    }

    /**
     * 切换伴奏模式
     */
    fun setAccompanyMode(accompanyMode: Int) {
        accompanyModeLiveData.value = accompanyMode
        // The mode is used as an index into MusicSourceFlag.values(), so a value outside that
        // range throws; the choice is also saved to preferences for the next session.
        recordingStudio.setMusicSourceFlag(MusicSourceFlag.values()[accompanyMode])
        saveAccompanyMode(accompanyMode)
    }

    fun setEarEcho(earEcho: Boolean) {
        earEchoLiveData.value = earEcho
        recordingStudio.setInEarMonitoring(earEcho)
        saveEarEchoEnabled(earEcho)
    }

    /**
     * Temporary PCM files go to the temp directory and the encoded vocal and merged output to the
     * sing directory; all paths are copied into recordDetail, with an empty lyric path when none
     * was published.
     */
    private fun prepareFilePaths() {
        accompanyPcmPath = File(FileManager.tempDir, "accompany.pcm").path
        vocalPcmPath = File(FileManager.tempDir, "vocal.pcm").path
        vocalEncodePath = File(FileManager.singDir, "vocal.aac").path
        mergedFilePath = File(FileManager.singDir, "final.mp3").path
        val lyricPath = lyricPathLiveData.value ?: ""
        recordDetail.mLyricPath = lyricPath
        recordDetail.mAccompanyPath = accompanyPath
        recordDetail.mOriginPath = originPath
        recordDetail.mAccompanyPcmPath = accompanyPcmPath
        recordDetail.mVocalPcmPath = vocalPcmPath
        recordDetail.mVocalEncodePath = vocalEncodePath
        recordDetail.mMergedFilePath = mergedFilePath
    }

    /**
     * Builds paths, reads the wired headset state, installs a listener, prepares the engine with
     * the current start position and duration, then starts recording; each call resets
     * headsetHandled.
     */
    fun startRecord() {
        TimeTracker.markStart()
        prepareFilePaths()

        // 检查有线耳机连接
        val mAudioManager =
            ContextHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        wiredHeadsetOn = mAudioManager.isWiredHeadsetOn
        headsetHandled = false

        recordingStudio.setRecordingListener(object : CommonRecordingStudio.RecordingListener {
            override fun onError(errorCode: Int) {
                LogTrack.infoWithTag("RecordingStudio", "onError, errorCode : $errorCode")
            }

            override fun onCompletion() {
                LogTrack.infoWithTag("RecordingStudio", "onCompletion")
                // Completion only changes the status to 260; errors from the engine are logged and
                // do not change the status.
                setRecordingStatus(260)
            }
        })
        try {
            LogTrack.infoWithTag(
                "RecordingStudio", "mAccompanyPath : " + accompanyPath + ", mOriginPath : "
                        + originPath + ','
                        + "mAccompanyPcmPath : " + accompanyPcmPath + ", mVocalPcmPath : " + vocalPcmPath
                        + ", mVocalEncodePath : " + vocalEncodePath
            )
            // prepare needs the start position and duration, so the song detail and sing mode must
            // already be set. Any RecordingStudioException thrown here or below is printed, the
            // status moves to 280 (stopped, no automatic retry), and recording does not start.
            recordingStudio.prepare(
                ContextHolder.getAppContext(), accompanyPath, originPath, accompanyPcmPath,
                vocalPcmPath, vocalEncodePath, recordingStatusCallback, getStartPosition(), getDuration()
            )
            if (StateFlagUtil.getFlag()) {
                Toast.makeText(
                    ContextHolder.getAppContext(), "采集模式：" + recordingStudio.recordingImplType.getName(), Toast.LENGTH_LONG
                ).show()
            }

            reportAudioDeviceInfo()
            // Read after prepare, since the engine's sample rate is known only once it has been
            // prepared.
            recordDetail.mRecorderSampleRate = recordingStudio.recorderSampleRate

            recordStart = getStartPosition()
            // Monitoring is on only when a headset broadcast has reported a connection and ear
            // echo is enabled; a null value in either field counts as off.
            recordingStudio.setInEarMonitoring(
                headsetConnectedLiveData.value == java.lang.Boolean.TRUE && earEchoLiveData.value == java.lang.Boolean.TRUE
            )

            recordingStudio.startRecording()
        } catch (e: RecordingStudioException) {
            e.printStackTrace()
            setRecordingStatus(280)
        }

        TimeTracker.logCost("startRecord")
    }

    /**
     * Sends the device capabilities once per process, guarded by the shared
     * audioDeviceInfoReported flag, and only when the engine exposes a tracker.
     */
    private fun reportAudioDeviceInfo() {
        if (recordingStudio.audioDeviceInfoTracker != null && !UserTrackLogger.audioDeviceInfoReported) {
            val args = HashMap<String, Any>()
            args["low_latency_feature"] = recordingStudio.audioDeviceInfoTracker.hasLowLatencyFeature
            args["pro_feature"] = recordingStudio.audioDeviceInfoTracker.hasProFeature
            args["recording_impl_type"] = recordingStudio.audioDeviceInfoTracker.recordingImplType
            args["default_sample_rate"] = recordingStudio.audioDeviceInfoTracker.defaultSampleRate
            args["default_frames_per_burst"] = recordingStudio.audioDeviceInfoTracker.defaultFramesPerBurst
            UserTrackLogger.trackEvent("19999", "录制页", "", args, "audio_device_info")
            UserTrackLogger.audioDeviceInfoReported = true
        }
    }

    /**
     * Hot fragment mode uses hotStartTime, custom mode uses clipStart, full mode starts at 0.
     */
    fun getStartPosition(): Long {
        return if (singModeLiveData.value!! == 1) {
            // A hot start of 5000 ms or less is written back into the detail as 0, so 4200 becomes
            // 0 for this and every later call while 30000 stays 30000.
            if (songDetailLiveData.value?.hotStartTime!! <= 5000) songDetailLiveData.value?.hotStartTime = 0L
            songDetailLiveData.value?.hotStartTime!!
        } else if (singModeLiveData.value!! == 2) {
            clipStart.toLong()
        } else 0
    }

    /**
     * Full mode ends at lyricEndTime multiplied by 1000, so that value is treated as seconds; the
     * other modes return values already in milliseconds.
     */
    fun getEndPosition(): Long {
        val i = (songDetailLiveData.value?.lyricEndTime!! * 1000).toLong()
        return if (singModeLiveData.value!! == 1) {
            songDetailLiveData.value?.hotEndTime!!
        } else if (singModeLiveData.value!! == 2) {
            clipEnd.toLong()
        } else i
    }

    fun getDuration(): Long {
        val duration = songDetailLiveData.value?.fullDuration!!
        return if (singModeLiveData.value!! == 1) {
            songDetailLiveData.getValue()?.hotDuration!!
        } else if (singModeLiveData.value!! == 2) {
            clipDuration.toLong()
        } else duration
    }

    fun stopRecord() {
        TimeTracker.markStart()
        // The engine's return value is kept as the pure voice length that prepareRecordDetail
        // writes into recordDetail.
        pureVoiceTime = recordingStudio.stopRecord()
        TimeTracker.logCost("stopRecord")
    }

    /**
     * With a start of 30000 and a last progress time of 31500 the difference is 1500, so this
     * returns true; exactly 1000 returns false.
     */
    fun isRecordedLongEnough(): Boolean {
        return recordStart - getStartPosition() > 1000
    }

    fun toggleAccompanyMode() {
        // Alternates between 0 and 1: 0 becomes 1 and 1 becomes 0.
        setAccompanyMode((accompanyModeLiveData.getValue()!! + 1) % 2)
    }

    private fun cacheSongDetail(detail: KTVSongDetailResp) {
        WhaleOrderedSongHelper.instance.saveSongDetail(detail)
    }

    /**
     * Call after stopRecord so pureVoiceTime is set; with a start of 30000 and a pure voice time
     * of 45000 the end time is 75000.
     */
    fun prepareRecordDetail(): KtvProject {
        recordDetail.mHeadSet = isHeadsetUsable
        recordDetail.mSingMode = singModeLiveData.value!!
        recordDetail.mPureVoiceTime = pureVoiceTime.toLong()
        recordDetail.mPureVoiceBeginTime = getStartPosition()
        recordDetail.mPureVoiceEndTime = getStartPosition() + recordDetail.mPureVoiceTime

        return ktvProject
    }

    /**
     * True only if a wired headset was on when recording started and no plug broadcast has arrived
     * since.
     */
    private val isHeadsetUsable: Boolean
        get() = wiredHeadsetOn && !headsetHandled

    /**
     * Stops the engine and removes the headset receiver when the ViewModel goes away.
     */
    override fun onCleared() {
        super.onCleared()
        stopRecord()
        ContextHolder.getAppContext().unregisterReceiver(headsetReceiver)
    }

    fun selectHotFragmentMode() {
        singModeLiveData.value = 1
        publishDuration()
    }

    fun selectFullMode() {
        singModeLiveData.value = 0
        publishDuration()
    }

    fun selectCustomMode() {
        singModeLiveData.value = 2
        publishDuration()
    }

    fun enablePureVoice() {
        pureVoiceLiveData.value = 1
    }

    fun disablePureVoice() {
        pureVoiceLiveData.value = 0
    }

    /**
     * Re-applies the current sing mode, which republishes its duration, after moving the status to
     * 200; a null mode only changes the status.
     */
    fun cycleSingMode() {
        setRecordingStatus(200)
        val singMode = singModeLiveData.value
        if (singMode == 0) {
            selectFullMode()
        } else if (singMode == 1) {
            selectHotFragmentMode()
        } else if (singMode == 2) {
            selectCustomMode()
        }
    }

    fun setClipRange(startIndex: Int, endIndex: Int) {
        clipStart = getLineStartTime(startIndex)
        clipEnd = getLineEndTime(endIndex)
        clipDuration = clipEnd - clipStart
        selectCustomMode()
        setRecordingStatus(200)
        clearResources()
    }

    /**
     * Same arithmetic as setClipRange but changes no state, so the screen can preview a clip
     * length.
     */
    fun calcClipLength(startIndex: Int, endIndex: Int): Int {
        return getLineEndTime(endIndex) - getLineStartTime(startIndex)
    }

    private fun publishDuration() {
        durationLiveData.value = getDuration()
    }

    // -------------------------------------------------------------
    // 戴耳机耳返相关
    fun toggleEarEcho() {
        // Throws if earEchoLiveData is null, though init always sets it.
        setEarEcho(!earEchoLiveData.value!!)
    }

    fun onHeadsetStateChanged(connected: Boolean) {
        if (StateFlagUtil.getFlag()) ToastUtil.showToast("DEBUG:headset connected is $connected")
        headsetConnectedLiveData.value = connected
        // Any plug broadcast marks the headset as handled, which makes isHeadsetUsable false until
        // the next startRecord.
        headsetHandled = true
        dispatchHeadsetState(connected)
    }

    /**
     * On connect, support is taken from the engine and monitoring follows the saved ear echo flag;
     * on disconnect, support is reported false and monitoring is turned off.
     */
    private fun dispatchHeadsetState(connected: Boolean) {
        TimeTracker.markStart()
        if (connected) {
            earEchoSupportedLiveData.value = recordingStudio.isEarMonitoringSupported
            val earEchoEnabled = earEchoLiveData.value!!
            if (earEchoEnabled) {
                recordingStudio.setInEarMonitoring(true)
            } else {
                recordingStudio.setInEarMonitoring(false)
            }
        } else {
            earEchoSupportedLiveData.value = false
            recordingStudio.setInEarMonitoring(false)
        }
        TimeTracker.logCost("dispatchHeadsetConnectedChangeToEngine")
    }

    private fun loadEarEchoEnabled(): Boolean {
        // Ear echo defaults to enabled when nothing has been saved.
        return WhaleSharePreference.instance.getBooleanForWhale("ear_echo_enable", true)
    }

    private fun saveEarEchoEnabled(enable: Boolean) {
        WhaleSharePreference.instance.putBooleanForWhale("ear_echo_enable", enable)
    }

    private fun loadAccompanyMode(): Int {
        return WhaleSharePreference.instance.getIntForWhale("accompany_mode", 0)
    }

    private fun saveAccompanyMode(mode: Int) {
        WhaleSharePreference.instance.putIntForWhale("accompany_mode", mode)
    }
    // -------------------------------------------------------------

    fun registerHeadsetReceiver() {
        // Registered with the application context, and removed again in onCleared.
        ContextHolder.getAppContext().registerReceiver(
            headsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG)
        )
    }

    /**
     * Reads the state extra: 0 reports a disconnect, 1 a connect, and other values or a missing
     * extra are ignored.
     */
    private val headsetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    onHeadsetStateChanged(false)
                } else if (intent.getIntExtra("state", 0) == 1) {
                    onHeadsetStateChanged(true)
                }
            }
        }
    }

    fun clearResources() {
        ktvProject.clearResource()
    }

    /**
     * Runs after all property initializers, so the engine exists before setAccompanyMode and
     * setEarEcho, which both call into it, restore the saved modes.
     */
    init {
        // The saved recording_mode is an index into RecordingImplType.values(), defaulting to the
        // OBOE_OPENSLES value.
        val type = RecordingImplType.values()[WhaleSharePreference.instance
            .getIntForWhale("recording_mode", RecordingImplType.OBOE_OPENSLES.value)]
        recordingStudio = CommonRecordingStudio(type)
        setAccompanyMode(loadAccompanyMode())
        setEarEcho(loadEarEchoEnabled())
        ktvProject.recordDetail = recordDetail
    }
}
