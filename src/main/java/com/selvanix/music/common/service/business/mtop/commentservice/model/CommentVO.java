/*
 * Describes one comment on an object, which objectId and objectType identify. It carries the
 * author as a MemberVO, the current user's agree and disagree flags, counters, a parent id, talent
 * info and an optional quoted comment as a CommentQuoteVO. Each annotated field binds to the JSON
 * key in its @JSONField name.
 */
package com.selvanix.music.common.service.business.mtop.commentservice.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentVO implements Serializable {
    @JSONField(name = "commentId")
    public long commentId;
    @JSONField(name = "objectId")
    public long objectId;
    @JSONField(name = "extType")
    public int extType;
    @JSONField(name = "objectType")
    public int objectType;
    @JSONField(name = "memberVO")
    public MemberVO memberVO;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "gmtCreate")
    public long gmtCreate;
    @JSONField(name = "extInfo")
    public String extInfo;
    @JSONField(name = "disagreed")
    public boolean disagreed; // 我是否不喜欢过
    @JSONField(name = "agreed")
    public boolean agreed; // 我是否喜欢过
    @JSONField(name = "agreeNum")
    public int agreeNum; // 喜欢总数
    @JSONField(name = "shareNum")
    public int shareNum;
    @JSONField(name = "replyNum")
    public int replyNum; // 回复总数
    @JSONField(name = "parentId")
    public long parentId;
    @JSONField(name = "topFlag")
    public int topFlag;
    /**
     * The JSON key userTalentInfoVO differs from the field name, so only this annotation links the
     * two.
     */
    @JSONField(name = "userTalentInfoVO")
    public UserTalentInfo userTalentInfo;
    @JSONField(name = "commentQuoteVO")
    public CommentQuoteVO commentQuote;
    public boolean mIsHot;
    public String scm;
}
