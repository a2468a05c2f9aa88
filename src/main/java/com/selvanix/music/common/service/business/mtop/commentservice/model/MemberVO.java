/*
 * Describes a comment author's public profile: user id, nickname, visit count, gender and avatar,
 * each bound to the JSON key of the same name.
 */
package com.selvanix.music.common.service.business.mtop.commentservice.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MemberVO implements Serializable {
    @JSONField(name = "userId")
    public long userId;
    @JSONField(name = "nickName")
    public String nickName;
    @JSONField(name = "visits")
    public int visits;
    @JSONField(name = "gender")
    public String gender;
    @JSONField(name = "avatar")
    public String avatar;
}
