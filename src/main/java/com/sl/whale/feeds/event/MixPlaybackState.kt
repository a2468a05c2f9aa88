/*
 * Event that carries a mix's continuous-play state: its id and name, the playback position, the
 * total count and the current index. The companion's strings name the start, playing, pause,
 * manual-pause, complete and second-frame events.
 */
package com.sl.whale.feeds.event

import com.selvanix.music.eventcenter.IEvent

/**
 * 连播事件
 */
class MixPlaybackState : IEvent {
    var mixId: String = ""

    var mixName: String = ""

    var playPosition: Long = 0
    /**
     * 总数
     */
    var totalCount: Int = 0
    /**
     * 当前处于播放第几个
     */
    var currentCount: Int = 0

    /**
     * These are vars, so reassigning one changes the name for every sender and listener that reads
     * it here.
     */
    companion object {
        /**
         * 开始播放事件
         */
        var startPlayEvent: String = "WHALE_MIX_START_PLAY"

        /**
         * 完成一次播放
         */
        var completePlayEvent: String = "WHALE_MIX_COMPLETE_PLAY"

        /**
         * 手动暂停播放
         */
        var manualPausePlayEvent: String = "WHALE_MIX_MANUAL_PAUSE_PLAY"

        /**
         * 暂停播放
         */
        var pausePlayEvent: String = "WHALE_MIX_PAUSE_PLAY"

        /**
         * 播放中
         */
        var playingEvent: String = "WHALE_MIX_PLAYING"

        /**
         * 视频播放到第二帧
         */
        var videoSecondFrameEvent: String = "WHALE_MIX_VIDEO_SECOND_FRAME"
    }

}
