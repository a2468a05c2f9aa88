/*
 * Mutable holder for one feed entry's display, playback, share and engagement values. Every field
 * is writable and has a default, so an instance can be created empty and filled in afterwards. The
 * LegoBean annotation names FeedViewHolder as the view holder class for this type.
 */
package com.sl.whale.feeds.model

import com.sl.whale.feeds.viewholder.FeedViewHolder
import com.sl.whale.topic.repository.resp.TopicResp
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = FeedViewHolder::class)
class FeedVO {
    var feedId: Long = 0
    var position: Int = 0
    var topic: TopicResp? = null
    var title: String = ""
    var subtitle: String = ""
    var coverUrl: String = ""
    var videoUrl: String = ""
    var nickName: String = ""
    var avatarUrl: String = ""
    var time: String = ""
    var recommendReason: String = ""
    var tag: String = ""
    var source: String = ""
    var moduleName: String = ""
    var playCount: Int = 0
    var pageIndex: Int = 0
    /**
     * autoPlay and showTitle are the only fields that default to true; every other flag starts
     * false.
     */
    var autoPlay: Boolean = true
    var duration: Long = 0
    var visible: Boolean = false
    var shareReason: String = ""
    var shareTitle: String = ""
    var shareUrl: String = ""
    var followed: Boolean = false
    var liked: Boolean = false
    var commentNum: Int = 0
    var likeCount: Long = 0
    var createTime: Long = 0
    var updateTime: Long = 0
    var timestamp: Long  = 0
    var showTitle = true
    var shareCount: Int = 0
    var content:String = ""
    var viewType: Int = 0
    var beginTime: Long = 0
    var deleted: Int = 0
}
