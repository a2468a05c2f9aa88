/*
 * Radio song request with JSON keys that match its fields; if left unset, radioType is 0 and limit
 * is 100.
 */
package com.selvanix.music.common.service.business.mtop.repository.radio.request;

import com.alibaba.fastjson.annotation.JSONField;

public class GetRadioSongListReq  {
    @JSONField(name = "radioType")
    public int radioType = 0;// 获取歌曲的类型
    @JSONField(name = "extraId")
    public long extraId;
    @JSONField(name = "limit")
    public int limit = 100;// 获取歌曲的数目，默认100

}
