/*
 * Holds one work as the server describes it, with defaults of zero, false or empty until values
 * are set. Because it is Serializable, it can travel as a whole in an Intent or Bundle.
 */
package com.sl.whale.work.model.resp

import com.sl.whale.topic.repository.resp.TopicResp
import java.io.Serializable

/**
 * A published work as the server sends it; the JSON keys are the property names.
 */
open class UserWorkResp : Serializable {
    var id: Long = 0
    var user_id: Long = 0
    var song_id: Long = 0
    var song_title: String = ""
    var user_video_name: String = ""
    var user_name: String = ""
    var user_head_url: String = ""
    var message: String = ""
    var cover: String = ""
    var first_frame: String = ""
    var video_url: String = ""
    var lyricTrc: String = ""
    var thumbupCount: Int = 0
    var commentCount: Int = 0
    var playedCount: Int = 0
    var sharedCount: Int = 0
    var isThumbup: Boolean = false
    /** isThumbup under the name the list cells set it by */
    var thumbup: Boolean
        get() = isThumbup
        /**
         * Renamed because Kotlin already gives isThumbup the setter setThumbup, and this
         * property's setter would clash with it on the JVM.
         */
        @JvmName("setThumbupFlag") set(value) { isThumbup = value }
    var isConcerned: Boolean = false
    /** 1 = private, 0 = public */
    var isPrivate: Long = 0
    var bkg_id: Long = 0
    var duration: Long = 0
    var beginTime: Long = 0
    var endTime: Long = 0
    var need_lyric: Int = 0
    var audio_only: Int = 0
    var lyric_starttime: Int = 0
    var lyric_startline: String = "0"
    var pixel_w: Int = 0
    var pixel_h: Int = 0
    var bucket: String = ""
    var trace_id: String = ""
    var deleted: Int = 0
    var createTime: Long = 0
    /** the topic the work was published under, if any */
    var topic: TopicResp? = null
}
