/*
 * Downloads song resources into the app's external files directory and reports the result to an
 * optional listener, skipping the network when a file with the same name is already there.
 * download checks url and name, then either starts an asynchronous task through the download
 * service and returns its token, or calls the listener's onDownloadFinished at once and returns
 * null. getLocalPath builds the same directory-plus-name path that the existence check uses, so
 * callers can find a file after completion. Listener callbacks pass through a wrapper that logs
 * each one and forwards it.
 */
package com.sl.whale.ktv.record.accompany

import com.selvanix.music.download.download.AsyncDownloadToken
import com.selvanix.music.download.download.DownloadConfig
import com.selvanix.music.download.download.DownloadListener
import com.selvanix.music.download.download.DownloadTask
import com.selvanix.music.download.download.DownloadServiceProvider
import com.selvanix.music.storage.internal.Environment
import com.selvanix.music.util.logtrack.LogTrack
import java.io.File

object AccompanyDownloader {

    private var TAG = "AccompanyDownload"
    fun getTag() = TAG

    /**
     * Resolved once, on first use of the object, from the application context held by Environment;
     * every save location and existence check is built from this directory.
     */
    private val mAccompanyDownloadDirectory = run {
        val context = Environment.getInstance().context
        context.applicationContext.getExternalFilesDir(null)
    }

    /**
     * Returns null when url or name is empty, or when the file is present and forceDownload is
     * false. In the present-file case the listener gets onDownloadFinished with a null task, null
     * throwable, size -1 and success true, called directly on the calling thread before this
     * method returns.
     */
    fun download(url: String, name: String, forceDownload: Boolean, listener: DownloadListener?): AsyncDownloadToken? {
        var token: AsyncDownloadToken? = null
        if (url.isNullOrEmpty()) {
            LogTrack.errorWithTag(TAG, "download url cannot be empty")
            return token
        }
        if (name.isNullOrEmpty()) {
            LogTrack.errorWithTag(TAG, "download path cannot be empty")
            return token
        }

        // forceDownload fetches again even when a file exists; otherwise the existence check
        // decides.
        if (forceDownload || !isDownloaded(name)) {
            LogTrack.infoWithTag(TAG, "download url is $url")
            token = DownloadServiceProvider.getService().download(
                name, url, "", DownloadListenerWrapper(listener),
                DownloadConfig().apply {
                    setAsync(true)
                    setSaveDir(mAccompanyDownloadDirectory)
                    // Overwrite lets a forced download replace a file already saved under the same
                    // name.
                    setOverwrite(true)
                    setResumable(true)
                })
        } else {
            listener?.onDownloadFinished(null, null, -1, true)
            LogTrack.errorWithTag(TAG, "download already downloaded name: $name")
        }
        return token
    }

    fun cancelDownload(token: AsyncDownloadToken?) {
        DownloadServiceProvider.getService().cancelTask(token)
    }

    /**
     * Plain string join with '/', so name 42_lrc gives the directory path followed by /42_lrc; the
     * file may not exist yet.
     */
    fun getLocalPath(name: String): String {
        return "${mAccompanyDownloadDirectory.path}/$name"
    }

    /**
     * 检查资源文件是否已经下载
     */
    private fun isDownloaded(name: String): Boolean {
        val downloadedPath = getLocalPath(name)
        println("xxxxxx checkIsDownloaded downloadedPath = $downloadedPath")
        // Only existence is checked, not size or content.
        return File(downloadedPath).exists()
    }

    /**
     * Adds a log line to each callback and forwards it to the caller's listener when there is one;
     * onDownloadFinished forwards before logging, the other two log first.
     */
    private class DownloadListenerWrapper(private val listener: DownloadListener?) : DownloadListener {
        override fun onProgress(asyncDownloadToken: DownloadTask, total: Int, current: Int) {
            LogTrack.errorWithTag(getTag(), "download onProgress")
            listener?.onProgress(asyncDownloadToken, total, current)
        }

        override fun onFinishedInBackground(asyncDownloadToken: DownloadTask, throwable: Throwable?, size: Long, success: Boolean) {
            LogTrack.errorWithTag(getTag(), "download onFinishedInBackground")
            listener?.onFinishedInBackground(asyncDownloadToken, throwable, size, success)
        }

        override fun onDownloadFinished(asyncDownloadToken: DownloadTask, throwable: Throwable?, size: Long, success: Boolean) {
            listener?.onDownloadFinished(asyncDownloadToken, throwable, size, success)
            LogTrack.errorWithTag(getTag(), "download onDownloadFinished")
        }
    }
}
