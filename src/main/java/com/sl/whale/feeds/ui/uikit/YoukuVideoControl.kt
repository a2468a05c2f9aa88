/*
 * Wraps a kubus-based player for one feed video view. bindPlayer builds a PlayerContext from the
 * current activity, keeps its player and container view, and registers this object for the
 * context's notifications; attachToContainer then moves that container into a host ViewGroup.
 * playFeed starts an item only when it differs from currentBean, posting a video-info event on the
 * context's bus before calling playVideo. pause, resume, resumeIfCurrent and stop drive the same
 * player, and voiceEnabled carries the sound setting across them. The @Subscribe handlers toggle
 * loading and video views, replay on completion, and post MixPlaybackState tracking objects to
 * EventBus2 through sendTrackEvent.
 */
package com.sl.whale.feeds.ui.uikit

import android.view.View
import android.view.ViewGroup
import com.sl.whale.feeds.event.MixPlaybackState
import com.sl.whale.feeds.model.FeedItem
import com.sl.whale.feeds.model.FeedVideoInfo
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.player.init.PlayerContextFactory
import com.selvanix.music.uibase.manager.AppManager
import com.selvanix.music.util.logtrack.LogTrack
import com.youku.kubus.Event
import com.youku.kubus.Subscribe
import com.youku.kubus.ThreadMode
import com.youku.oneplayer.PlayerContext
import com.youku.playerservice.PlayVideoInfo
import com.youku.playerservice.Player
import com.youku.playerservice.data.SdkVideoInfo
import com.youku.uplayer.AliMediaPlayer

/**
 * The view is held only until release, which nulls it so later callbacks skip their UI work.
 */
class YoukuVideoControl(view: YoukuVideoView) {
  private val playerContextProvider: PlayerContextFactory =
    PlayerContextFactory()
  var playerContext: PlayerContext? = null
    private set
  private var containerView: View? = null
  private var player: Player? = null
  private var voiceEnabled: Boolean = false
  var currentBean: FeedItem? = null
    private set
  private var videoView: YoukuVideoView? = view
  private var startTime: Long = 0
  /**
   * The startTime stored here is sent as playPosition in every tracking event built later by
   * sendTrackEvent. Until this runs, player is null and every control call does nothing.
   */
  fun bindPlayer(startTime: Long) {
    AliMediaPlayer.path = ""
    AliMediaPlayer.path_pre = ""
    this.startTime = startTime
    val manager = AppManager.getInstance()
    val ctx = manager.currentActivityIfExist
    // The context is built from whichever activity AppManager currently reports, which may be
    // none.
    playerContext = playerContextProvider.createPlayerContext(ctx)
    player = playerContext?.player
    // Registration is what lets the @Subscribe handlers below receive this context's
    // notifications; release undoes it.
    playerContext?.registerSubscriber(this)
    containerView = playerContext?.playerContainerView
  }

  fun attachToContainer(
    container: ViewGroup?,
    layoutParams: ViewGroup.LayoutParams?
  ) {
    // A View can have only one parent, so the container is detached from any earlier host first;
    // addView on a view that still has a parent throws IllegalStateException.
    val parent = containerView?.parent
    if (parent != null) {
      (parent as ViewGroup).removeView(containerView)
    }

    // Without layoutParams, the container's default layout parameters are used.
    if (layoutParams == null) {
      container?.addView(containerView)
    } else {
      container?.addView(containerView, layoutParams)
    }
  }

  /**
   * Stays false until bindPlayer has supplied a player.
   */
  val isPlaying: Boolean
    get() = player != null && player!!.isPlaying()

  fun playFeed(
    feedItem: FeedItem,
    isVoiceEnabled: Boolean
  ) {
    // Passing the item already in currentBean is ignored, so a repeated call does not restart the
    // video; stop clears currentBean so the same item can be played again.
    if (currentBean != feedItem) {
      player?.pause()
      currentBean = feedItem
      val videoId = feedItem.videoId
      val title = feedItem.title
      val playVideoInfo =
        FeedVideoInfo(
          videoId
        )
      playVideoInfo.feedItem = feedItem
      playVideoInfo.url = title
      playVideoInfo.setCoverImageUrl(feedItem.coverUrl)
      playVideoInfo.setPlayDirectly(true)
      startPlayback(playVideoInfo, feedItem, isVoiceEnabled)
    }
  }

  private fun startPlayback(
    playVideoInfo: PlayVideoInfo,
    feedItem: FeedItem,
    enableVoice: Boolean
  ) {
    voiceEnabled = enableVoice

    // The info event goes to the context's own bus before playVideo, so its subscribers see it
    // before playback begins.
    val event = Event()
    event.type = "kubus://player/notification/on_get_whale_video_info_success"
    val value = mutableMapOf<String, Any>()
    val videoInfo = SdkVideoInfo()
    videoInfo.setDuration(feedItem.createTime.toInt())

    value["video_url_info"] = videoInfo
    event.data = value

    playerContext?.eventBus?.post(event)
    player?.setIsFeedsMode(true)
    player?.playVideo(playVideoInfo)
    // Sound is applied after playVideo with the flag just stored.
    enableVoice(voiceEnabled)
  }

  /**
   * The flag is kept so resume and resumeIfCurrent can reapply it; true maps to 1 and false to 0.
   */
  fun enableVoice(enable: Boolean) {
    voiceEnabled = enable
    if (enable)
      player?.enableVoice(1)
    else
      player?.enableVoice(0)
  }

  fun stop() {
    player?.stop()
    currentBean = null
  }

  fun pause() {
    player?.pause()
  }

  /**
   * Voice is reapplied before start so the stored setting holds after a pause.
   */
  fun resume() {
    enableVoice(voiceEnabled)
    player?.start()
  }

  fun release() {
    videoView = null
    // Unsubscribing comes before release and destroy, so notifications raised during teardown no
    // longer reach these handlers.
    playerContext?.unregisterSubscriber(this)
    player?.release()
    player?.destroy()
  }

  /**
   * Acts only when videoId matches the current item. A positive youkuVideoDuration is used as a
   * seek target, for example 15000 seeks there before starting; null or 0 resumes from the
   * player's current position.
   */
  fun resumeIfCurrent(
    videoId: String?,
    youkuVideoDuration: Int?
  ) {
    val bean = currentBean
    if (bean != null && videoId == bean.videoId) {//resume current
      if (youkuVideoDuration != null && youkuVideoDuration > 0) {
        player?.seekTo(youkuVideoDuration)
      }
      enableVoice(voiceEnabled)
      player?.start()
    }
  }

  @Subscribe(
    eventType = arrayOf(
      "kubus://player/notification/on_real_video_start",
      "kubus://player/notification/on_player_start"
    ),
    threadMode = ThreadMode.POSTING,
    priority = 1
  )
  fun onRealStart(
    event: Event
  ) {
    // Both subscribed events send the start tracking event, but only real-video-start seeks, and
    // only when currentBean's type is positive; with no current item it stays 0.
    if (event.type == "kubus://player/notification/on_real_video_start") {
      val pos = currentBean?.type ?: 0
      LogTrack.infoWithTag(
        "ykvideo",
        "ON_PLAYER_REAL_VIDEO_START seekTo position:${pos}"
      )
      if (pos > 0) {
        player?.seekTo(pos)
      }
    }

    val player = playerContext?.player
    val playVideoInfo =
      player?.playVideoInfo

    // Tracking fires only for FeedVideoInfo, the kind playFeed builds.
    if (playVideoInfo is FeedVideoInfo) {
      sendTrackEvent(
        MixPlaybackState.startPlayEvent, playVideoInfo.feedItem,
        playVideoInfo.startTime, 0
      )
    }
  }

  @Subscribe(
    eventType = arrayOf(
      "kubus://player/notification/on_loading_start",
      "kubus://player/notification/on_loading_end"
    ),
    threadMode = ThreadMode.POSTING,
    priority = 1
  )
  fun onLoading(
    event: Event
  ) {
    if (event.type == "kubus://player/notification/on_loading_start") {
      val bean = currentBean
      // Loading start time is kept on the item's shareCount and end time on duration; loading_time
      // is end minus start, for example 1000 and 1350 give 350 ms. With no current item both fall
      // back to 0.
      bean?.shareCount = System.currentTimeMillis()
      videoView?.showLoadingProgress()
    } else if (event.type == "kubus://player/notification/on_loading_end") {
      videoView?.hideLoadingProgress()
      val bean = currentBean
      bean?.duration = System.currentTimeMillis()

      val map = mutableMapOf<String, Any>()
      val videoId = currentBean?.videoId ?: ""
      map["video_id"] = videoId

      val loadStartTime =
        currentBean?.shareCount ?: 0L
      val loadEndTime =
        currentBean?.duration ?: 0L
      map["loading_time"] = loadEndTime - loadStartTime

      val spm = "视频播放页"
      UserTrackLogger.trackEvent(spm, "视频缓冲", map)
    }
  }

  @Subscribe(
    eventType = arrayOf("kubus://player/notification/on_player_completion"),
    threadMode = ThreadMode.POSTING,
    priority = 1
  )
  fun onComplete(
    event: Event
  ) {
    val player = playerContext?.player
    val playVideoInfo =
      player?.playVideoInfo
    if (playVideoInfo is FeedVideoInfo) {
      sendTrackEvent(
        MixPlaybackState.completePlayEvent, playVideoInfo.feedItem,
        0, 100
      )
    }

    // Replaying on completion loops the video unless the view is paused or has been released.
    if(videoView != null && !videoView!!.isOnPause) {
      playerContext?.player?.replay()
    }
  }

  @Subscribe(
    eventType = arrayOf("kubus://player/notification/on_player_info"),
    threadMode = ThreadMode.MAIN,
    priority = 1
  )
  fun onPlayerInfo(
    event: Event
  ) {
    // The cast throws if the event carries no Map.
    val eventData =
      event.data as Map<*, *>
    val what = eventData["what"]
    // info code 1024 reveals the video view
    if (what == 1024) {
      videoView?.visibility = View.VISIBLE
      videoView?.showYoukuVideoView()
      val player = playerContext?.player
      val playVideoInfo = player?.playVideoInfo
      if (playVideoInfo is FeedVideoInfo) {
        sendTrackEvent(
          MixPlaybackState.videoSecondFrameEvent, playVideoInfo.feedItem,
          0, 100
        )
      }
    }
  }

  @Subscribe(
    eventType = arrayOf("kubus://player/notification/on_current_position_change"),
    threadMode = ThreadMode.POSTING,
    priority = 1
  )
  fun onCurrentPositionUpdate(
    event: Event
  ) {
    val data = event.data as Map<*, *>
    // Throws if currentPosition is absent or not an Int.
    val currentPosition = data["currentPosition"] as Int
    val player =
      playerContext?.player
    val playVideoInfo = player?.playVideoInfo
    if (playVideoInfo is FeedVideoInfo) {
      playVideoInfo.index = currentPosition
      val duration =
        playerContext?.player?.duration ?: 0
      // Float division: position 30000 of duration 120000 gives 25. A zero duration gives
      // Infinity, which toInt turns into Int.MAX_VALUE, or NaN at position 0, which becomes 0.
      val percent =
        (playVideoInfo.index.toFloat() / duration * 100).toInt()
      LogTrack.infoAlt("YoukuVideoControl progress:$percent")
      sendTrackEvent(
        MixPlaybackState.playingEvent, playVideoInfo.feedItem,
        currentPosition, percent
      )
    }
  }

  @Subscribe(
    eventType = arrayOf("kubus://player/notification/on_player_pause"),
    threadMode = ThreadMode.POSTING,
    priority = 1
  )
  fun onPause(
    event: Event
  ) {
    val player = playerContext?.player
    val playVideoInfo =
      player?.playVideoInfo
    if (playVideoInfo is FeedVideoInfo) {
      sendTrackEvent(
        MixPlaybackState.pausePlayEvent, playVideoInfo.feedItem,
        0, 0
      )
    }
  }

  /**
   * Each tracking object carries the event name as mixId and the video id, or an empty string, as
   * mixName; it is posted on the global EventBus2, not the player context's bus.
   */
  private fun sendTrackEvent(
    event: String,
    feedItem: FeedItem?,
    currentCount: Int,
    totalCount: Int
  ) {
    val track = MixPlaybackState()
    track.mixId = event
    track.playPosition = startTime
    val mixName = feedItem?.videoId?: ""
    track.mixName = mixName
    track.totalCount = currentCount
    track.currentCount = totalCount
    EventBus2.getInstance().post(track)
  }
}
