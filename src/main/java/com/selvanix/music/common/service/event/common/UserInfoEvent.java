/*
 * User info event with public fields, user id 0 and isVip false by default.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class UserInfoEvent implements IEvent {
    public long userId = 0L;
    public boolean isVip = false;
}
