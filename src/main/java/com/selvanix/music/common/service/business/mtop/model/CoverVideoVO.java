/*
 * Describes a song's cover video by song id, playback url, mask image and first-frame image, each
 * bound to a same-named JSON key.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CoverVideoVO implements Serializable {
    @JSONField(name = "songId")
    public long songId; // 歌曲id
    @JSONField(name = "url")
    public String url; // 视频播放地址
    @JSONField(name = "maskRate")
    public String maskRate; // 视频遮罩图url
    @JSONField(name = "picUrl")
    public String picUrl; // 视频首帧截图url
}
