package com.selvanix.music.common.service.business.mtop.repository.recommend.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.io.Serializable;
import java.util.List;

/**
 * Recommend-songs response; the JSON key list is read into songs, so the Java and wire names
 * differ.
 */
public class GetRecommendSongsResp implements Serializable {
    @JSONField(name = "list")
    public List<SongPO> songs;
}
