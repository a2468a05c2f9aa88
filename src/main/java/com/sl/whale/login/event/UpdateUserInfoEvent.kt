package com.sl.whale.login.event

import com.selvanix.music.eventcenter.IEvent

/**
 * The signed-in user's info changed; the push alias follows the current user id.
 */
open class UpdateUserInfoEvent : IEvent
