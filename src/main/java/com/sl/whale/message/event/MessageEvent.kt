package com.sl.whale.message.event

import com.selvanix.music.eventcenter.IEvent

/**
 * Posted when a message-center tab refreshes; [position] is the tab's pager position
 * (0 messages, 1 comments, 2 notifications).
 */
class MessageEvent(val position: Int) : IEvent
