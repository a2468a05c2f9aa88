/*
 * Turns the uploader's three callbacks into a stream of immutable UploadState values on one
 * LiveData. upload returns that LiveData so the screen can observe the upload's progress and its
 * end.
 */
package com.sl.whale.demo

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.sl.whale.uploader.VocalUploadManager
import com.sl.whale.uploader.WhaleUploadManager
import com.sl.whale.uploader.resp.VocalDetectorResp
import com.selvanix.music.ktx.core.BaseViewModel
import java.io.Serializable

/**
 * Uploads a sung take (the AAC file the recorder wrote) for the vocal detector: VocalUploadManager
 * begins the upload, puts the file to OSS, then sends the fragment upload whose reply is the
 * detector's VocalDetectorResp. Each step is posted to one LiveData, which every upload reuses.
 */
class AACUploadViewModel : BaseViewModel() {

    /**
     * Each state is built fresh, so any field not named takes its default: a progress state has
     * both flags false and no result.
     */
    class UploadState(
        val isFailed: Boolean = false,
        val isCompleted: Boolean = false,
        val errorMessage: String? = null,
        val result: VocalDetectorResp? = null,
        /** A fraction from 0 to 1. */
        val progress: Float = 0f
    )

    /**
     * Kept across uploads; every call returns this same object, so an observer added by an earlier
     * call also sees later uploads.
     */
    private val uploadLiveData = MutableLiveData<UploadState>()

    /**
     * singMode is sent as the upload's scenes, songKey as its label, songId as the fragment id and
     * startTime as the voice's time in the song.
     */
    fun upload(singMode: String, songKey: String, path: String, songId: Int, startTime: Int): LiveData<UploadState> {
        // A new upload starts at 0, so an observer added now does not get the last upload's end.
        uploadLiveData.value = UploadState()
        VocalUploadManager().upload(this, songKey, singMode, path, songId, startTime,
            object : WhaleUploadManager.WhaleUploadCallback {
                override fun onComplete(data: Serializable?) {
                    // If data is not a VocalDetectorResp, the state is still completed but with a
                    // null result, rather than a cast failure.
                    uploadLiveData.value = UploadState(isCompleted = true, result = data as? VocalDetectorResp)
                }

                override fun onFailed(failType: WhaleUploadManager.UploadFailType?) {
                    uploadLiveData.value = UploadState(isFailed = true, errorMessage = failType?.reason)
                }

                override fun onProgress(progress: Float) {
                    // A progress of 0.5 yields UploadState(progress = 0.5f), with isFailed and
                    // isCompleted both false.
                    uploadLiveData.value = UploadState(progress = progress)
                }
            })
        return uploadLiveData
    }
}
