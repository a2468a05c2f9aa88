/*
 * Loads one production's details from the server and plays its audio, publishing the data, the
 * current lyric line, the play state, the like state and the page layout state through LiveData.
 * initPlayer must run before any method that touches the player, and the page must set handler for
 * lyric updates to run. A successful loadProduction stores wavPath and the parsed lyric, then
 * starts playback at once. Player callbacks flip stopped and start or cancel progressRunnable,
 * which polls the position every 50 ms and maps it to a lyric sentence. When the player reports
 * that caching is done, the cache path is saved in a shared preference keyed by production id, and
 * later plays use that file while it still exists.
 */
package com.sl.whale.playpage

import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import android.text.TextUtils
import com.solvara.share.ShareService
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.playpage.lyric.LyricParser
import com.sl.whale.playpage.player.PlayerController
import com.sl.whale.playpage.reposity.ApiUserProductionRxService
import com.sl.whale.playpage.reposity.resp.UserProduictionResultPO
import com.sl.whale.playpage.storage.WhaleProductionLocalPathSharedPreference
import com.sl.whale.share.model.ShareCommonInfo
import com.sl.whale.simpleplayer.SimpleAudioPlayer
import com.sl.whale.simpleplayer.SimplePlayerListener
import com.sl.whale.ttpod.Lyric
import com.sl.whale.ttpod.LyricUtils
import com.sl.whale.ttpod.Sentence
import com.sl.whale.user.util.FileManager
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uibase.manager.AppManager
import com.selvanix.music.uikit.statelayout.StateLayout
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.MD5Util
import com.selvanix.music.util.ToastUtil
import io.reactivex.Observable
import java.io.File

/**
 * 作品播放器 ViewModel
 */
class PlayPageViewModel : BaseViewModel() {

    /**
     * Assigned only in initPlayer; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerProxy: PlayerController

    /**
     * 接口定义响应数据
     */
    val productionData: MutableLiveData<UserProduictionResultPO?> = MutableLiveData()
    /**
     * 当前时间歌词
     */
    val lyricText = MutableLiveData<String>()
    /**
     * 播放状态
     */
    val playState = MutableLiveData<Int>()
    /**
     * 页面点赞状态
     */
    val likeState = MutableLiveData<Int>() //0 未评价，1 喜欢，-1 不喜欢

    /**
     * 页面展示状态
     */
    val layoutState: MutableLiveData<StateLayout.State> = MutableLiveData()

    /**
     * Milliseconds between progressRunnable runs, so the lyric is checked about twenty times a
     * second.
     */
    private val updateInterval = 50L
    /**
     * Stays true until the player reports onPrepare. playProduction uses it to choose between
     * starting and pausing, and progressRunnable only reposts itself while it is false.
     */
    var stopped = true

    /**
     * 解析后歌词
     */
    var lyric: Lyric? = null

    /**
     * Supplied by the page. While it is null the progress loop never runs and the removeCallbacks
     * calls do nothing.
     */
    var handler: Handler? = null

    /**
     * Remote audio address taken from the loaded production; playProduction will not start while
     * it is null or empty.
     */
    var wavPath: String? = null

    private val apiService = ApiClient
            .getInstance()
            .create(ApiUserProductionRxService::class.java)

    /**
     * 播放进度更新
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            // Adds the production's begin_time to the player position so it lines up with the
            // lyric timestamps; with begin_time 30000 and position 1500, the lookup uses 31500.
            val time = (productionData.value?.begin_time ?: 0) + mPlayerProxy.getPosition()
            val sentences = lyric
            if (sentences != null) {
                val index = LyricUtils.findSentenceIndex(sentences.sentences, time)
                val sentence: Sentence = sentences.sentences[index]
                val text: String = sentence.text ?: ""
                // An empty sentence leaves the previous line on screen instead of clearing it.
                if (!TextUtils.isEmpty(text)) {
                    // setValue, unlike postValue, must run on the main thread, so the handler is
                    // expected to be bound to the main looper.
                    lyricText.setValue(text)
                }
            }
            // Reposting only while not stopped ends the loop once onComplete, onStop, onError or
            // onCleared set the flag.
            if (!stopped) {
                handler?.postDelayed(this, this@PlayPageViewModel.updateInterval)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The flag is set before the callbacks are removed, so a run already in progress does not
        // post itself again.
        stopped = true
        handler?.removeCallbacks(progressRunnable)
        mPlayerProxy.release()
    }

    /** Lets the page release the player when it is destroyed. */
    fun release() {
        mPlayerProxy.release()
    }

    /**
     * 获取作品详情接口
     */
    fun loadProduction(productionId: String, userId: String) {

        layoutState.setValue(StateLayout.State.Loading)
        val reqAPiService: Observable<BaseResp<ArrayList<UserProduictionResultPO>>>
        // The current user's own production is requested without a userId and anyone else's with
        // it; the like, cancel and dislike calls pick their endpoints the same way.
        if (isCurrentUser(userId)) {
            reqAPiService = apiService.getUserProductionResult(productionId)
        }else{
            reqAPiService = apiService.getUserProductionResult(productionId, userId)
        }
        RxApi.execute(this, reqAPiService, object : WhaleRxSubscriber<BaseResp<ArrayList<UserProduictionResultPO>>>() {
            override fun success(resp: BaseResp<ArrayList<UserProduictionResultPO>>?) {
                super.success(resp)
                // Any successful response returns the layout to INIT, even an empty list, and an
                // empty list changes nothing else.
                layoutState.setValue(StateLayout.State.INIT)
                val size = resp?.result?.size ?: 0
                if (size > 0) {
                    // Only the first element of the result list is used.
                    val po = resp?.result?.get(0)
                    po?.let{
                        wavPath = it.wav_path_ns
                        val lyricText = it.lyric_trc
                        // When lyric_trc is null, any lyric parsed earlier is kept.
                        if (lyricText != null) {
                            val parsedLyric = LyricParser.parse(lyricText)
                            this@PlayPageViewModel.lyric = parsedLyric
                        }
                        // postValue delivers later, so productionData.value can still hold the
                        // previous item while playProduction runs below.
                        productionData.postValue(it)

                        likeState.postValue(it.is_like)

                        // Playback starts automatically once wavPath is set; the id is used for
                        // the local and cache path lookups.
                        playProduction(productionId)

                    }
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // Every request failure is shown as the no-network state.
                layoutState.postValue(StateLayout.State.NoNetwork)
            }
        })
    }

    /**
     * 给作品点赞
     */
    fun likeProduction(productionId: String, userId: String) {
        val reqApi: Observable<BaseResp<Any>>
        if (isCurrentUser(userId)) {
            // toInt throws NumberFormatException for a non-numeric id, before any request is made.
            reqApi = apiService.likeProduction(productionId.toInt())
        } else {
            reqApi = apiService.likeProduction(productionId.toInt(), userId)
        }
        RxApi.execute(this, reqApi, object : WhaleRxSubscriber<BaseResp<Any>>() {
            override fun success(resp: BaseResp<Any>?) {
                // Only status "0" counts as success; any other status leaves likeState unchanged
                // and shows no message.
                if (resp != null && "0" == resp.status) {
                    ToastUtil.showToast(ContextUtil.getContext().resources.getString(R.string.whale_play_view_like_success))
                    likeState.postValue(1)
                }
            }
        })
    }

    /**
     * 已喜欢的作品取消喜欢
     */
    fun cancelLike(productionId: String, userId: String) {

        val reqApi: Observable<BaseResp<Any>>
        if (isCurrentUser(userId)) {
            reqApi = apiService.cancelLikeStatus(productionId.toInt())
        } else {
            reqApi = apiService.cancelLikeStatus(productionId.toInt(), userId)
        }
        RxApi.execute(this, reqApi, object : WhaleRxSubscriber<BaseResp<Any>>() {
            override fun success(resp: BaseResp<Any>?) {
                if (resp != null && "0" == resp.status) {
                    // 0 means not yet rated, as in likeState's legend.
                    likeState.postValue(0)
                }
            }
        })
    }

    /**
     * 作品点不喜欢
     */
    fun dislikeProduction(productionId: String, userId: String){

        val reqApi: Observable<BaseResp<Any>>
        if (isCurrentUser(userId)) {
            reqApi = apiService.unlikeProduction(productionId.toInt())
        } else {
            reqApi = apiService.unlikeProduction(productionId.toInt(), userId)
        }
        RxApi.execute(this, reqApi, object : WhaleRxSubscriber<BaseResp<Any>>() {
            override fun success(resp: BaseResp<Any>?) {
                if (resp != null && "0" == resp.status) {
                    ToastUtil.showToast(ContextUtil.getContext().resources.getString(R.string.whale_play_view_dislike_success))
                    // -1 marks the production as disliked.
                    likeState.postValue(-1)
                }
            }
        })

    }


    /**
     * 播放作品
     */
    fun playProduction(id: String, startPosition: Int = 0) {
        // Until loadProduction succeeds, wavPath is empty, so only a loading toast is shown.
        if (TextUtils.isEmpty(wavPath)) {
            ToastUtil.showToast(ContextUtil.getContext().resources.getString(R.string.whale_play_view_loading_song))
        } else {
            wavPath?.let {
                val localPath = findLocalPath(id)
                // While stopped, playback starts from startPosition; otherwise this call pauses.
                if (stopped) {
                    // A stored local file is played with an empty cache path. Otherwise the remote
                    // wavPath is streamed, with a cache path the player can write to.
                    if (localPath != null) {
                        mPlayerProxy.play(localPath, "", startPosition)
                    } else {
                        val cachePath = getCachePath(id)
                        mPlayerProxy.play(it, cachePath, startPosition)
                    }
                } else {
                    mPlayerProxy.pause()
                }
            }
        }
    }

    /**
     * 获取作品缓存地址
     * 作品储存路径
     */
    private fun getCachePath(productionId: String): String {
        val musicDir = FileManager.cacheDir
        // The name is the MD5 of the production id, so the same id always maps to the same file
        // under FileManager.cacheDir, which is what onCacheCompleted records.
        val musicFileName = musicDir.absolutePath + "/" + MD5Util.getStringMd5(productionId)
        return musicFileName
    }

    private fun isCached(path: String): Boolean {
        val file = File(path)
        // A zero-length file counts as not cached.
        return file.exists() && file.length() > 0
    }

    /**
     * Returns the stored path only if that file still exists and is non-empty. A stale entry is
     * removed, so the next lookup returns null straight away.
     */
    private fun findLocalPath(productionId: String): String? {
        val path = WhaleProductionLocalPathSharedPreference.instance.getProductionById(productionId)
        return if (TextUtils.isEmpty(path)) {
            null
        } else if (!isCached(path!!)) {

            if(!TextUtils.isEmpty(path)){
                WhaleProductionLocalPathSharedPreference.instance.removeProductionById(productionId)
            }
            null
        } else {
            path
        }
    }

    fun play() {
        mPlayerProxy.resume()
    }

    fun pause() {
        mPlayerProxy.stop()
    }

    /**
     * 初始化 SimpleAudioPlayer
     * 播放器事件回调
     */
    fun initPlayer() {

        // Listeners are attached here, so the callbacks below exist only after this call.
        mPlayerProxy = PlayerController(SimpleAudioPlayer.getInstance())

        mPlayerProxy.addListener(object : SimplePlayerListener {

            override fun onPrepare() {
                // Clearing stopped means a later playProduction call pauses instead of starting
                // again.
                stopped = false
                playState.postValue(1)
            }

            override fun onBufferDone() {
            }

            override fun onPlaying() {
                // State codes used here are 1 preparing, 3 playing, 2 completed or stopped, and 4
                // paused.
                playState.postValue(3)
                // Each onPlaying starts the lyric loop, including after a resume.
                handler?.post(progressRunnable)
            }

            override fun onComplete() {
                stopped = true
                playState.postValue(2)
                handler?.removeCallbacks(progressRunnable)
            }

            override fun onStop() {
                stopped = true
                playState.postValue(2)
                handler?.removeCallbacks(progressRunnable)
            }

            override fun onPause() {
                playState.postValue(4)
            }

            // Rebuilds the same MD5-based path from the displayed production's id and saves it, so
            // findLocalPath can return it on the next play.
            override fun onCacheCompleted() {
                val po = productionData.value
                val id = po?.id
                if (!TextUtils.isEmpty(id)) {
                    val cachePath = getCachePath(id!!)
                    WhaleProductionLocalPathSharedPreference.instance.saveProductionLocalPath(id, cachePath)
                }
            }

            // An error stops the lyric loop and switches the page to the Error layout; playState
            // is left as it was.
            override fun onError(error: Int) {
                stopped = true
                handler?.removeCallbacks(progressRunnable)
                layoutState.postValue(StateLayout.State.Error)
            }
        })
    }

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        return mPlayerProxy.isPlaying();
    }

    /**
     * 分享唱聊作品
     *
     */
    fun shareProduction(songName: String, achievementId: String?) {
        val shareInfo = ShareCommonInfo()
        // The title is the format string filled with the production owner's user_name and the
        // given songName.
        shareInfo.title = ContextUtil.getContext().getString(R.string.whale_video_share_title, productionData.value?.user_name, songName)
        shareInfo.content = ContextUtil.getContext().getString(R.string.whale_video_share_content)
        shareInfo.imageUrl = productionData.value?.cover
        shareInfo.url = "http://share.example/h5/view/audio.html?target_userid=${productionData.value?.choose_user_dbid ?: null}&activity_id=3&achievement_id=${achievementId}"
        val activity = AppManager.getInstance().getCurrentActivity()
        // The share dialog appears only when the current activity is a XiamiUiBaseActivity;
        // otherwise nothing happens.
        if (activity is XiamiUiBaseActivity) {
            ShareService.shareFramework.showShareDialog(activity, shareInfo, "作品播放页")
        }
    }

    /**
     * 通过userId判断是不是当前用户
     */
    private fun isCurrentUser(userId: String): Boolean {
        // A null current user id never equals the non-null userId, so the result is false in that
        // case.
        return userId == UserManager.instance.getUserId()
    }

    companion object


}
