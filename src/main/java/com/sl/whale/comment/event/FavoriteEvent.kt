package com.sl.whale.comment.event

import com.selvanix.music.eventcenter.IEvent

/**
 * 收藏事件
 */
class FavoriteEvent(val id: Long, private val isFav: Boolean) : IEvent
