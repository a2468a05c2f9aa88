package com.sl.whale.feeds.event

import com.selvanix.music.eventcenter.IEvent

/**
 * Posted after a thumb-up toggle succeeds, carrying the feed tag and its new thumb-up state.
 */
class ThumbupEvent(val id: String, val isFav: Boolean) : IEvent {
    // The feed and work rows read the two values under these names.
    val eventId: String get() = id
    val favorite: Boolean get() = isFav
}
