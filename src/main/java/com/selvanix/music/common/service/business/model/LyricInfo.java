/*
 * Carries a lyric's type code, lyric_file string and id, both from JSON and across Parcel
 * boundaries. writeToParcel writes an int, a string and a long, and CREATOR reads them back in
 * that same order.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LyricInfo implements Parcelable, Serializable {

    @JSONField(name = "lyric_type")
    private int lyricType;

    @JSONField(name = "lyric_file")
    private String lyricFile;

    @JSONField(name = "lyric_id")
    private long lyricId;

    /**
     * Reads must stay in the order int, string, long; reordering either side shifts every value
     * into the wrong field.
     */
    public static final Parcelable.Creator<LyricInfo> CREATOR = new Parcelable.Creator<LyricInfo>() {
        @Override
        public LyricInfo createFromParcel(Parcel source) {
            LyricInfo lyricInfo = new LyricInfo();
            lyricInfo.setLyricType(source.readInt());
            lyricInfo.setLyricFile(source.readString());
            lyricInfo.setLyricId(source.readLong());
            return lyricInfo;
        }

        @Override
        public LyricInfo[] newArray(int size) {
            return new LyricInfo[size];
        }
    };

    public int getLyricType() {
        return lyricType;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public String getLyricFile() {
        return lyricFile;
    }

    public void setLyricFile(String lyricFile) {
        this.lyricFile = lyricFile;
    }

    public long getLyricId() {
        return lyricId;
    }

    public void setLyricId(long lyricId) {
        this.lyricId = lyricId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, which CREATOR mirrors.
        dest.writeInt(lyricType);
        dest.writeString(lyricFile);
        dest.writeLong(lyricId);
    }

}
