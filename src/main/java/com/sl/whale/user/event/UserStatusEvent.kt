package com.sl.whale.user.event

import com.selvanix.music.eventcenter.IEvent

/**
 * The user's level status was updated.
 */
class UserStatusEvent : IEvent
