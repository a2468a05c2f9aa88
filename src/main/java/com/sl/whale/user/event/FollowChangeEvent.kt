/*
 * Event for a follow change on an id; follow mirrors isFollow.
 */
package com.sl.whale.user.event

import com.selvanix.music.eventcenter.IEvent

class FollowChangeEvent(val id: Long, val isFollow: Boolean) : IEvent {
    val follow: Boolean
        get() = isFollow
}
