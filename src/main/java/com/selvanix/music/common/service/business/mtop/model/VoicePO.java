/*
 * Serializable audio record held in SongPO.voice, with url, size, id, freq and duration.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class VoicePO implements Serializable {
    public String url;
    public long size;
    public String id;
    public String freq; //频率
    public long duration;
}
