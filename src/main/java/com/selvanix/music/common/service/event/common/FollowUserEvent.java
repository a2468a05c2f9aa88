/*
 * Immutable event telling whether a user was followed or unfollowed, with that user's id, both
 * fixed in the constructor.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class FollowUserEvent implements IEvent {
    private boolean follow;
    private long userId;

    public FollowUserEvent(boolean follow, long userId) {
        this.follow = follow;
        this.userId = userId;
    }

    public boolean isFollow() {
        return follow;
    }

    public long getUserId() {
        return userId;
    }
}
