/*
 * Holds song metadata for a tag read from or written to a file, plus one packed field carrying
 * song id, quality, album id and artist id after a fixed head token. combinedXiamiField builds
 * that field, and the id and quality getters split it back apart. Those getters return 0, or fall
 * back to bitrate for quality, when the head or a slot is missing or a number fails to parse.
 * Extras is a string map created lazily, and toString serialises the object to JSON.
 */
package com.selvanix.core.audio;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.HashMap;
import java.util.Map;

public class Tag {
    /**
     * A quality string that itself contains this separator would shift the album and artist ids
     * one slot to the right.
     */
    private static final String XIAMI_TAG_SPLIT = "_";
    private static final String XIAMI_FRAME_ID_HEAD = "xiami";

    String title;
    String album;
    String singers;
    int track;
    int cdSerial;
    int bitrate;
    String quality;
    String albumArtist;
    String mimeType;
    byte[] pic;
    int duration;
    /**
     * Packed as head, songId, quality, albumId and artistId joined by the separator; songId 123,
     * quality "h", albumId 45 and artistId 6 give the head followed by "_123_h_45_6".
     */
    String xiamiField;
    long songId;
    Map<String, String> extras;

    public Tag() {
    }

    /**
     * songId, quality, albumId and artistId go only into the packed field; bitrate, duration and
     * picture stay unset.
     */
    public Tag(String title, String album, String singers, int track, int cdSerial
            , long songId, String quality, long albumId, long artistId) {
        this.title = title;
        this.album = album;
        this.singers = singers;
        this.track = track;
        this.cdSerial = cdSerial;
        xiamiField = combinedXiamiField(songId, quality, albumId, artistId);
    }

    public String getXiamiField() {
        return xiamiField;
    }

    public void setXiamiField(String xiamiField) {
        this.xiamiField = xiamiField;
    }

    /**
     * Reads slot 1. An empty field, a different head or a non-numeric slot gives 0; for example, a
     * slot of "abc" throws NumberFormatException inside, is logged, and returns 0.
     */
    public long getSongId() {
        if (!TextUtils.isEmpty(xiamiField)) {
            String[] split = xiamiField.split(XIAMI_TAG_SPLIT);
            if (split.length > 1 && XIAMI_FRAME_ID_HEAD.equals(split[0])) {
                try {
                    return Long.parseLong(split[1]);
                } catch (NumberFormatException e) {
                    LogTrack.error(e.getMessage());
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * 如果xiamiField中没有保存音质,则读取音乐码率，当做音质来判断。
     */
    public String getQuality() {
        // Slot 2 is returned as is, so a field built with a null quality yields the four-letter
        // string "null". Bitrate is used only when that slot or the head is missing: 160 gives
        // "h", 128 gives "l", and 0 gives null.
        if (!TextUtils.isEmpty(xiamiField)) {
            String[] split = xiamiField.split(XIAMI_TAG_SPLIT);
            if (split.length > 2 && XIAMI_FRAME_ID_HEAD.equals(split[0])) {
                try {
                    return split[2];
                } catch (NumberFormatException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        if (this.bitrate > 0) {
            LogTrack.infoAlt("getQuality by bitrate: " + this.bitrate);
            return this.bitrate >= 160 ? "h" : "l";
        } else {
            return null;
        }
    }

    /**
     * Slot 3, and in getArtistId slot 4. Both return 0 for a short field, a different head or an
     * unparsable number.
     */
    public long getAlbumId() {
        if (!TextUtils.isEmpty(xiamiField)) {
            String[] split = xiamiField.split(XIAMI_TAG_SPLIT);
            if (split.length > 3 && XIAMI_FRAME_ID_HEAD.equals(split[0])) {
                try {
                    return Long.parseLong(split[3]);
                } catch (NumberFormatException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        return 0;
    }

    public long getArtistId() {
        if (!TextUtils.isEmpty(xiamiField)) {
            String[] split = xiamiField.split(XIAMI_TAG_SPLIT);
            if (split.length > 4 && XIAMI_FRAME_ID_HEAD.equals(split[0])) {
                try {
                    return Long.parseLong(split[4]);
                } catch (NumberFormatException e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        return 0;
    }

    /**
     * Also overwrites xiamiField as a side effect; a null quality is concatenated as "null".
     */
    public String combinedXiamiField(long songId, String quality, long albumId, long artistId) {
        xiamiField = XIAMI_FRAME_ID_HEAD + XIAMI_TAG_SPLIT + songId + XIAMI_TAG_SPLIT + quality +  XIAMI_TAG_SPLIT + albumId  + XIAMI_TAG_SPLIT + artistId;
        return xiamiField;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSingers() {
        return singers;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public int getCdSerial() {
        return cdSerial;
    }

    public void setCdSerial(int cdSerial) {
        this.cdSerial = cdSerial;
    }

    public String getAlbumArtist() {
        return albumArtist;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public byte[] getApic() {
        return pic;
    }

    public void setPic(byte[] pic, String mimeType) {
        this.pic = pic;
        this.mimeType = mimeType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Creates a HashMap on first use; a later put with the same key replaces the value.
     */
    public void putExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put(key, value);
    }

    /**
     * Null both when no map exists and when the key is absent.
     */
    public String getExtra(String key) {
        return extras != null ? extras.get(key) : null;
    }

    /**
     * Serialised with fastjson's JSON.toJSONString.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
