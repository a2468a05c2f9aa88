/*
 * Fastjson binds each private field to the payload key in its annotation, and the fields are read
 * or written only through plain getter and setter pairs. The id and freq arrive as strings, while
 * size and duration are longs.
 */
package com.selvanix.music.common.service.business.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Voice clip of a song (its url, size, id, frequency and duration in milliseconds); kept through
 * Java serialization when a Song is parceled.
 */
public class Voice implements Serializable {
    @JSONField(name = "url")
    private String url;
    /**
     * The size and duration fields stay 0 when the payload leaves them out, as Java defaults a
     * long field.
     */
    @JSONField(name = "size")
    private long size;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "freq")
    private String freq;
    @JSONField(name = "duration")
    private long duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
