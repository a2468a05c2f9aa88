/*
 * Mutable event describing a song whose playback or download may need VIP status or payment. It
 * carries song details, the song id, a source, a purpose, an upgrade role and a quality string.
 * The three name fields start as empty strings, but setSongInfo can replace them with null. cover,
 * quality and the enum fields start null, the flags false and songId 0.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.model.UpgradeRole;
import com.selvanix.music.common.service.business.model.XiamiRightSource;
import com.selvanix.music.eventcenter.IEvent;

public class XiamiRightEvent implements IEvent {

    private String songName = "";
    private String albumName = "";
    private String singers = "";
    private String cover;
    /**
     * Two independent flags, both false until set; either, both or neither may be true.
     */
    private boolean needVip, needPay;
    private long songId;
    private XiamiRightSource source;
    private Song.Purpose purpose;
    private UpgradeRole upgradeRole;
    private String quality;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public Song.Purpose getPurpose() {
        return purpose;
    }

    public void setPurpose(Song.Purpose purpose) {
        this.purpose = purpose;
    }

    public UpgradeRole getUpgradeRole() {
        return upgradeRole;
    }

    public void setUpgradeRole(UpgradeRole upgradeRole) {
        this.upgradeRole = upgradeRole;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public XiamiRightSource getSource() {
        return source;
    }

    public void setSource(XiamiRightSource source) {
        this.source = source;
    }

    /**
     * Replaces all four display fields at once. Nulls are stored as given, and cover can later be
     * changed alone with setCover.
     */
    public void setSongInfo(String songName, String albumName, String singers,String cover) {
        this.songName = songName;
        this.albumName = albumName;
        this.singers = singers;
        this.cover = cover;
    }

    public String getSongName() {
        return songName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getSingers() {
        return singers;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }
}
