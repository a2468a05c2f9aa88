/*
 * Fetches lyric files through the shared download service into an app-specific external "lyric"
 * folder, and reports progress and completion through a wrapping listener. getLocalPath maps a
 * name to its file in that folder. The same mapping backs both the already-downloaded check and
 * the task returned for a cached file. Callers start with download and may pass the returned task
 * to cancelDownload.
 */
package com.sl.whale.lyric

import android.text.TextUtils
import com.selvanix.music.download.download.DownloadConfig
import com.selvanix.music.download.download.DownloadHandle
import com.selvanix.music.download.download.DownloadListener
import com.selvanix.music.download.download.DownloadServiceProvider
import com.selvanix.music.download.download.DownloadTask
import com.selvanix.music.storage.internal.Environment
import com.selvanix.music.util.logtrack.LogTrack
import java.io.File

/**
 * 歌词下载管理
 */
@Deprecated("now use server response data instead of download lyric file")
object LyricDownloader {
    private val TAG = "LyricManager"

    /**
     * Resolved once, when the object is first used; every saved file and every path from
     * getLocalPath sits under this folder.
     */
    private val LYRIC_DIR = File(Environment.getInstance().context.applicationContext.getExternalFilesDir(null), "lyric")

    fun getTag(): String {
        return TAG
    }

    /**
     * Returns null for an empty url or name, a ready-made task for a file already on disk, or the
     * service's task for a new download. The name is both the download's name and the file name
     * inside LYRIC_DIR.
     */
    fun download(url: String, name: String, bForceDownload: Boolean, listener: DownloadListener?): DownloadTask? {
        if (TextUtils.isEmpty(url)) {
            LogTrack.errorWithTag(TAG, "download url cannot be empty")
            return null
        }

        if (TextUtils.isEmpty(name)) {
            LogTrack.errorWithTag(TAG, "download path cannot be empty")
            return null
        }

        if (!bForceDownload && isDownloaded(name)) {
            LogTrack.errorWithTag(TAG, "download already downloaded name: $name")
            // Only the file's presence is checked, so any file with this name counts; the caller's
            // listener gets no callbacks on this path.
            return DownloadTask(System.currentTimeMillis(), getLocalPath(name))
        }

        return DownloadServiceProvider.getService().download(name, url, "", LyricDownloadListener(listener, name), DownloadConfig().apply {
            setSaveDir(LYRIC_DIR)
            // Lets a forced download replace the file that isDownloaded found.
            setAllowOverwrite(true)
            setSilent(true)
        })
    }

    fun cancelDownload(pDownloadTask: DownloadTask?) {
        // Only a started download has a handle; the task given for a cached file has nothing to cancel.
        (pDownloadTask as? DownloadHandle)?.let { DownloadServiceProvider.getService().cancelTask(it) }
    }

    //下载完成后处理
    private fun processAfterDownloadFinish(task: DownloadTask?, listener: DownloadListener?, name: String) {
        LogTrack.infoWithTag(TAG,"processAfterDownloadFinish")
    }

    private fun isDownloaded(name: String): Boolean {
        val f = File(getLocalPath(name))
        return f.exists()
    }

    fun getLocalPath(name: String): String {
        // For example, a name of "a.lrc" gives "<external files dir>/lyric/a.lrc".
        return LYRIC_DIR.getPath() + "/" + name
    }

    /**
     * Forwards progress and the final result to the caller's listener when one was given; the
     * background finish callback goes only to processAfterDownloadFinish and is not forwarded.
     */
    class LyricDownloadListener(private val listener: DownloadListener?, private val name: String) : DownloadListener {

        override fun onProgress(task: DownloadTask?, progress: Int, max: Int) {
            LogTrack.errorWithTag(getTag(), "download onProgress")
            listener?.onProgress(task, progress, max)
        }

        override fun onFinishedInBackground(task: DownloadTask?, t: Throwable?, progress: Long, bFinished: Boolean) {
            LogTrack.errorWithTag(getTag(), "download onFinishedInBackground")
            processAfterDownloadFinish(task, listener, name)
        }

        override fun onDownloadFinished(task: DownloadTask?, t: Throwable?, progress: Long, bFinished: Boolean) {
            LogTrack.errorWithTag(getTag(), "download onDownloadFinished ${task?.name}")
            listener?.onDownloadFinished(task, t, progress, bFinished)
        }
    }
}
