/*
 * Singer record that fastjson fills from the annotated JSON keys; SongPO holds lists of these in
 * singerVOs and artistVOs.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SingerPO implements Serializable {

    @JSONField(name = "alias")
    public String alias;
    @JSONField(name = "artistId")
    public long artistId;
    @JSONField(name = "artistLogo")
    public String artistLogo;
    @JSONField(name = "artistName")
    public String artistName;
    @JSONField(name = "isMusician")
    public boolean isMusician;
    @JSONField(name = "rewardSchemaUrl")
    public String rewardSchemaUrl;
}
