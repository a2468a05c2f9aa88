/*
 * A ConstraintLayout that holds a player container and a loading progress bar, and forwards
 * playback commands to a YoukuVideoControl built with this view. initPlayer must run once the
 * layout's children exist and before playback, because it looks them up by id. It then binds the
 * control to the session and attaches the player to fill the container. The visibility helpers
 * only toggle the bar and the container. Detaching from the window pauses the control, while only
 * onDestroy releases it.
 */
package com.sl.whale.feeds.ui.uikit

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.sl.wh2599ale.R
import com.sl.whale.feeds.model.FeedItem
import com.selvanix.music.util.ScreenUtil
import com.youku.oneplayer.PlayerContext

class YoukuVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var youkuContainer: FrameLayout? = null
    private val mYoukuVideoControl = YoukuVideoControl(this)
    private var mLoadingProgressBar: ProgressBar? = null
    /**
     * Only stored for callers; nothing in this class reads or changes it apart from the isOnPause
     * accessor.
     */
    private var mIsOnPause = false

    fun initPlayer(sessionId: Long) {
        youkuContainer = findViewById(R.id.youkuContainer)
        mLoadingProgressBar = findViewById(R.id.loading_progress_bar)
        // Throws if the layout has no view with this id. The bar is sized to the full screen width
        // regardless of its parent's width.
        mLoadingProgressBar!!.layoutParams.width = ScreenUtil.getScreenWidth()
        mLoadingProgressBar!!.requestLayout()
        mYoukuVideoControl.bindPlayer(sessionId)
        val p = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mYoukuVideoControl.attachToContainer(youkuContainer, p)
    }

    /**
     * 复位播放界面
     */
    fun reset() {
        // Same effect as hideLoadingProgress; the container's visibility is left as it is. Before
        // initPlayer the bar is null and the call does nothing.
        mLoadingProgressBar?.visibility = View.INVISIBLE
    }

    /**
     * 显示正在加载的状态
     */
    fun showLoadingProgress() {
        mLoadingProgressBar?.visibility = View.VISIBLE
    }

    /**
     * 隐藏正在加载的状态
     */
    fun hideLoadingProgress() {
        mLoadingProgressBar?.visibility = View.INVISIBLE
    }

    /**
     * 显示视频播放的状态
     */
    fun showYoukuVideoView() {
        // Nothing in this class hides the container again once it is shown here.
        mLoadingProgressBar?.visibility = View.INVISIBLE
        youkuContainer?.visibility = View.VISIBLE
    }

    fun getPlayerContext(): PlayerContext? {
        return mYoukuVideoControl.playerContext
    }

    /**
     * 开始播放
     */
    fun start() {
        mYoukuVideoControl.resume()
    }

    /**
     * 暂停
     */
    fun pause() {
        mYoukuVideoControl.pause()
    }

    /**
     * Equivalent to play(bean, true), so the request is passed on as manual.
     */
    fun play(bean: FeedItem) {
        mYoukuVideoControl.playFeed(bean, true)
    }

    fun stop() {
        mYoukuVideoControl.stop()
    }

    fun isPlaying(): Boolean {
        return mYoukuVideoControl.isPlaying
    }

    fun play(bean: FeedItem, manual: Boolean) {
        mYoukuVideoControl.playFeed(bean, manual)
    }

    fun onDestroy() {
        mYoukuVideoControl.release()
    }

    /**
     * 当前播放的实体
     */
    fun getCurrentVideo(): FeedItem? {
        return mYoukuVideoControl.currentBean
    }
    /**
     * 恢复被暂停的视频
     */
    fun resume(videoId: String?, position: Int?) {
        mYoukuVideoControl.resumeIfCurrent(videoId, position)
    }

    var isOnPause: Boolean
        get() = mIsOnPause
        set(onPause) {
            mIsOnPause = onPause
        }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pauses rather than releases, so the player can be resumed if the view is attached again.
        mYoukuVideoControl.pause()
    }
}
