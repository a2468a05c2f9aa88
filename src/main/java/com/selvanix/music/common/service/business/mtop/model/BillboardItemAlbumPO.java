/*
 * Adds ranking fields to an album entry on a billboard. Unlike the MV and song variants, change is
 * a String here.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

public class BillboardItemAlbumPO extends AlbumPO {
    @JSONField(name = "isNew")
    public int isNew;
    @JSONField(name = "change")
    public String change;
    @JSONField(name = "hitRank")
    public boolean hitRank;

    /**
     * Returns true only when isNew is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isNew() {
        return 1 == isNew;
    }
}
