/*
 * Publishes a recorded vocal in two steps. publishVocal stores its arguments in the object's
 * fields and uploads the file through FileUploadManager. When the upload completes, pushVoice
 * sends the returned URL and the stored parameters to pushPureVoice. PublishUploadCallback copies
 * the fields when it is created and writes them back in onComplete, so a later publishVocal that
 * overwrites the fields does not change what an earlier upload pushes. clearAction runs at the end
 * on upload failure, push success or push error, and only a push success also deletes the local
 * vocal file.
 */
package com.sl.whale.ktv

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.ktv.repo.ApiKTVService
import com.sl.whale.uploader.FileUploadManager
import com.sl.whale.uploader.config.UploadConfig
import com.sl.whale.uploader.WhaleUploadManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.Serializable

/**
 * Holds the arguments of the latest publish in singleton fields; each upload callback keeps its own
 * copy and puts it back into these fields before its push request is built.
 */
object VocalPublisher {
    /**
     * These fields hold the arguments of the latest publishVocal call, and pushVoice and
     * CacheFileCleaner read them from here instead of taking parameters.
     */
    private var vocalPath = ""
    private var isPublic = false
    private var songId = 0L
    private var endMs = 0L
    private var startMs = 0L
    private var volumeLevel = 0L
    private var pitchLevel = 0L

    fun publishVocal(vocalPath: String, isPublic: Boolean, songId: Long, startMs: Long, endMs: Long, volumeLevel: Long, pitchLevel: Long, clearAction: () -> Unit) {
        this.vocalPath = vocalPath
        this.isPublic = isPublic
        this.songId = songId
        this.startMs = startMs
        this.endMs = endMs
        this.volumeLevel = volumeLevel
        this.pitchLevel = pitchLevel
        // The callback must be created after the fields above are assigned, because its property
        // initializers copy them at that moment.
        FileUploadManager().upload(null, UploadConfig.getVocalUploadType(), vocalPath, PublishUploadCallback(clearAction), false)
    }

    /**
     * Adds the current user id to the given map, replacing any existing user_id key, and then logs
     * the map as a tracking event.
     */
    private fun trackPublish(beatInfo: HashMap<String, String>) {
        beatInfo["user_id"] = UserManager.instance.getUserId()
        UserTrackLogger.trackEvent("19999", "作品发布页", "", beatInfo, "")
    }

    class PublishUploadCallback(private val clearAction: () -> Unit) : WhaleUploadManager.WhaleUploadCallback {
        /**
         * These copies are taken while publishVocal runs, right after it sets the shared fields.
         */
        private val publishVocalPath = vocalPath
        private val publishIsPublic = isPublic
        private val publishSongId = songId
        private val publishStartMs = startMs
        private val publishEndMs = endMs
        private val publishVolumeLevel = volumeLevel
        private val publishPitchLevel = pitchLevel

        override fun onProgress(progress: Float) {

        }

        /**
         * An upload failure ends the flow without any push. The reason is tracked, as an empty
         * string if failType or its reason is null, and then clearAction runs.
         */
        override fun onFailed(failType: WhaleUploadManager.UploadFailType?) {
            logMessage("干声上传失败--${failType?.reason}")
            val data = HashMap<String, String>()
            data["module"] = "发布页面上传干声失败"
            data["reason"] = failType?.reason ?: ""
            trackPublish(data)
            clearAction()
        }

        override fun onComplete(result: Serializable?) {
            // Restores this upload's arguments, because another publishVocal may have overwritten
            // the shared fields while the upload was running.
            vocalPath = publishVocalPath
            isPublic = publishIsPublic
            songId = publishSongId
            startMs = publishStartMs
            endMs = publishEndMs
            volumeLevel = publishVolumeLevel
            pitchLevel = publishPitchLevel
            // The upload result is cast to String and used as the vocal URL for the push.
            pushVoice(result as String, clearAction)
        }
    }

    private fun pushVoice(url: String, clearAction: () -> Unit) {
        // The flag is sent as 1 for public and 0 otherwise; this local val shadows the field of
        // the same name.
        val isPublic = if (isPublic) 1 else 0
        // noZeroFill, offsetVoice and formatType are sent as fixed values for every publish.
        RxApi.execute(
                (ApiClient.getInstance().create(ApiKTVService::class.java) as ApiKTVService).pushPureVoice(
                        url,
                        songId.toString(),
                        isPublic,
                        startMs,
                        endMs,
                        volumeLevel,
                        pitchLevel,
                        noZeroFill = 1,
                        offsetVoice = 0,
                        formatType = 1
                ), PushVoiceCallback(clearAction))
    }

    /**
     * Shows msg as a toast only when StateFlagUtil.getFlag() returns true; otherwise the message
     * is dropped.
     */
    private fun logMessage(msg: String) {
        if (StateFlagUtil.getFlag()) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * Calls the completion callback on both success and error, so the caller's cleanup runs
     * however the push ends.
     */
    class PushVoiceCallback(private val callback: () -> Unit) : WhaleRxSubscriber<BaseResp<Any>>() {
        override fun success(resp: BaseResp<Any>?) {
            super.success(resp)
            LogTrack.infoWithTag("dawei", "222")
            clearVocalFile()
            callback()
        }

        override fun onError(throwable: Throwable) {
            super.onError(throwable)
            callback()
        }
    }

    /**
     * Runs CacheFileCleaner on an IO thread with the main thread as observer; no consumer is
     * attached, so the delete is fire-and-forget.
     */
    private fun clearVocalFile() {
        Observable.create(CacheFileCleaner)
                .compose(RxSchedulers.ioThenMain())
                .subscribe()
    }

    private object CacheFileCleaner : ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            // Reads the vocalPath field at the moment this runs on the IO thread; if no file
            // exists at that path, nothing is deleted.
            val vocalFile = File(vocalPath)
            if (vocalFile.exists()) {
                vocalFile.delete()
            }
        }
    }
}
