/*
 * Carries one recommended song in the form fastjson maps it. Each field is bound to a JSON key
 * through @JSONField, so the m-prefixed Java names never appear in the JSON. Ids and lastRecommend
 * are long, while flags, status, length, track and disc serial are int. String fields start as the
 * empty string and the purview list starts as null, so a key missing from the JSON reads back as
 * "" or null. The accessors only read or write their field, with no checks.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取线上推荐歌曲
 */
public class SongResp implements Serializable {
    /**
     * flag
     */
    @JSONField(name = "flag")
    private int mFlag;
    /**
     * lastRecommend
     */
    @JSONField(name = "lastRecommend")
    private long mLastRecommend;
    /**
     * length
     */
    @JSONField(name = "length")
    private int mLength;
    /**
     * needPayFlag
     */
    @JSONField(name = "needPayFlag")
    private int mNeedPayFlag;
    /**
     * albumId
     */
    @JSONField(name = "albumId")
    private long mAlbumId;
    /**
     * artistId
     */
    @JSONField(name = "artistId")
    private long mArtistId;
    /**
     * pinyin
     */
    @JSONField(name = "pinyin")
    private String mPinyin = "";
    /**
     * mvId
     */
    @JSONField(name = "mvId")
    private String mMvId = "";
    /**
     * purviewRoleVOs
     */
    @JSONField(name = "purviewRoleVOs")
    private List<PurviewRolePO> mPurviewRoleVOs;
    /**
     * songStatus
     */
    @JSONField(name = "songStatus")
    private int mSongStatus;
    /**
     * artistName
     */
    @JSONField(name = "artistName")
    private String mArtistName = "";
    /**
     * thirdpartyUrl
     */
    @JSONField(name = "thirdpartyUrl")
    private String mThirdpartyUrl = "";

    /**
     * track, songId, songName, albumLogo, singers, reason, albumName and cdSerial have no Javadoc.
     * Their JSON keys match their accessor names.
     */
    @JSONField(name = "track")
    private int mTrack;

    /**
     * songId is a long, so ids beyond the int range are kept intact.
     */
    @JSONField(name = "songId")
    private long mSongId;

    @JSONField(name = "songName")
    private String mSongName = "";

    @JSONField(name = "albumLogo")
    private String mAlbumLogo = "";

    @JSONField(name = "singers")
    private String mSingers = "";

    @JSONField(name = "reason")
    private String mReason = "";

    @JSONField(name = "albumName")
    private String mAlbumName = "";

    @JSONField(name = "cdSerial")
    private int mCdSerial;

    public String getSongName() {
        return mSongName;
    }

    /**
     * Like the other string setters, this one stores the argument as given. Passing null replaces
     * the empty-string default, so code reading strings back must allow for null.
     */
    public void setSongName(String songName) {
        this.mSongName = songName;
    }

    public String getAlbumLogo() {
        return mAlbumLogo;
    }

    public void setAlbumLogo(String albumLogo) {
        this.mAlbumLogo = albumLogo;
    }

    public String getSingers() {
        return mSingers;
    }

    public void setSingers(String singers) {
        this.mSingers = singers;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    /**
     * lastRecommend is a plain long and nothing in this class gives it a unit. It is only stored
     * and returned.
     */
    public long getLastRecommend() {
        return mLastRecommend;
    }

    public void setLastRecommend(long lastRecommend) {
        this.mLastRecommend = lastRecommend;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        this.mLength = length;
    }

    /**
     * needPayFlag is a raw int, and nothing here interprets its values.
     */
    public int getNeedPayFlag() {
        return mNeedPayFlag;
    }

    public void setNeedPayFlag(int needPayFlag) {
        this.mNeedPayFlag = needPayFlag;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long albumId) {
        this.mAlbumId = albumId;
    }

    public long getArtistId() {
        return mArtistId;
    }

    public void setArtistId(long artistId) {
        this.mArtistId = artistId;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public void setPinyin(String pinyin) {
        this.mPinyin = pinyin;
    }

    public String getMvId() {
        return mMvId;
    }

    public void setMvId(String mvId) {
        this.mMvId = mvId;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until it is set or deserialised.
     */
    public List<PurviewRolePO> getPurviewRoleVOs() {
        return mPurviewRoleVOs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setPurviewRoleVOs(List<PurviewRolePO> purviewRoleVOs) {
        this.mPurviewRoleVOs = purviewRoleVOs;
    }

    public int getSongStatus() {
        return mSongStatus;
    }

    public void setSongStatus(int songStatus) {
        this.mSongStatus = songStatus;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public void setArtistName(String artistName) {
        this.mArtistName = artistName;
    }

    public String getThirdpartyUrl() {
        return mThirdpartyUrl;
    }

    public void setThirdpartyUrl(String thirdpartyUrl) {
        this.mThirdpartyUrl = thirdpartyUrl;
    }

    public int getTrack() {
        return mTrack;
    }

    public void setTrack(int track) {
        this.mTrack = track;
    }

    public long getSongId() {
        return mSongId;
    }

    public void setSongId(long songId) {
        this.mSongId = songId;
    }

    /**
     * cdSerial and track are plain ints with no range check. A missing key leaves them at 0.
     */
    public int getCdSerial() {
        return mCdSerial;
    }

    public void setCdSerial(int cdSerial) {
        this.mCdSerial = cdSerial;
    }
}
