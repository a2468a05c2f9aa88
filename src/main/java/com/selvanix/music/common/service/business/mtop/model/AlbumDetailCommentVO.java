/*
 * Extends CommentVO with a url, content type, grade and title for album comments.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.selvanix.music.common.service.business.mtop.commentservice.model.CommentVO;

import java.io.Serializable;

public class AlbumDetailCommentVO extends CommentVO implements Serializable {
    public String url;
    public int contentType = 0; // 内容类型：0-普通
    /**
     * These initializers stay in place when the JSON lacks the keys, so a missing grade reads 0
     * and a missing title reads as an empty string rather than null.
     */
    public int grade = 0;
    public String title = "";
}
