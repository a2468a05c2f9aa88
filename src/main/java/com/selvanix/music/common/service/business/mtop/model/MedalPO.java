/*
 * Describes a medal by id, name, icon and a jump url, each bound to a same-named JSON key.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MedalPO implements Serializable {
    @JSONField(name = "medalId")
    public long medalId;

    @JSONField(name = "medalName")
    public String medalName;

    @JSONField(name = "medalIcon")
    public String medalIcon;

    @JSONField(name = "jumpUrl")
    public String jumpUrl;
}
