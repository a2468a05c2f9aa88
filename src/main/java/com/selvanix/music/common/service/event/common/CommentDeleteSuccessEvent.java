/*
 * Immutable event carrying a theme id, a parent id and the id of the deleted comment, all fixed in
 * the constructor.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class CommentDeleteSuccessEvent implements IEvent {
    private String mThemeId;
    private long mParentId;
    private long mCommentId;

    /**
     * The first argument is stored as the theme id returned by getThemeId().
     */
    public CommentDeleteSuccessEvent(String types, long parentId, long commentId) {
        mThemeId = types;
        mParentId = parentId;
        mCommentId = commentId;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public String getThemeId() {
        return mThemeId;
    }

    public long getParentId() {
        return mParentId;
    }

}
