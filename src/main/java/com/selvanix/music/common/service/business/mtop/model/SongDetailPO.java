/*
 * Extends SongPO with detail data filled by fastjson: bought count, collections, comments,
 * favourite state, styles and price options.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SongDetailPO extends SongPO {
    /**
     * This field hides SongPO.boughtCount, so SongPO's getBoughtCount, setBoughtCount and copy
     * read and write the inherited field, never this one.
     */
    @JSONField(name = "boughtCount")
    public int boughtCount;
    @JSONField(name = "collects")
    public List<CollectPO> collects;
    @JSONField(name = "comments")
    public int comments;
    @JSONField(name = "isFavor")
    public boolean isFavor;
    @JSONField(name = "styles")
    public List<StylePO> styles;
    @JSONField(name = "price")
    public String price;
    @JSONField(name = "isSpecialShare")
    public int isSpecialShare;
    @JSONField(name = "prices")
    public List<SongPricePO> prices;

}
