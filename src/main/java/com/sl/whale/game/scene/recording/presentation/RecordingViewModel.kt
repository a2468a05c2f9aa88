/*
 * Drives a recorder through prepare, start and stop, and manages in-ear monitoring and a voice
 * effect. prepareRecording must run first: it applies the config, picks and clears the output
 * file, and prepares the recorder. After that, startRecording begins capture, and stopRecording or
 * onCleared ends it. Monitoring sounds only when the user requests it and the stored ear-echo
 * preference is also true. stateLiveData reports 1 for off or stopped, 2 for monitoring on, and 3
 * for monitoring requested while the preference is off.
 */
package com.sl.whale.game.scene.recording.presentation

import android.arch.lifecycle.MutableLiveData
import android.util.Log

import com.sl.whale.audioengine.audiorecorder.AudioRecorder
import com.sl.whale.audioengine.audiorecorder.IAudioRecorder
import com.sl.whale.audioengine.audiorecorder.OboeRecorder
import com.sl.whale.user.util.FileManager
import com.sl.whale.user.util.WhaleSharePreference
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.FileUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@Deprecated("0.1版本")
/**
 * 录音，耳返以及变声特效的处理
 */
class RecordingViewModel : BaseViewModel() {
    /**
     * Stops prepare and start from reconfiguring a running recorder, and stops stop from running
     * twice.
     */
    private var isRecording = false
    var recordingFilePath = ""
        private set
    /**
     * 使用音频特效
     */
    private var useAudioEffect: Boolean = true
    /**
     * Holds the user's request only; the actual output also depends on the ear-echo preference.
     */
    private var monitorEnabled: Boolean = false

    /**
     * 使用Oboe录音
     */
    private var useOboe = true

    fun isUseOboe() = useOboe

    /**
     * Built on first use; useOboe is never reassigned here, so OboeRecorder is the one created.
     */
    private val mAudioRecorder: IAudioRecorder by lazy {
        if (isUseOboe()) OboeRecorder(ContextHolder.getAppContext()) else AudioRecorder()
    }


    /**
     * Ends any active capture so the recorder is not left running once the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        stopRecording()
    }

    /**
     * Returns true without any setup when already recording; otherwise it succeeds only when
     * prepare(0) returns 0.
     */
    fun prepareRecording(): Boolean {
        var result = true
        if (!isRecording) {
            applyRecorderConfig()
            createRecordingFile()
            mAudioRecorder.setRecordingFilePath(recordingFilePath)
            result = mAudioRecorder.prepare(0) == 0
            if (!result) {
                if (StateFlagUtil.getFlag()) {
                    ToastUtil.showToast("录音参数配置异常，请开启录音权限")
                }
            }
        }
        if (result) {
            // Reapplies monitoring after prepare, which also posts the matching state code.
            setMonitorEnabled(enabled = monitorEnabled)
        }
        return result
    }

    private fun applyRecorderConfig() {
        // Monitoring goes on only when both the request and the stored preference are true.
        mAudioRecorder.enableInEarMonitoring(monitorEnabled && isEarEchoEnabled())
        mAudioRecorder.enableAudioEffect(useAudioEffect)
    }

    private fun createRecordingFile() {
        // With the flag set, each file name gets a yyyyMMddHHmmss stamp; otherwise one fixed name
        // is reused every time.
        val fileName = if (StateFlagUtil.getFlag()) {
            "whale_recorded_${SimpleDateFormat("yyyyMMddHHmmss").format(Date())}.aac"
        } else {
            "whale_recorded.aac"
        }

        val cacheFile = File(FileManager.cacheDir, fileName)
        recordingFilePath = cacheFile.path
        // Clears any old file at this path before the recorder writes to it; with the fixed name,
        // this drops the previous take.
        deleteRecordingFile()
    }

    fun startRecording(): Boolean {
        var result = true
        if (!isRecording) {
            // A return value of 0 from start means success; isRecording is set only then.
            result = mAudioRecorder.start() == 0
            if (result) {
                isRecording = true
            } else {
                if (StateFlagUtil.getFlag()) {
                    ToastUtil.showToast("启动录音失败，请开启录音权限")
                }
            }
        }
        return result
    }

    fun stopRecording() {
        if (isRecording) {
            mAudioRecorder.stop()
            stateLiveData.postValue(1)
            isRecording = false
        }
    }

    /**
     * Passes through the recorder's duration value unchanged.
     */
    fun getDuration2(): Int {
        return mAudioRecorder.getDuration();
    }

    /**
     * 计算音量值
     */
    fun getVolumeLevel(): Int {
        // -30 dB maps to 0, and each 0.3 dB above it adds one step, rounded up. For example, -15
        // gives 15/0.3 ≈ 50, so the result is 50. Anything below -30 is clamped to 0, and there is
        // no upper cap.
        val slice = 0.3F
        val level = mAudioRecorder.getCurrentDecibel()
        val levelDiffer = level - (-30)
        val count = Math.ceil((levelDiffer / slice).toDouble()).toInt()
        return if (count < 0) {
            0
        } else {
            count
        }
    }

    val stateLiveData = MutableLiveData<Int>()
    /**
     * Synchronized so concurrent callers cannot interleave the flag update with the posted state
     * and recorder call.
     */
    @Synchronized
    fun setMonitorEnabled(enabled: Boolean) {
        monitorEnabled = enabled
        if (monitorEnabled) {
            if (isEarEchoEnabled()) {
                stateLiveData.postValue(2)
                applyInEarMonitoring(true)
            } else {
                stateLiveData.postValue(3)
                applyInEarMonitoring(false)
            }
        } else {
            stateLiveData.postValue(1)
            applyInEarMonitoring(false)
        }
    }

    private fun applyInEarMonitoring(enabled: Boolean) {
        Log.d("RecordingViewModel", "enableInEarMonitoring : $enabled")
        mAudioRecorder.enableInEarMonitoring(enabled)
    }

    private fun deleteRecordingFile() {
        if (FileUtil.isFileExists(recordingFilePath)) {
            FileUtil.deleteFile(recordingFilePath)
        }
    }

    /**
     * Takes effect on the recorder immediately and is also reapplied on the next prepare.
     */
    fun toggleAudioEffect() {
        useAudioEffect = !useAudioEffect
        mAudioRecorder.enableAudioEffect(useAudioEffect)
    }


    /**
     * Flips the stored preference rather than monitorEnabled, then reapplies the current request
     * so the change is heard at once.
     */
    fun toggleInEarMonitoring() {
        val currentState = isEarEchoEnabled()
        val nextState = !currentState
        saveEarEchoEnabled(nextState)
        setMonitorEnabled(enabled = monitorEnabled)
    }

    private fun isEarEchoEnabled(): Boolean {

        // Treated as enabled until a value is saved.
        return WhaleSharePreference.instance.getBooleanForWhale("ear_echo_enable", true)
    }

    private fun saveEarEchoEnabled(enabled: Boolean) {
        WhaleSharePreference.instance.putBooleanForWhale("ear_echo_enable", enabled)
    }

    companion object

}
