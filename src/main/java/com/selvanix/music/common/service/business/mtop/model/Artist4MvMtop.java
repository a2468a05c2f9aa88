/*
 * Describes one artist attached to an MV, given as an id, a name and a logo. The id and name sit
 * in private fields that other code reaches only through the accessors below; the @JSONField names
 * on those accessors bind them to the JSON keys artistId and artistName.
 * Mv4Mtop.artistNameToString reads each entry's name through getArtistName.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Artist4MvMtop implements Serializable {
    private long mArtistId;
    private String mArtistName;
    @JSONField(name = "artistLogo")
    public String artistLogo;

    @JSONField(name = "artistId")
    public long getArtistId() {
        return mArtistId;
    }

    @JSONField(name = "artistId")
    public void setArtistId(long artistId) {
        mArtistId = artistId;
    }

    @JSONField(name = "artistName")
    public String getArtistName() {
        return mArtistName;
    }

    @JSONField(name = "artistName")
    public void setArtistName(String artistName) {
        mArtistName = artistName;
    }
}
