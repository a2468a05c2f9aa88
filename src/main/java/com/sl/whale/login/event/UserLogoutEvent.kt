package com.sl.whale.login.event

import com.selvanix.music.eventcenter.IEvent

/**
 * The signed-in user was cleared.
 */
class UserLogoutEvent : IEvent
