package com.selvanix.music.common.service.business.mtop.repository.artist.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @description <p>获取热门艺人Req</p>
 */
public class HotArtistReq implements Serializable {

    /**
     * 标签
     */
    @JSONField(name = "tag")
    public int tag;

    /**
     * 语种
     */
    @JSONField(name = "language")
    public int language;
    
    /**
     * 性别
     */
    @JSONField(name = "gender")
    public int gender;
}
