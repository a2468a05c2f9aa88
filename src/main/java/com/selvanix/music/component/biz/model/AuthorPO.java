/*
 * Serializable author record mapped from the JSON keys name, avatar, url and visits; the
 * constructor starts the strings empty and visits at zero, so keys missing from the JSON leave
 * empty strings instead of null.
 */
package com.selvanix.music.component.biz.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AuthorPO implements Serializable {

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "avatar")
    public String avatar;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "visits")
    public int visits;

    public AuthorPO() {
        name = "";
        avatar = "";
        url = "";
        visits = 0;
    }

}
