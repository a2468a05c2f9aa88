/*
 * Downloads the three files a recording needs for one song (lyric, accompaniment and original
 * vocal) and merges their progress into one 0-100 value for the page. downloadAll starts all three
 * through AccompanyDownloader, each saved under a name built from the song id, and each start
 * cancels any earlier task of the same kind. Every progress or finish callback sets that
 * resource's share of 10, 45 or 45 points, then updateProgress sums the shares; a total of 100 or
 * more moves the shared KtvRecordViewModel to recording status 20. Successful downloads write
 * their local paths into mRecordViewModel.
 */
package com.sl.whale.ktv.record.accompany

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.ktv.record.KtvRecordViewModel
import com.sl.whale.ktv.repo.KTVSongDetailResp
import com.selvanix.music.download.download.AsyncDownloadToken
import com.selvanix.music.download.download.DownloadListener
import com.selvanix.music.download.download.DownloadTask
import com.selvanix.music.ktx.core.BaseViewModel

class AccompanyViewModel : BaseViewModel() {

    /**
     * Must be assigned before any download finishes, because the listeners write paths and status
     * into it and reading an unset lateinit throws.
     */
    lateinit var mRecordViewModel: KtvRecordViewModel

    // 页面进度： 0-100
    private val progress = MutableLiveData<Int>()

    // 下载失败
    private val error = MutableLiveData<Throwable>()

    /**
     * Kept so a new request for the same resource can cancel the previous task; a download skipped
     * because the file exists leaves its token null.
     */
    private var lyricToken: AsyncDownloadToken? = null
    private var accompanyToken: AsyncDownloadToken? = null
    private var originToken: AsyncDownloadToken? = null

    // 不同资源的下载进度
    private var lyricProgress: Float = 0.0f
    /**
     * Caps are 10 for lyric and 45 each for accompaniment and origin, adding up to exactly 100
     * when all three finish.
     */
    private var accompanyProgress: Float = 0.0f
    private var originProgress: Float = 0.0f

    fun getProgress() = progress

    fun getError() = error

    /**
     * The three calls only start tasks; files already on disk finish inside these calls, so
     * progress can reach 100 and set the recording status before downloadAll returns.
     */
    fun downloadAll(songDetail: KTVSongDetailResp) {
        downloadLyric(songDetail.urlLyricTrc, songDetail.id)
        downloadAccompany(songDetail.url_raw_accompany, songDetail.id)
        downloadOrigin(songDetail.urlRawOrigin, songDetail.id)
    }

    /**
     * At most one lyric task is tracked per view model; the file is saved as songId_lrc.
     */
    fun downloadLyric(url: String, songId: Long) {
        lyricToken?.let {
            AccompanyDownloader.cancelDownload(it)
            lyricToken = null
        }
        val name = "${songId}_lrc"
        lyricToken = AccompanyDownloader.download(url, name, false, object : DownloadListener {
            override fun onFinishedInBackground(asyncDownloadToken: DownloadTask?, throwable: Throwable?, size: Long, success: Boolean) {
                println("xxxxxx onFinishedInBackground lyric")
            }

            override fun onDownloadFinished(asyncDownloadToken: DownloadTask?, throwable: Throwable?, size: Long, success: Boolean) {
                throwable?.printStackTrace()
                if (throwable != null) {
                    updateError(throwable)
                } else {
                    // 下载成功
                    mRecordViewModel.lyricPathLiveData.setValue(AccompanyDownloader.getLocalPath(name))
                    // 歌词下载完成，占总进度10%
                    lyricProgress = (0.1f * 100f)
                    updateProgress()
                    println("xxxxxx onDownloadFinished lyric ${AccompanyDownloader.getLocalPath(name)}")
                }
            }

            override fun onProgress(asyncDownloadToken: DownloadTask?, total: Int, current: Int) {
                // Scales bytes done to the 10-point share: current 512 of total 1024 gives 100 *
                // 512 / 1024 * 0.1 = 5.
                lyricProgress = (100f * current / total * 0.1f)
                updateProgress()
            }
        })
    }

    /**
     * The failed share keeps its last value, so the total stays below 100; the page is told
     * through [getError].
     */
    private fun updateError(e: Throwable) {
        println("xxxxxx updateError ")
        e.printStackTrace()
        error.postValue(e)
    }

    /**
     * Sums the float shares and truncates, so 9.9 + 44.6 + 45 = 99.5 posts 99 and does not start
     * recording. postValue lets callbacks from any thread update the page. Each call whose total
     * is 100 or more sets status 20 again.
     */
    fun updateProgress() {
        val progress = lyricProgress + accompanyProgress + originProgress
        progress.toInt().apply {
            this@AccompanyViewModel.progress.postValue(this)
            if (this >= 100) {
                mRecordViewModel.setRecordingStatus(20)
            }
        }
    }

    /**
     * Same flow as downloadLyric for the accompaniment, saved as songId_accompany with a 45-point
     * share; the path goes into accompanyPath rather than a LiveData.
     */
    fun downloadAccompany(url: String, songId: Long) {
        accompanyToken?.let {
            AccompanyDownloader.cancelDownload(it)
            accompanyToken = null
        }
        val name = "${songId}_accompany"
        accompanyToken = AccompanyDownloader.download(url, name, false, object : DownloadListener {
            override fun onFinishedInBackground(asyncDownloadToken: DownloadTask?, throwable: Throwable?, size: Long, success: Boolean) {
                println("xxxxxx onFinishedInBackground accompany")
            }

            override fun onDownloadFinished(asyncDownloadToken: DownloadTask?, throwable: Throwable?, size: Long, success: Boolean) {
                if (throwable != null) {
                    updateError(throwable)
                } else {
                    // 下载成功
                    mRecordViewModel.accompanyPath = AccompanyDownloader.getLocalPath(name)
                    // 伴奏下载完成，占总进度45%
                    accompanyProgress = (0.45f * 100f)
                    updateProgress()
                    println("xxxxxx onDownloadFinished accompany ${AccompanyDownloader.getLocalPath(name)}")
                }
            }

            override fun onProgress(asyncDownloadToken: DownloadTask?, total: Int, current: Int) {
                // current 300 of total 600 gives 100 * 300 / 600 * 0.45 = 22.5 points.
                accompanyProgress = (100f * current / total * 0.45f)
                updateProgress()
            }
        })
    }

    /**
     * Same flow as downloadAccompany for the original vocal, saved as songId_origin and written to
     * originPath.
     */
    fun downloadOrigin(url: String, songId: Long) {
        originToken?.let {
            AccompanyDownloader.cancelDownload(it)
            originToken = null
        }
        val name = "${songId}_origin"
        originToken = AccompanyDownloader.download(url, name, false, object : DownloadListener {
            override fun onFinishedInBackground(asyncDownloadToken: DownloadTask?, throwable: Throwable?, size: Long, success: Boolean) {
                println("xxxxxx onFinishedInBackground origin")
            }

            override fun onDownloadFinished(asyncDownloadToken: DownloadTask?, throwable: Throwable?, size: Long, success: Boolean) {
                if (throwable != null) {
                    updateError(throwable)
                } else {
                    // 下载成功
                    mRecordViewModel.originPath = AccompanyDownloader.getLocalPath(name)
                    // 原唱下载完成，占总进度45%
                    originProgress = (0.45f * 100f)
                    updateProgress()
                    println("xxxxxx onDownloadFinished origin ${AccompanyDownloader.getLocalPath(name)}")
                }
            }

            override fun onProgress(asyncDownloadToken: DownloadTask?, total: Int, current: Int) {
                originProgress = (100f * current / total * 0.45f)
                updateProgress()
            }
        })
    }
}
