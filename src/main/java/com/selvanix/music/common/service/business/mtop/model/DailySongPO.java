/*
 * Extends SongPO with a recommendation note and a reason for a daily song pick.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

public class DailySongPO extends SongPO {
    @JSONField(name = "recNote")
    public String recNote;
    @JSONField(name = "reason")
    public String reason;
}
