/*
 * Fastjson fills the fields by the keys named in the annotations. The Parcelable code writes and
 * reads the same three values in one fixed order. The boolean travels as an int, 1 or 0, and any
 * nonzero int reads back as true.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One quality tier of a song or album with its file size and whether the file exists; parceled
 * with its holder.
 */
public class PurviewRole implements Parcelable {
    @JSONField(name = "quality")
    private String quality;
    @JSONField(name = "filesize")
    private int filesize;
    @JSONField(name = "isExist")
    private boolean isExist;

    public PurviewRole() {
    }

    /**
     * Must read in writeToParcel's order: quality, then filesize, then exist. Changing one side
     * without the other shifts every later value in the parcel.
     */
    protected PurviewRole(Parcel in) {
        quality = in.readString();
        filesize = in.readInt();
        isExist = in.readInt() != 0;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quality);
        dest.writeInt(filesize);
        dest.writeInt(isExist ? 1 : 0);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * parcel.
     */
    public static final Creator<PurviewRole> CREATOR = new Creator<PurviewRole>() {
        @Override
        public PurviewRole createFromParcel(Parcel in) {
            return new PurviewRole(in);
        }

        @Override
        public PurviewRole[] newArray(int size) {
            return new PurviewRole[size];
        }
    };
}
