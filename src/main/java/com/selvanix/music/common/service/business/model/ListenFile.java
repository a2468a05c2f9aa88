/*
 * Describes one playable audio file: quality, listen_file string, format, expiry, play gain, bits,
 * sample rate and two sizes, filled from JSON through fastjson keys. The class is also Parcelable.
 * CREATOR rebuilds an instance by reading values in the exact sequence writeToParcel writes them:
 * three strings, a long, a float, two strings, then two ints.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ListenFile implements Parcelable, Serializable {

    @JSONField(name = "filesize")
    private int filesize;

    @JSONField(name = "downloadFileSize")
    private int downloadFileSize;

    public int getDownloadFileSize() {
        return downloadFileSize;
    }

    public void setDownloadFileSize(int downloadFileSize) {
        this.downloadFileSize = downloadFileSize;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    /**
     * Returns the same static CREATOR, giving getter-style access to it.
     */
    public static Creator<ListenFile> getCREATOR() {
        return CREATOR;
    }

    @JSONField(name = "quality")
    private String quality;

    @JSONField(name = "listen_file")
    private String listenFile;

    @JSONField(name = "format")
    private String format;

    @JSONField(name = "expire")
    private long expire;

    @JSONField(name = "play_volume")
    private float playVolume;//播放线性增益

    @JSONField(name = "bits")
    private String bits;

    @JSONField(name = "sampleRate")
    private String sampleRate;

    /**
     * Each read must match writeToParcel in both type and position. A new field has to be inserted
     * at the same place on both sides, or every later value is read from the wrong slot.
     */
    public static final Creator<ListenFile> CREATOR = new Creator<ListenFile>() {
        @Override
        public ListenFile createFromParcel(Parcel source) {
            ListenFile file = new ListenFile();
            file.setQuality(source.readString());
            file.setListenFile(source.readString());
            file.setFormat(source.readString());
            file.setExpire(source.readLong());
            file.setPlayVolume(source.readFloat());
            file.setBits(source.readString());
            file.setSampleRate(source.readString());
            // filesize is read before downloadFileSize, the same order in which they are written.
            file.setFilesize(source.readInt());
            file.setDownloadFileSize(source.readInt());
            return file;
        }

        @Override
        public ListenFile[] newArray(int size) {
            return new ListenFile[size];
        }
    };

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getListenFile() {
        return listenFile;
    }

    public void setListenFile(String listenFile) {
        this.listenFile = listenFile;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public float getPlayVolume() {
        return playVolume;
    }

    public void setPlayVolume(float playVolume) {
        this.playVolume = playVolume;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that CREATOR reads back.
        dest.writeString(quality);
        dest.writeString(listenFile);
        dest.writeString(format);
        dest.writeLong(expire);
        dest.writeFloat(playVolume);
        dest.writeString(bits);
        dest.writeString(sampleRate);
        // The two sizes go last, after sampleRate, matching the final two readInt calls in
        // CREATOR.
        dest.writeInt(filesize);
        dest.writeInt(downloadFileSize);
    }

    public void setBits(String bits) {
        this.bits = bits;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getBits() {
        return bits;
    }

    public String getSampleRate() {
        return sampleRate;
    }

}
