/*
 * Unfollow response whose only field is a boolean bound to the JSON key "data".
 */
package com.selvanix.music.common.service.business.mtop.repository.friend.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UnFollowResp implements Serializable {
    @JSONField(name = "data")
    public boolean data;
}
