/*
 * Plays one FeedItem at a time, sending visible items to the YoukuVideoView and all others to a
 * PlayerController that wraps the shared SimpleAudioPlayer. play() picks between resuming and
 * starting fresh and then requests audio focus; pause() and stop() undo this, and release() tears
 * the players down. Audio-focus changes drive pause, resume and stop through the resumeOnFocus
 * flag. While audio plays, a main-thread runnable polls progress every 100 ms. Start, pause and
 * progress changes are posted to EventBus2 as MixPlaybackState events tagged with sessionId.
 */
package com.sl.whale.feeds

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import com.sl.whale.feeds.event.MixPlaybackState
import com.sl.whale.feeds.model.FeedItem
import com.sl.whale.feeds.ui.uikit.YoukuVideoView
import com.sl.whale.playpage.player.PlayerController
import com.sl.whale.playpage.storage.WhaleProductionLocalPathSharedPreference
import com.sl.whale.simpleplayer.SimpleAudioPlayer
import com.sl.whale.simpleplayer.SimplePlayerListener
import com.sl.whale.user.util.FileManager
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.MD5Util
import com.selvanix.music.util.ProcessUtil
import com.selvanix.music.util.logtrack.LogTrack
import java.io.File

class MixPlayer(youkuVideoView: YoukuVideoView?, private val sessionId: Long) {
    /**
     * 当前播放内容
     */
    private var currentBean: FeedItem? = null
    private var videoView: YoukuVideoView? = null
    private var player: PlayerController? = null
    private var audioManager: AudioManager? = null
    /**
     * Set only when a transient focus loss paused active playback, so the next AUDIOFOCUS_GAIN
     * resumes currentBean; while it is true, pause() keeps the focus request instead of abandoning
     * it.
     */
    private var resumeOnFocus = false
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (resumeOnFocus) {
                    resumeOnFocus = false
                    currentBean?.let { resumePlayback(it) }
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Also stops when playback is only waiting for a resume, so a permanent loss
                // cancels the pending resume; stop() clears currentBean as well.
                if (isPlaying || resumeOnFocus) {
                    stop()
                    resumeOnFocus = false
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (isPlaying) {
                    // The flag is set before pause() so pause() does not abandon focus and the
                    // listener can still receive the regaining event.
                    resumeOnFocus = true
                    pause()
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Ducking is handled like a transient loss: pause and resume later, with no volume
                // lowering.
                if (isPlaying) {
                    resumeOnFocus = true
                    pause()
                }
            }
        }
    }
    private val playerListener = object : SimplePlayerListener {
        override fun onPrepare() {

        }

        // The item's type travels in the progress slot, which emitEvent stores as totalCount.
        override fun onPlaying() {
            emitEvent(
                MixPlaybackState.startPlayEvent,
                currentBean,
                currentBean?.type ?: 0,
                0
            )
        }

        override fun onPause() {
            emitEvent(MixPlaybackState.pausePlayEvent, currentBean, 0, 0)
        }

        override fun onStop() {
        }

        // Loops the item: unless the video view is paused, the finished bean restarts from the
        // beginning through startPlayback.
        override fun onComplete() {
            videoView?.let { view ->
                if (!view.isOnPause) {
                    currentBean?.let { bean ->
                        player?.stop()
                        startPlayback(bean)
                    }
                }
            }
        }

        override fun onBufferDone() {
        }

        override fun onError(error: Int) {
        }

        override fun onCacheCompleted() {
        }
    }

    /**
     * Percent is position / duration * 100 truncated, e.g. position 30000 and duration 120000 give
     * 25. The event carries the position as totalCount and the percent as currentCount. No event
     * is sent when the player is null.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            val time = player?.getDuration()
            val position = player?.getPosition() ?: 0L
            LogTrack.infoAlt("WhaleMixPlayer time:$time")
            if (time != null) {
                val process = (position.toFloat() / time.toFloat() * 100).toInt()
                LogTrack.infoAlt("WhaleMixPlayer progress:$process")
                emitEvent(MixPlaybackState.playingEvent, currentBean,
                    position.toInt(), process)
            }
            // Removing before reposting keeps a single pending tick, so the runnable reschedules
            // itself every 100 ms until something cancels it.
            ProcessUtil.mainHandler.removeCallbacks(this)
            ProcessUtil.mainHandler.postDelayed(this, 100)
        }
    }

    /**
     * Clearing currentBean makes the next play() of the same item start over instead of resuming.
     */
    fun stop() {
        audioManager?.abandonAudioFocus(audioFocusListener)
        videoView?.stop()
        player?.stop()
        ProcessUtil.mainHandler.removeCallbacks(progressTicker)
        currentBean = null
    }

    /**
     * True when either the audio player or the video view reports playing.
     */
    val isPlaying: Boolean
        get() {
            var startPlay = false
            val simpleAudioPlayer = player
            if (simpleAudioPlayer != null) startPlay = simpleAudioPlayer.isPlaying()
            val youkuVideoView = videoView
            if (youkuVideoView != null) startPlay = startPlay or youkuVideoView.isPlaying()
            return startPlay
        }

    fun play(bean: FeedItem) {
        // Same item (by equals) resumes and stamps playCount; a different item stamps updateTime
        // on the outgoing item before switching.
        if (currentBean == bean) {
            resumePlayback(bean)
            currentBean?.playCount=System.currentTimeMillis()
        } else {
            if (currentBean != null) {
                currentBean?.updateTime =System.currentTimeMillis()
            }
            startPlayback(bean)
            // startPlayback has already made bean current, so showTime is stamped on the new item,
            // and only the first time (while it is still 0).
            if (currentBean?.showTime==0L) {
                currentBean?.showTime =System.currentTimeMillis()
            }

        }
        requestAudioFocus()
    }

    /**
     * Does nothing when the AudioManager lookup in init failed.
     */
    fun requestAudioFocus() {
        audioManager?.requestAudioFocus(
            audioFocusListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun startPlayback(bean: FeedItem) {
        currentBean = bean
        // Video is not polled, so any running progress ticker is cancelled.
        if (bean.visible) {
            ProcessUtil.mainHandler.removeCallbacks(progressTicker)
            videoView?.play(bean)
        } else {
            val title = bean.title
            // The title is passed as the audio source; when it is null nothing plays, although
            // bean has already become currentBean.
            if (title != null) {
                val local: String? = getLocalProductionPath(bean.videoId)
                if (local != null) { //使用本地资源
                    // A stored local production file is played directly with an empty cache path;
                    // otherwise the remote source streams with a cache file named after the MD5 of
                    // videoId.
                    player?.play(local, "", bean.type)
                } else { //使用远程资源
                    val key: String = bean.videoId
                    val localFile: String = getLocalFilePath(key)
                    player?.play(title, localFile, bean.type)
                }
                player?.addListener(playerListener)
                //取进度
                ProcessUtil.mainHandler.removeCallbacks(progressTicker)
                ProcessUtil.mainHandler.postDelayed(progressTicker, 100)
            }
        }
    }

    /**
     * Maps arguments onto MixPlaybackState: mixId is the event kind, playPosition is the session,
     * mixName is the item's videoId or empty, and progress and currentCount fill totalCount and
     * currentCount.
     */
    private fun emitEvent(mixId: String, data: FeedItem?, progress: Int, currentCount: Int) {
        val state = MixPlaybackState()
        state.mixId = mixId
        state.playPosition = sessionId
        state.mixName = data?.videoId ?: ""
        state.totalCount = progress
        state.currentCount = currentCount
        EventBus2.getInstance().post(state)
    }

    private fun getLocalFilePath(key: String): String {
        val dir: File = FileManager.audioDir
        return dir.absolutePath + "/" + MD5Util.getStringMd5(key)
    }

    /**
     * A zero-length file counts as not ready, the same as a missing one.
     */
    private fun isFileReady(path: String): Boolean {
        val file = File(path)
        return file.exists() && file.length() > 0
    }

    /**
     * Returns the stored path only when its file exists and is non-empty; otherwise the stale
     * entry is removed from preferences and null is returned.
     */
    private fun getLocalProductionPath(key: String): String? {
        // 如果本地有作品的路径直接使用
        var targetPath: String? = WhaleProductionLocalPathSharedPreference.instance
            .getProductionById(key)
        if (!TextUtils.isEmpty(targetPath)) {
            // 如果说不存在本地文件 就删除
            if (!isFileReady(targetPath!!)) {
                if (!TextUtils.isEmpty(targetPath)) {
                    WhaleProductionLocalPathSharedPreference.instance
                        .removeProductionById(key)
                }
                targetPath = null
            }
            return targetPath
        }
        return null
    }

    fun pause() {
        if (!resumeOnFocus) {
            audioManager?.abandonAudioFocus(audioFocusListener)
        }
        // Stamps likeCount, then pauses both players, stops progress polling and posts a pause
        // event.
        currentBean?.likeCount =System.currentTimeMillis()
        videoView?.pause()
        player?.pause()
        ProcessUtil.mainHandler.removeCallbacks(progressTicker)
        emitEvent(MixPlaybackState.pausePlayEvent, currentBean, 0, 0)
    }

    private fun resumePlayback(bean: FeedItem) {
        // Chooses the player by currentBean's visibility, not bean's; video resumes by videoId
        // with -1 as the second argument.
        if (currentBean?.visible == true) {
            videoView?.resume(bean.videoId, -1)
        } else {
            player?.resume()
            ProcessUtil.mainHandler.removeCallbacks(progressTicker)
            ProcessUtil.mainHandler.postDelayed(progressTicker, 100)
        }
    }

    /**
     * Detaches the listener before releasing so no callbacks reach this instance afterwards.
     */
    fun release() {
        player?.removeListener(playerListener)
        ProcessUtil.mainHandler.removeCallbacks(progressTicker)
        videoView?.onDestroy()
        player?.release()
    }

    init {
        videoView = youkuVideoView
        val simpleAudioPlayer: SimpleAudioPlayer = SimpleAudioPlayer.getInstance()
        player = PlayerController(simpleAudioPlayer)
        // If the lookup throws, audioManager stays null and every focus request or abandon becomes
        // a no-op.
        try {
            audioManager = ContextHolder.getAppContext()
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }
}
