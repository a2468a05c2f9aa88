/*
 * Follow response whose only field is a long bound to the JSON key "result".
 */
package com.selvanix.music.common.service.business.mtop.repository.friend.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AddFollowResp implements Serializable {

    @JSONField(name = "result")
    public long result;
}
