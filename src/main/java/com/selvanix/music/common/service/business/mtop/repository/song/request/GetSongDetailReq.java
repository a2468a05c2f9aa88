/*
 * Song detail request body with purpose, quality and songId.
 */
package com.selvanix.music.common.service.business.mtop.repository.song.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetSongDetailReq implements Serializable {
    @JSONField(name = "purpose")
    public int purpose;

    @JSONField(name = "quality")
    public String quality;

    @JSONField(name = "songId")
    public long songId;

    /**
     * Defaults to true and has no JSONField, so it is sent under its field name.
     */
    public boolean includeTag = true;
}
