/*
 * Holds a comment quoted inside another comment: its id, its text and its author as a MemberVO,
 * read from the JSON keys named in each annotation.
 */
package com.selvanix.music.common.service.business.mtop.commentservice.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentQuoteVO implements Serializable {
    @JSONField(name = "commentId")
    public long commentId;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "memberVO")
    public MemberVO memberVO;
    public boolean mIsDelete;
}
