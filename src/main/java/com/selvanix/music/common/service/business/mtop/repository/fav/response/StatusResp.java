/*
 * Carries one boolean status, bound by fastjson explicitly to the JSON key "status".
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StatusResp implements Serializable {
    @JSONField(name = "status")
    public boolean status;
}
