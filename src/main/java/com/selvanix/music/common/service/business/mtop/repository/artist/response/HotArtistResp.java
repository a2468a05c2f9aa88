package com.selvanix.music.common.service.business.mtop.repository.artist.response;

import com.ali.music.api.recommend.data.LabelPO;
import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ArtistPO;

import java.io.Serializable;
import java.util.List;

/**
 * @description <p>获取热门艺人Response</p>
 */
public class HotArtistResp implements Serializable {

    /**
     * 热门歌手列表
     */
    @JSONField(name = "hotArtists")
    public List<ArtistPO> hotArtists;

    /**
     * 歌手列表
     */
    @JSONField(name = "artists")
    public List<ArtistPO> artists;

    /**
     * 标签列表
     */
    @JSONField(name = "labels")
    public List<LabelPO> labels;
}
