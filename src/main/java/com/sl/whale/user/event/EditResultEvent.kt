/*
 * Event that carries whether a profile edit succeeded.
 */
package com.sl.whale.user.event

import com.selvanix.music.eventcenter.IEvent

class EditResultEvent(val success: Boolean) : IEvent
