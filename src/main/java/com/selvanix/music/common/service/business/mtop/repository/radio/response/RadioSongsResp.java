package com.selvanix.music.common.service.business.mtop.repository.radio.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.io.Serializable;
import java.util.List;

/**
 * Radio songs response; the JSON key list fills a SongPO list that has no initializer, so it stays
 * null if absent.
 */
public class RadioSongsResp implements Serializable {

    @JSONField(name = "list")
    public List<SongPO> list;
}
