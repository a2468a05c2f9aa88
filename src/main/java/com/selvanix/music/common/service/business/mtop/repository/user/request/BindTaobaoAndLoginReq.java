/*
 * Request body with one field; @JSONField pins its fastjson key to accessToken even if the field
 * is renamed.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BindTaobaoAndLoginReq implements Serializable {

    // taobao access token
    @JSONField(name = "accessToken")
    public String accessToken;

}
