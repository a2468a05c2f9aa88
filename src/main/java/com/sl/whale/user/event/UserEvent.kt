/*
 * Event with no payload, used to signal a user change.
 */
package com.sl.whale.user.event

import com.selvanix.music.eventcenter.IEvent

class UserEvent : IEvent
