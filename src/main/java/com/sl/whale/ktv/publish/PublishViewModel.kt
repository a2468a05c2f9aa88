/*
 * Drives the screen that publishes a recorded karaoke project. It first builds the work file:
 * startMerge mixes the vocal and accompaniment PCM, or downloadVoiceCorrect fetches an already
 * corrected file. It then uploads the cover, the first frame and the work file, and finally calls
 * the publish API with MD5s and metadata taken from the files the uploads left behind. Progress
 * from the merge and the three uploads is weighted into mergeProgressLiveData. uploadCover (for
 * both image types) and uploadVideo must finish before publish, because publish hashes the paths
 * they record.
 */
package com.sl.whale.ktv.publish

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.audioengine.preview.SongStudioMergerController
import com.sl.whale.ktv.TimeTracker
import com.sl.whale.ktv.VocalPublisher
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.ktv.data.resp.WhalePublishResp
import com.sl.whale.ktv.publish.pickbg.BgPickedEvent
import com.sl.whale.ktv.record.accompany.AccompanyDownloader
import com.sl.whale.ktv.repo.ApiPublishService
import com.sl.whale.songchoose.util.WhaleDraftHelper
import com.sl.whale.uploader.FileUploadManager
import com.sl.whale.uploader.WhaleTypes
import com.sl.whale.uploader.WhaleUploadManager
import com.sl.whale.user.util.FileManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import com.selvanix.music.download.download.DownloadListener
import com.selvanix.music.download.download.DownloadTask
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.FileUtil
import com.selvanix.music.util.MD5Util
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.Serializable

/**
 * When isVoiceCorrectFlag is true, the work file is uploaded with that flag set and hashed by its
 * path string, publish adds is_wav_gen and wave_id, and no separate vocal upload follows a
 * successful publish.
 */
class PublishViewModel(mProject: KtvProject, private var isVoiceCorrectFlag: Boolean, private var voriceCorrectPath: String, private var waveId: Int) : BaseViewModel() {

    val project: KtvProject = mProject
    /**
     * Despite its name, this holds the product_id from the publish response (0 when absent), which
     * is handed to VocalPublisher.
     */
    private var uploadStartTime = 0L

    private val publishService = ApiClient.getInstance().create(ApiPublishService::class.java)

    // 录音结束后合成
    private var mergerController: SongStudioMergerController? = null

    // 进度
    private var coverProgress = 0
    /**
     * Upload percentages from 0 to 100; each only ever rises, because lower readings are rejected
     * in the progress callbacks.
     */
    private var firstFrameProgress = 0
    /**
     * Set by the work-file upload in uploadVideo, not by the audio merge; merge progress travels
     * through progressLiveData instead.
     */
    private var mergeProgress = 0
    private var mergeStartTime : Long = 0
    private var mergeEndTime : Long = 0
    private var publishStartTime : Long = 0
    private var publishEndTime : Long = 0

    // 上传文件
    private val uploadManager = FileUploadManager()
    /**
     * Both image files start on the same placeholder path; uploadCover replaces each with its own
     * timestamped file, and deleteTempFiles deletes whatever these fields point to.
     */
    private var coverFile = File(FileManager.tempDir, "temp.png")
    private var firstFrameFile = File(FileManager.tempDir, "temp.png")
    /**
     * These stay empty until the matching upload starts; publish computes MD5s from them, so it
     * has nothing valid to hash before then.
     */
    private var workFilePath = ""
    private var coverFilePath = ""
    private var firstFrameFilePath = ""

    // livedata
    val progressLiveData = MutableLiveData<Int>() // 合成、修音下载进度
    var downloadPathLiveData = MutableLiveData<String>()   // 修音文件路径
    val messageLiveData = MutableLiveData<String>()   // 上传完成的文件类型
    val uploadSuccessLiveData = MutableLiveData<Boolean>()   // 作品上传成功
    val publishFinishedLiveData = MutableLiveData<Boolean>()   // 发布结果
    val stateLiveData = MutableLiveData<StateLayout.State>()
    val mergeErrorLiveData = MutableLiveData<Boolean>()
    val projectLiveData = MutableLiveData<KtvProject>()

    private val songDetail = project.songDetail
    private val recordDetail = project.recordDetail

    init {
        // LiveData.setValue must run on the main thread, so the view model has to be constructed
        // there.
        projectLiveData.setValue(project)
        EventBus2.getInstance().register(this)
    }

    /**
     * Overall progress from 0 to 100, recomputed by updateProgress from the merge and the three
     * upload percentages.
     */
    val mergeProgressLiveData = MutableLiveData<Int>()

    /**
     * 上传cover或首帧
     */
    @SuppressLint("CheckResult")
    fun uploadCover(coverPath: String, fileType: String) {

        // 更新view state -- loading
        stateLiveData.setValue(StateLayout.State.Loading)

        // Copying the image and starting the upload happen inside the subscribe block on the
        // scheduler chosen by RxSchedulers.ioThenMain(); the block never emits, so subscribe is
        // used only for its side effects.
        Observable.create(ObservableOnSubscribe<Any> {

            // Only the cover branch records publishStartTime, so getPublishDurationSec runs from
            // the start of the cover upload to the completion of the work upload.
            if (fileType == WhaleTypes.Action.UPLOAD_FILETYPE_COVER) {
                publishStartTime = System.currentTimeMillis()
                coverFile =
                    File(FileManager.tempDir, System.currentTimeMillis().toString() + "-temp.png")
                coverFilePath = coverFile.absolutePath

                // Copies the image cached under coverPath into a new temp file; that copy is what
                // gets uploaded, hashed and measured in publish.
                FileUtil.copyFile(ImageLoader.getCachedFile(coverPath), coverFile)
            } else {
                firstFrameFile = File(FileManager.tempDir, System.currentTimeMillis().toString() + "-temp.png")
                firstFrameFilePath = firstFrameFile.absolutePath

                FileUtil.copyFile(ImageLoader.getCachedFile(coverPath), firstFrameFile)
            }

            val path = if (fileType == WhaleTypes.Action.UPLOAD_FILETYPE_COVER) coverFilePath else firstFrameFilePath
            val callback = object : WhaleUploadManager.WhaleUploadCallback {

                override fun onComplete(resp: Serializable?) {
                    val msg = if (fileType == WhaleTypes.Action.UPLOAD_FILETYPE_COVER) "cover上传成功" else "首帧上传成功"
                    showToast(msg)
                    // Posts the file type rather than a message, so the observer can tell which of
                    // the two images has finished.
                    messageLiveData.setValue(fileType)
                }

                override fun onProgress(progress: Float) {
                    // Truncates the fraction, so 0.537 becomes 53.
                    val per = (progress * 100).toInt()

                    if (fileType == WhaleTypes.Action.UPLOAD_FILETYPE_COVER) {
                        // 对比差值，防止异常

                        if (coverProgress > per) {
                            val params = HashMap<String, String>()
                            params["exception"] = "cover上传异常了"
                            addTrackParams(params)
                        } else {
                            coverProgress = per
                        }
                    } else {
                        // 对比差值，防止异常
                        if (firstFrameProgress > per) {
                            val params = HashMap<String, String>()
                            params["exception"] = "firstFrame上传异常了"
                            addTrackParams(params)
                        } else {
                            firstFrameProgress = per
                        }

                    }

                    updateProgress()
                }

                // A failure shows a toast, logs the module and reason (empty when type is null),
                // and moves the screen to the Error state.
                override fun onFailed(type: WhaleUploadManager.UploadFailType?) {
                    val params = HashMap<String, String>()
                    if (fileType == WhaleTypes.Action.UPLOAD_FILETYPE_COVER) {
                        showToast("cover 上传失败${type?.reason}")
                        params["module"] = "发布_上传cover"
                    } else {
                        showToast("firstFrame 上传失败${type?.reason}")
                        params["module"] = "发布_上传firstFrame"
                    }
                    params["reason"] = type?.reason ?: ""
                    addTrackParams(params)
                    stateLiveData.setValue(StateLayout.State.Error)
                }
            }
            // Here this is the view model. The last argument is false for both images, whereas
            // uploadVideo passes isVoiceCorrectFlag.
            uploadManager.upload(this, fileType, path, callback, false)
        }).compose(RxSchedulers.ioThenMain()).subscribe()
    }

    /**
     * Adds user id, song title and song id (empty strings when songDetail is null) to the given
     * map and sends it as a single tracking event with a fixed event id and page name.
     */
    private fun addTrackParams(params: HashMap<String, String>) {
        params["user_id"] = UserManager.instance.getUserId()
        params["song_name"] = project.songDetail?.title ?: ""
        params["song_id"] = project.songDetail?.let { it.id.toString() } ?: ""
        UserTrackLogger.trackEvent("19999", "作品发布页", "", params, "")
    }

    /**
     * 封装统一的toast
     */
    private fun showToast(msg: String) {
        // When the flag is off, the message is silently dropped.
        if (StateFlagUtil.getFlag()) {
            ToastUtil.showToast(msg)
        }
    }

    /**
     * 上传合成作品
     */
    @SuppressLint("CheckResult")
    fun uploadVideo(path: String) {
        val callback = object : WhaleUploadManager.WhaleUploadCallback {

            // Marks the end of the publish timing; the screen reacts to uploadSuccessLiveData,
            // presumably to call publish next.
            override fun onComplete(resp: Serializable?) {
                uploadSuccessLiveData.setValue(true)
                publishEndTime = System.currentTimeMillis()
            }

            override fun onProgress(progress: Float) {
                val per = (progress * 100).toInt()
                // 对比差值，防止异常
                if (mergeProgress > per) {
                    val params = HashMap<String, String>()
                    params["exception"] = "作品上传异常了"
                    addTrackParams(params)
                } else {
                    mergeProgress = per
                }
                updateProgress()
            }

            override fun onFailed(type: WhaleUploadManager.UploadFailType?) {
                showToast("合成作品上传失败--${type?.reason}")
                stateLiveData.setValue(StateLayout.State.Error)
                val params = HashMap<String, String>()
                params["module"] = "发布_上传合成作品"
                params["reason"] = type?.reason ?: ""
                addTrackParams(params)
            }
        }

        // Stored before the upload starts because publish later hashes this path.
        workFilePath = path
        uploadManager.upload(this, WhaleTypes.Action.UPLOAD_FILETYPE_VIDEO, workFilePath, callback, isVoiceCorrectFlag)
    }

    /**
     * Must run after all three uploads, since every file MD5 and the cover size come from the
     * paths they set. channelId is sent as song_id.
     */
    fun publish(desc: String, channelId: Long, isHidden: Boolean, topic: String) {

        val params = HashMap<String, Any>()
        params["song_id"] = channelId
        params["is_private"] = if (isHidden) 1 else 0


        // With voice correction the MD5 is taken of the path string itself; otherwise it is taken
        // of the file contents.
        val vmd5 = if (isVoiceCorrectFlag) MD5Util.getStringMd5(workFilePath) else MD5Util.getFileMd5(File(workFilePath))
        params["file_md5_video"] = vmd5
        params["file_md5_cover"] = MD5Util.getFileMd5(File(coverFilePath))
        params["bkg_id"] = songDetail?.bkgID ?: 0
        params["file_md5_frame"] = MD5Util.getFileMd5(File(firstFrameFilePath))
        params["comment"] = desc
        params["audio_format"] = WhaleTypes.Action.UPLOAD_FILETYPE_VIDEO
        // Throws NullPointerException when songDetail or its title is null.
        params["user_video_name"] = songDetail?.title!!

        params["begin_time"] = recordDetail?.mPureVoiceBeginTime ?: 0   //开始时间
        params["voice_length_sec"] = recordDetail?.mPureVoiceTime ?: 0      //纯清唱长度
        params["end_time"] = recordDetail?.mPureVoiceEndTime ?: 0   //结束时间
        params["f0_shift_original"] = 0

        // cover 宽高
        params["need_lyric"] = 1
        val smallImageOptions = BitmapFactory.Options()
        smallImageOptions.inJustDecodeBounds = true //只返回图片的宽高而不返回图片
        // With inJustDecodeBounds, no bitmap is allocated. If the cover cannot be decoded,
        // outWidth and outHeight are -1 and are sent as they are.
        BitmapFactory.decodeFile(coverFilePath, smallImageOptions)
        params["pixel_w"] = smallImageOptions.outWidth
        params["pixel_h"] = smallImageOptions.outHeight


        // topics is omitted when empty or null instead of being sent as an empty value.
        if (!TextUtils.isEmpty(topic)) {
            params["topics"] = topic
        }
        if (isVoiceCorrectFlag) {
            params["is_wav_gen"] = 1
            params["wave_id"] = waveId
        }
        // The response is handled by PublishCallback, which performs every post-publish step.
        RxApi.execute(this, publishService.publish(params), PublishCallback())
    }

    /**
     * An inner class, so the callback can reach the view model's LiveData, paths and project.
     */
    inner class PublishCallback : WhaleRxSubscriber<BaseResp<WhalePublishResp>>() {
        override fun success(data: BaseResp<WhalePublishResp>?) {
            onPublishSuccess(data)
        }

        /**
         * A failed call shows a toast, moves the screen to Error and logs the exception message as
         * the reason.
         */
        override fun onError(e: Throwable) {
            showToast("发布接口失败${e.localizedMessage}")
            stateLiveData.setValue(StateLayout.State.Error)
            val params = HashMap<String, String>()
            params["module"] = "发布接口(PublishVideo)失败"
            params["reason"] = e.localizedMessage
            addTrackParams(params)
        }

        protected fun onPublishSuccess(data: BaseResp<WhalePublishResp>?) {
            uploadStartTime = data?.result?.product_id ?: 0L
            showToast(data?.msg ?: "")

            // 发布接口成功
            stateLiveData.setValue(StateLayout.State.INIT)
            // The state returns to INIT even when the result is null; only publishFinishedLiveData
            // tells success (true) from an empty result (false).
            publishFinishedLiveData.setValue(data?.result != null)
            // Temp files and the draft are deleted only once publishing has succeeded; their MD5
            // and size were already read in publish.
            if (data?.result != null) {
                deleteTempFiles()
            }

            // 非修音作品上传人声
            if (!isVoiceCorrectFlag) {
                VocalPublisher.publishVocal(recordDetail?.mVocalEncodePath ?: "",
                        recordDetail?.mHeadSet ?: false,
                        songDetail?.id ?: throw NullPointerException(),
                        recordDetail?.mPureVoiceTime ?: 0,
                        recordDetail?.mPureVoiceBeginTime ?: 0,
                        recordDetail?.mPureVoiceEndTime ?: 0,
                        uploadStartTime) { project.clearResource() }
            }
        }
    }


    fun setState(state: StateLayout.State) {
        stateLiveData.setValue(state)
    }

    /**
     * Runs off the main thread through the same Rx pattern as uploadCover; file deletion results
     * are ignored.
     */
    private fun deleteTempFiles() {
        // 删除上传前的compressFile
        Observable.create(io.reactivex.ObservableOnSubscribe<Any> {
            if (coverFile.exists()) {
                coverFile.delete()
            }

            if (firstFrameFile.exists()) {
                firstFrameFile.delete()
            }

            // A project opened from a draft has its draft removed once publishing has succeeded.
            if (project.fromDraft()) {
                // The project is converted back into its draft record so the helper can find and
                // remove it.
                val draft = WhaleDraftHelper.instance.toDraft(project)
                WhaleDraftHelper.instance.delete(draft)
            }


        }).compose(RxSchedulers.ioThenMain()).subscribe()
    }

    /**
     * 开始合成
     */
    fun startMerge() {

        // Resets both progress streams to 0 so a repeated merge starts from a clean bar.
        mergeStartTime = System.currentTimeMillis()

        mergeProgressLiveData.setValue(0)
        progressLiveData.setValue(0)
        TimeTracker.markStart()
        // Missing audio-effect settings fall back to effect type 6, accompaniment volume 0.7,
        // vocal volume 1 and zero vocal offset.
        mergerController = SongStudioMergerController(recordDetail?.mAudioEffect?.effectType
                ?: 6,
                recordDetail?.mAudioEffect?.accompanyVolume ?: 0.7f,
                recordDetail?.mAudioEffect?.vocalVolume ?: 1f,
                recordDetail?.mAudioEffect?.vocalOffset ?: 0L)

        // A missing sample rate throws NullPointerException before any merge starts; the output
        // goes to mMergedFilePath.
        mergerController?.setDataSource(recordDetail?.mVocalPcmPath,
                recordDetail?.mAccompanyPcmPath,
                recordDetail?.mMergedFilePath,
                recordDetail?.mRecorderSampleRate ?: throw NullPointerException())

        mergerController?.startMerge(object : SongStudioMergerController.OnMergeListener {
            // On error the controller is left alive; it is destroyed only in onCleared.
            override fun onError(errorCode: Int) {
                mergeErrorLiveData.setValue(true)
            }

            override fun onCompletion() {
                mergeEndTime = System.currentTimeMillis()
                // 101 is posted as a value above 100 to mark completion; downloadVoiceCorrect
                // posts the same value when its download finishes.
                progressLiveData.postValue(101)
                mergerController?.destroy()
            }

            override fun onUpdateProgress(progress: Int) {
                progressLiveData.postValue(progress)
                updateProgress()
            }
        })
        // Logs the time since markStart, which covers building the controller and starting the
        // asynchronous merge, not the merge itself.
        TimeTracker.logCost("mMergerController init & mergeMusicAsync")

    }

    /**
     * The new background's cover URL replaces the song cover in the shared project; this throws
     * when songDetail is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: BgPickedEvent) {
        project.songDetail!!.cover = event.coverUrl
    }

    // 汇总进度
    private fun updateProgress() {
        // Weights are merge 10%, cover 5%, first frame 5% and work upload 80%. For example, merge
        // 100, both images 100 and work 50 give 10 + 5 + 5 + 40 = 60. The completion value 101
        // adds 10.1, and toInt truncates the result.
        val val1 = (progressLiveData.getValue() ?: 0) * 0.1
        val val2 = coverProgress * 0.05
        val val3 = firstFrameProgress * 0.05
        val val4 = mergeProgress * 0.8
        val allProgress = val4 + (val1 + (val2 + val3))
        // Posted to the main handler because upload and merge callbacks may arrive on other
        // threads, and setValue needs the main thread.
        ProcessUtil.mainHandler.post {
            mergeProgressLiveData.setValue(allProgress.toInt())
        }
        LogTrack.infoWithTag("小明", allProgress.toInt().toString())
    }

    /**
     * Releases the merger and undoes the event bus registration made in init.
     */
    override fun onCleared() {
        super.onCleared()
        mergerController?.destroy()
        EventBus2.getInstance().unregister(this)
    }

    /**
     * A timestamped file name keeps repeated downloads from overwriting each other. Callbacks use
     * postValue because they may arrive off the main thread.
     */
    fun downloadVoiceCorrect() {
        val fileName = System.currentTimeMillis().toString() + "-xiuyin.mp3"
        AccompanyDownloader.download(voriceCorrectPath, fileName, true, object : DownloadListener {
            override fun onDownloadFinished(task: DownloadTask?, error: Throwable?, length: Long, flag: Boolean) {
                if (error != null) {
                    stateLiveData.postValue(StateLayout.State.Error)
                    return
                }
                // On success the progress is set to the same 101 completion value as the merge,
                // and the local file path is published for the upload step.
                progressLiveData.postValue(101)
                downloadPathLiveData.postValue(task?.filePath)
            }

            override fun onFinishedInBackground(task: DownloadTask?, error: Throwable?, length: Long, flag: Boolean) {


            }

            // Example: 512 written of 2048 gives 25. If the divisor is 0, the float division
            // yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
            override fun onProgress(task: DownloadTask?, mSinceLast: Int, mTotalBytesWritten: Int) {
                // The listener gets the total size first and the bytes written second
                // (DownloadListener.onProgress), so this is written over total.
                progressLiveData.postValue((100f * mTotalBytesWritten / mSinceLast).toInt())
            }
        })
    }

    /**
     * Converts milliseconds to seconds, so 2500 ms gives 2.5. Before the merge completes,
     * mergeEndTime is 0, so the result is negative.
     */
    fun getMergeDurationSec(): Double {
        return ((mergeEndTime - mergeStartTime).toDouble() / 1000)
    }

    /**
     * Both timestamps are set only by the cover and work uploads; if either is missing, the
     * difference is meaningless.
     */
    fun getPublishDurationSec(): Double {
        return (publishEndTime - publishStartTime).toDouble() / 1000
    }
}
