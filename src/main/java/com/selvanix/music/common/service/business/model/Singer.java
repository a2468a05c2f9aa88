/*
 * Holds an artist's id, name, alias, reward schema URL, musician flag and logo, filled from JSON
 * keys of the same names. The fields are public and also have getters and setters. Parcelling
 * writes a long, three strings, a byte for the flag and a final string, and CREATOR reads that
 * sequence back.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Singer implements Parcelable, Serializable {

    @JSONField(name = "artistId")
    public long artistId;

    @JSONField(name = "artistName")
    public String artistName;

    @JSONField(name = "alias")
    public String alias;

    @JSONField(name = "rewardSchemaUrl")
    public String rewardSchemaUrl;

    @JSONField(name = "isMusician")
    public boolean isMusician;

    @JSONField(name = "artistLogo")
    public String artistLogo;

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRewardSchemaUrl() {
        return rewardSchemaUrl;
    }

    public void setRewardSchemaUrl(String rewardSchemaUrl) {
        this.rewardSchemaUrl = rewardSchemaUrl;
    }

    public boolean isMusician() {
        return isMusician;
    }

    public void setMusician(boolean musician) {
        isMusician = musician;
    }

    public String getArtistLogo() {
        return artistLogo;
    }

    public void setArtistLogo(String artistLogo) {
        this.artistLogo = artistLogo;
    }



    /**
     * Reads must mirror writeToParcel exactly. The flag byte sits between rewardSchemaUrl and
     * artistLogo, so moving it on one side misreads both neighbours.
     */
    public static final Parcelable.Creator<Singer> CREATOR = new Parcelable.Creator<Singer>() {
        @Override
        public Singer createFromParcel(Parcel source) {
            Singer singer = new Singer();
            singer.setArtistId(source.readLong());
            singer.setArtistName(source.readString());
            singer.setAlias(source.readString());
            singer.setRewardSchemaUrl(source.readString());
            // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
            singer.setMusician(source.readByte() == 0 ? false : true);
            singer.setArtistLogo(source.readString());
            return singer;
        }

        @Override
        public Singer[] newArray(int size) {
            return new Singer[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(artistId);
        dest.writeString(artistName);
        dest.writeString(alias);
        dest.writeString(rewardSchemaUrl);
        // The flag is stored as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (isMusician ? 1 : 0));
        dest.writeString(artistLogo);
    }
}
