/*
 * Carries three untyped payload fields whose meaning is left to sender and receiver.
 */
package com.selvanix.music.common.service.business.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class LiveRoomCreatedEvent implements IEvent {
    public Object arg0;
    public Object arg1;
    public Object arg2;
}
