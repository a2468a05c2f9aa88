/*
 * Describes one playable audio file at a given quality: its url, expiry, format, sizes, playback
 * volume, bit depth and sample rate. Some fields are public and some private, and all of them
 * except expire and playVolume have a getter and setter. Each binds to the JSON key in its
 * annotation.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ListenFilePO implements Serializable {

    @JSONField(name = "quality")
    public String quality;

    /**
     * The JSON key listenFile binds to the field url, which getUrl and setUrl expose.
     */
    @JSONField(name = "listenFile")
    public String url;

    /**
     * The expiry has no accessor, so it is read and written only through the public field.
     */
    @JSONField(name = "expire")
    public long expire;
    @JSONField(name = "format")
    public String format;
    /**
     * fileSize and downloadFileSize are separate ints, so a file's playback size and download size
     * can differ.
     */
    @JSONField(name = "fileSize")
    public int fileSize;
    /**
     * The playback volume is a float with no accessor.
     */
    @JSONField(name = "playVolume")
    public float playVolume;
    /**
     * bits, sampleRate and downloadFileSize are private, so other code reaches them only through
     * the accessors below.
     */
    @JSONField(name = "bits")
    private String bits;
    @JSONField(name = "sampleRate")
    private String sampleRate;
    @JSONField(name = "downloadFileSize")
    private int downloadFileSize;

    public int getDownloadFileSize() {
        return downloadFileSize;
    }

    public void setDownloadFileSize(int downloadFileSize) {
        this.downloadFileSize = downloadFileSize;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getBits() {
        return bits;
    }

    public void setBits(String bits) {
        this.bits = bits;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }
}
