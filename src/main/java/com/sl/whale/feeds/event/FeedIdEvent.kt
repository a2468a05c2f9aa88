package com.sl.whale.feeds.event

import com.selvanix.music.eventcenter.IEvent

/**
 * Event carrying only a feed id string, posted through the event center.
 */
class FeedIdEvent(val id: String) : IEvent {
    // The feed row reads the id under this name.
    val feedId: String get() = id
}
