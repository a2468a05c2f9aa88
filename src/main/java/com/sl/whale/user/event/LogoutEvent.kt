/*
 * Event with no payload, used to signal a logout.
 */
package com.sl.whale.user.event

import com.selvanix.music.eventcenter.IEvent

class LogoutEvent : IEvent
