/*
 * Link to a song on another platform, filled by fastjson and listed in SongPO.thirdSongs.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ThirdSongPO implements Serializable {

    @JSONField(name = "platform")
    public String platform;
    @JSONField(name = "url")
    public String url;
}
