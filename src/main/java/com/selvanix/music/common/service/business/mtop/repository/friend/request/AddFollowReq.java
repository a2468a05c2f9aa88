/*
 * Request body for the follow call; fastjson writes toUserId under the JSON key toUserId.
 */
package com.selvanix.music.common.service.business.mtop.repository.friend.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AddFollowReq implements Serializable {

    @JSONField(name = "toUserId")
    public long toUserId;
}
