/*
 * Event with no fields for the event center, recognised by its type alone.
 */
package com.sl.whale.songchoose.event

import com.selvanix.music.eventcenter.IEvent

class SongChooseEvent : IEvent
