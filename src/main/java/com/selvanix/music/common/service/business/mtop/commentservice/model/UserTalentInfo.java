/*
 * Pairs a user id with an integer talent tag; CommentVO carries it under the JSON key
 * userTalentInfoVO.
 */
package com.selvanix.music.common.service.business.mtop.commentservice.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserTalentInfo implements Serializable {
    @JSONField(name = "userId")
    public long userId;
    @JSONField(name = "talentTag")
    public int talentTag;
}
