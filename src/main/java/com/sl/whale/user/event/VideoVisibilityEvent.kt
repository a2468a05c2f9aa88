/*
 * Event for a video's visibility, which defaults to id 0 and private.
 */
package com.sl.whale.user.event

import com.selvanix.music.eventcenter.IEvent

class VideoVisibilityEvent(val videoId: Long = 0,val isPublic:Boolean = false): IEvent
