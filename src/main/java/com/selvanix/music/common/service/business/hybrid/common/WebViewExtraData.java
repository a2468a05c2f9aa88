/*
 * Mutable bean carrying a good ID, rights source, song purpose and quality string; values are only
 * stored and returned, with no validation.
 */
package com.selvanix.music.common.service.business.hybrid.common;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.model.XiamiRightSource;

public class WebViewExtraData {

    /**
     * Primitive field, so it reads 0 until setGoodID runs, while the object fields read null until
     * set.
     */
    private long goodID;
    private XiamiRightSource source;
    private Song.Purpose purpose;
    private String quality;

    public long getGoodID() {
        return goodID;
    }

    public void setGoodID(long goodID) {
        this.goodID = goodID;
    }

    public XiamiRightSource getSource() {
        return source;
    }

    public void setSource(XiamiRightSource source) {
        this.source = source;
    }

    public Song.Purpose getPurpose() {
        return purpose;
    }

    public void setPurpose(Song.Purpose purpose) {
        this.purpose = purpose;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
