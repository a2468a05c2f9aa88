package com.sl.whale.feeds.event

import com.selvanix.music.eventcenter.IEvent

/**
 * Event carrying a single position value as a Long.
 */
class PositionEvent(val id: Long) : IEvent {
    // The rows read the value (a work id) under this name.
    val position: Long get() = id
}
