/*
 * Song record that fastjson fills from the keys named in the @JSONField annotations, with getters
 * and setters that each only read or assign one field. copy(SongPO) is the only method with
 * behaviour: it overwrites most fields of this song with values taken from another song through
 * those getters and setters. Lists and nested objects such as listenFiles, singerVOs and bakSong
 * are assigned by reference, so after a copy both songs share them. SongDetailPO extends this
 * class, and copy on a SongDetailPO leaves its detail-only fields alone. Default Java
 * serialization writes the whole graph, including the nested bakSong.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SongPO implements Serializable {

    @JSONField(name = "albumCount")
    public long albumCount;
    @JSONField(name = "albumId")
    public long albumId;
    @JSONField(name = "albumName")
    public String albumName;
    @JSONField(name = "albumLogo")
    public String albumLogo;
    /**
     * copy does not carry albumLogoS, so the target keeps its previous value here even though
     * albumLogo is replaced.
     */
    @JSONField(name = "albumLogoS")
    public String albumLogoS;
    @JSONField(name = "artistId")
    public long artistId;
    @JSONField(name = "artistName")
    public String artistName;
    @JSONField(name = "artistLogo")
    public String artistLogo;
    @JSONField(name = "cdSerial")
    public int cdSerial;
    @JSONField(name = "expire")
    public long expire;
    @JSONField(name = "flag")
    public int flag;
    @JSONField(name = "length")
    public int length;
    /**
     * This single-string field sits beside the listenFiles list, and copy takes both from the
     * source so that they describe the same song.
     */
    @JSONField(name = "listenFile")
    public String listenFile;
    @JSONField(name = "lyric")
    public String lyric;
    @JSONField(name = "lyricType")
    public int lyricType;
    /**
     * mvId is kept as a String, unlike the numeric songId and albumId, and copy passes it through
     * unchanged.
     */
    @JSONField(name = "mvId")
    public String mvId;

    @JSONField(name = "format")
    public String format;
    /**
     * copy shares this list rather than duplicating it, so adding to or clearing it on either song
     * afterwards shows up in both.
     */
    @JSONField(name = "listenFiles")
    public List<ListenFilePO> listenFiles;
    @JSONField(name = "needPayFlag")
    public int needPayFlag;
    @JSONField(name = "purviewRoleVOs")
    public List<PurviewRolePO> purviewRoleVOs;
    @JSONField(name = "quality")
    public String quality;
    /**
     * This plain-text singer field sits next to the structured singerVOs list, and copy carries
     * both, so they stay as the source had them.
     */
    @JSONField(name = "singers")
    public String singers;
    @JSONField(name = "songCount")
    public int songCount;
    @JSONField(name = "songName")
    public String songName;
    @JSONField(name = "songStatus")
    public int songStatus;
    @JSONField(name = "track")
    public int track;
    /**
     * copy overwrites songId as well, so after a copy this object reports the source's id and
     * cannot be told apart from it by id alone.
     */
    @JSONField(name = "songId")
    public long songId;
    @JSONField(name = "recNote")
    public String recNote;
    /**
     * copy leaves songwriters, composer and arrangement untouched, so these credits keep the
     * target's own values.
     */
    @JSONField(name = "songwriters") //词作者
    public String songwriters;
    @JSONField(name = "composer") //曲作者
    public String composer;
    @JSONField(name = "arrangement") //编曲
    public String arrangement;
    @JSONField(name = "singerVOs") //代替 singers
    public List<SingerPO> singerVOs;
    @JSONField(name = "artistVOs") //代替 artistId artistName artistLogo
    public List<SingerPO> artistVOs;
    /**
     * copy moves lyric, lyricType, lyricId and lyricInfo together, so afterwards all four come
     * from the source song.
     */
    @JSONField(name = "lyricId")
    public long lyricId;
    /**
     * copy does not carry voice, so a target keeps its own VoicePO, or null if it never had one.
     */
    @JSONField(name = "voice")
    public VoicePO voice;
    @JSONField(name = "pinyin")
    public String pinyin;
    /**
     * The value is stored as given: no method here checks its range, and copy passes it through
     * unchanged.
     */
    @JSONField(name = "playVolume")
    public double playVolume;
    @JSONField(name = "lyricInfo")
    public LyricInfoPO lyricInfo;
    @JSONField(name = "thirdpartyUrl")
    public String thirdpartyUrl;
    @JSONField(name = "bakSongId") //备份song
    public long bakSongId;
    @JSONField(name = "panFlag")
    public int panFlag;
    /**
     * This is a nested song of the same type, so the JSON can carry a backup song inside a song.
     * bakSongId and bakSong are separate fields, each read from its own key and each copied on its
     * own.
     */
    @JSONField(name = "bakSong") //备份song
    public SongPO bakSong;
    @JSONField(name = "subName")
    public String subName;
    @JSONField(name = "exclusive")
    public boolean exclusive;//是否独家
    @JSONField(name = "recommendReason")
    public String recommendReason;
    @JSONField(name = "originOffline")
    public String originOffline;
    @JSONField(name = "pace")
    public int pace; //节奏
    /**
     * copy carries albumSubName and artistAlias, but not albumSongCount or artistAlbumCount, which
     * keep the target's values.
     */
    @JSONField(name = "albumSongCount")
    public int albumSongCount;
    @JSONField(name = "albumSubName")
    public String albumSubName;
    @JSONField(name = "artistAlbumCount")
    public int artistAlbumCount;
    @JSONField(name = "artistAlias")
    public String artistAlias;
    @JSONField(name = "gmtCreate")
    public long gmtCreate;
    @JSONField(name = "scm")
    public String scm;
    @JSONField(name = "favFlag")
    public int favFlag;
    /**
     * copy does not carry albumLanguage, unlike album fields such as albumId and albumName.
     */
    @JSONField(name = "albumLanguage")
    public String albumLanguage;

    @JSONField(name = "canReward")
    public boolean canReward;
    @JSONField(name = "newSubName")
    public String newSubName;

    @JSONField(name = "musicType")
    public int musicType;

    /**
     * SongDetailPO declares its own boughtCount with this same key, which hides this field there.
     * This class's getter, setter and copy only ever touch this one.
     */
    @JSONField(name = "boughtCount")
    public int boughtCount;

    /**
     * Like tags and reason below, description is left as it was by copy.
     */
    @JSONField(name = "description")
    public String description;

    /**
     * copy hands over briefs, coverVideoVO and thirdSongs by reference, so the target shares them
     * with the source.
     */
    @JSONField(name = "briefs")
    public List<String> briefs;

    @JSONField(name = "coverVideoVO")
    public CoverVideoVO coverVideoVO;

    @JSONField(name = "thirdSongs")
    public List<ThirdSongPO> thirdSongs;//第三方链接
    public boolean offline;
    public List<StandardTagPO> tags;
    /**
     * Holds a boolean, read by isDownloadCount and written by setDownloadCount.
     */
    public boolean downloadCount;
    @JSONField(name = "reason")
    public String reason;

    public boolean isDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(boolean downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * copy never sets reason, so this returns whatever this object itself was given.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNewSubName() {
        return newSubName;
    }

    public void setNewSubName(String newSubName) {
        this.newSubName = newSubName;
    }

    /**
     * Overwrites this song with values read from songPO. songPO must be non-null, or the first
     * getter call throws NullPointerException. Eleven fields are not touched: albumLogoS,
     * songwriters, composer, arrangement, voice, albumSongCount, artistAlbumCount, albumLanguage,
     * description, tags and reason. Each getter and setter called here only reads or assigns one
     * field, so the order of the steps does not change the result, and a field written more than
     * once ends with the source's value. Example: copying song 42 into song 7 gives the target
     * songId 42 but keeps song 7's voice and tags.
     */
    public void copy(SongPO songPO) {

        setSongName(songPO.getSongName());
        setCdSerial(songPO.getCdSerial());
        setTrack(songPO.getTrack());
        setLength(songPO.getLength());
        setListenFile(songPO.getListenFile());
        setSongCount(songPO.getSongCount());
        setSongStatus(songPO.getSongStatus());

        setSongCount(songPO.getSongCount());
        setAlbumCount(songPO.getAlbumCount());
        setAlbumId(songPO.getAlbumId());
        setAlbumName(songPO.getAlbumName());
        setAlbumLogo(songPO.getAlbumLogo());
        setArtistId(songPO.getArtistId());
        setArtistName(songPO.getArtistName());
        setSingers(songPO.getSingers());
        setArtistLogo(songPO.getArtistLogo());

        setLyric(songPO.getLyric());
        setLyricType(songPO.getLyricType());
        setMusicType(songPO.getMusicType());
        setListenFiles(songPO.getListenFiles());
        setPurviewRoleVOs(songPO.getPurviewRoleVOs());
        setLength(songPO.getLength());
        setExpire(songPO.getExpire());
        setMvId(songPO.getMvId());
        setFlag(songPO.getFlag());
        setNeedPayFlag(songPO.getNeedPayFlag());
        setPinyin(songPO.getPinyin());
        // bakSongId is written straight to the field here, and setBakSongId would assign the same
        // value.
        bakSongId = songPO.bakSongId;

        setLyricId(songPO.getLyricId());
        setSongId(songPO.getSongId());

        setQuality(songPO.getQuality());

        setPlayVolume(songPO.getPlayVolume());

        setRecNote(songPO.getRecNote());
        setThirdpartyUrl(songPO.getThirdpartyUrl());
        setNeedPayFlag(songPO.getNeedPayFlag());

        // These direct field writes have the same effect as the matching setters, which only
        // assign.
        panFlag = songPO.panFlag;//是否是网络硬盘中音乐
        bakSongId = songPO.bakSongId;
        // The backup SongPO is shared, not cloned, so a change made through this.bakSong also
        // shows up in songPO.bakSong.
        bakSong = songPO.bakSong;
        subName = songPO.subName;
        setPurviewRoleVOs(songPO.getPurviewRoleVOs());

        setPinyin(songPO.getPinyin());
        setFormat(songPO.getFormat());
        setLyricInfo(songPO.getLyricInfo());

        setOffline(songPO.isOffline());
        setDownloadCount(songPO.isDownloadCount());

        exclusive = songPO.exclusive;
        setOriginOffline(songPO.getOriginOffline());
        setRecommendReason(songPO.getRecommendReason());
        setPace(songPO.getPace());
        setAlbumSubName(songPO.getAlbumSubName());
        setArtistAlias(songPO.getArtistAlias());
        setGmtCreate(songPO.getGmtCreate());
        setExclusive(songPO.isExclusive());
        setScm(songPO.getScm());

        // singerVOs and artistVOs go over as the same list instances that the source holds.
        setSingerVOs(songPO.getSingerVOs());

        setArtistVOs(songPO.getArtistVOs());

        setCanReward(songPO.isCanReward());

        // favFlag is read straight from the field, since this class declares no getter for it.
        favFlag = songPO.favFlag;
        setNewSubName(songPO.getNewSubName());
        // On a SongDetailPO target this sets the inherited SongPO.boughtCount, and the subclass's
        // own boughtCount field stays unchanged.
        setBoughtCount(songPO.getBoughtCount());
        setBriefs(songPO.getBriefs());
        setCoverVideoVO(songPO.getCoverVideoVO());
        setThirdSongs(songPO.getThirdSongs());
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public LyricInfoPO getLyricInfo() {
        return lyricInfo;
    }

    public void setLyricInfo(LyricInfoPO lyricInfo) {
        this.lyricInfo = lyricInfo;
    }

    public long getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(long albumCount) {
        this.albumCount = albumCount;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumLogo() {
        return albumLogo;
    }

    public void setAlbumLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    public String getAlbumLogoS() {
        return albumLogoS;
    }

    public void setAlbumLogoS(String albumLogoS) {
        this.albumLogoS = albumLogoS;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public String getArtistLogo() {
        return artistLogo;
    }

    public void setArtistLogo(String artistLogo) {
        this.artistLogo = artistLogo;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getCdSerial() {
        return cdSerial;
    }

    public void setCdSerial(int cdSerial) {
        this.cdSerial = cdSerial;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getListenFile() {
        return listenFile;
    }

    public void setListenFile(String listenFile) {
        this.listenFile = listenFile;
    }

    public List<ListenFilePO> getListenFiles() {
        return listenFiles;
    }

    public void setListenFiles(List<ListenFilePO> listenFiles) {
        this.listenFiles = listenFiles;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public long getLyricId() {
        return lyricId;
    }

    public void setLyricId(long lyricId) {
        this.lyricId = lyricId;
    }

    public int getLyricType() {
        return lyricType;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public int getNeedPayFlag() {
        return needPayFlag;
    }

    public void setNeedPayFlag(int needPayFlag) {
        this.needPayFlag = needPayFlag;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public double getPlayVolume() {
        return playVolume;
    }

    public void setPlayVolume(double playVolume) {
        this.playVolume = playVolume;
    }

    public List<PurviewRolePO> getPurviewRoleVOs() {
        return purviewRoleVOs;
    }

    public void setPurviewRoleVOs(List<PurviewRolePO> purviewRoleVOs) {
        this.purviewRoleVOs = purviewRoleVOs;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getSingers() {
        return singers;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getThirdpartyUrl() {
        return thirdpartyUrl;
    }

    public void setThirdpartyUrl(String thirdpartyUrl) {
        this.thirdpartyUrl = thirdpartyUrl;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public int getSongStatus() {
        return songStatus;
    }

    public void setSongStatus(int songStatus) {
        this.songStatus = songStatus;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public String getRecNote() {
        return recNote;
    }

    public void setRecNote(String recNote) {
        this.recNote = recNote;
    }

    public List<SingerPO> getSingerVOs() {
        return singerVOs;
    }

    public void setSingerVOs(List<SingerPO> singerVOs) {
        this.singerVOs = singerVOs;
    }

    public List<SingerPO> getArtistVOs() {
        return artistVOs;
    }

    public void setArtistVOs(List<SingerPO> artistVOs) {
        this.artistVOs = artistVOs;
    }

    public VoicePO getVoice() {
        return voice;
    }

    public void setVoice(VoicePO voice) {
        this.voice = voice;
    }

    public long getBakSongId() {
        return bakSongId;
    }

    public void setBakSongId(long bakSongId) {
        this.bakSongId = bakSongId;
    }

    public int getPanFlag() {
        return panFlag;
    }

    public void setPanFlag(int panFlag) {
        this.panFlag = panFlag;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public String getOriginOffline() {
        return originOffline;
    }

    public void setOriginOffline(String originOffline) {
        this.originOffline = originOffline;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public String getAlbumSubName() {
        return albumSubName;
    }

    public void setAlbumSubName(String albumSubName) {
        this.albumSubName = albumSubName;
    }

    public String getArtistAlias() {
        return artistAlias;
    }

    public void setArtistAlias(String artistAlias) {
        this.artistAlias = artistAlias;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public boolean isCanReward() {
        return canReward;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    public void setBoughtCount(int boughtCount) {
        this.boughtCount = boughtCount;
    }

    /**
     * Returns SongPO's field even when called on a SongDetailPO.
     */
    public int getBoughtCount() {
        return boughtCount;
    }

    public List<String> getBriefs() {
        return briefs;
    }

    public void setBriefs(List<String> briefs) {
        this.briefs = briefs;
    }

    public CoverVideoVO getCoverVideoVO() {
        return coverVideoVO;
    }

    public void setCoverVideoVO(CoverVideoVO coverVideoVO) {
        this.coverVideoVO = coverVideoVO;
    }

    public List<ThirdSongPO> getThirdSongs() {
        return thirdSongs;
    }

    public void setThirdSongs(List<ThirdSongPO> thirdSongs) {
        this.thirdSongs = thirdSongs;
    }
}
