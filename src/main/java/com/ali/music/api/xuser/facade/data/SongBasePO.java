/*
 * Carries the summary fields of one song: its name, album, singers, artist, pinyin, album logo, mv
 * id, track and disc numbers, and the int codes flag, needPayFlag and songStatus. It also holds a
 * list of PurviewRolePO entries, each giving a quality, a file size, an existence flag and
 * OperationPO codes. fastjson binds every field to the JSON key in its @JSONField, so renaming a
 * Java field leaves the wire format unchanged while editing a name attribute changes it. Every key
 * here also appears in SongDetailPO, which adds playback, lyric and count fields.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@SuppressWarnings("serial")
public class SongBasePO implements java.io.Serializable{
	 

	/** @serial */
    @JSONField(name="songName")
    private java.lang.String mSongName = "";

    /** @serial */
    @JSONField(name="albumId")
    private long mAlbumId;
    /** @serial */
    @JSONField(name="singers")
    private java.lang.String mSingers = "";
    /** @serial */
    @JSONField(name="albumName")
    private java.lang.String mAlbumName = "";
    /** @serial */
    @JSONField(name="flag")
    private int mFlag;
    /** @serial */
    @JSONField(name="length")
    private int mLength;
    /** @serial */
    @JSONField(name="songId")
    private long mSongId;
    /** @serial */
    @JSONField(name="pinyin")
    private java.lang.String mPinyin = "";
    /** @serial */
    @JSONField(name="albumLogo")
    private java.lang.String mAlbumLogo = "";
    /** @serial */
    @JSONField(name="needPayFlag")
    private int mNeedPayFlag;
    /** @serial 专辑内碟片编号，可用于展示光盘 */
    @JSONField(name="cdSerial")
    private int mCdSerial;
    /** @serial mv id，如果有mv */
    @JSONField(name="mvId")
    private java.lang.String mMvId = "";
    /** @serial 专辑内对应歌曲md5列表 */
    @JSONField(name="purviewRoleVOs")
    private List<PurviewRolePO> mPurviewRoleVOs;
    /** @serial 专辑内对应歌曲状态 */
    @JSONField(name="songStatus")
    private int mSongStatus;
    /** @serial 专辑内碟片编号，可用于展示歌曲首位*/
    @JSONField(name="track")
    private int mTrack;
    /** @serial 歌手名字*/
    @JSONField(name="artistName")
    private java.lang.String mArtistName = "";
    /** @serial 第三方链接*/
    @JSONField(name="thirdpartyUrl")
    private java.lang.String mThirdpartyUrl = "";

    public java.lang.String getSongName() {
        return mSongName;
    }

    /**
     * Like every setter here, stores the value without checks, so a null string overrides the
     * empty-string default.
     */
    public void setSongName(java.lang.String songName) {
        mSongName = songName;
    }

    public java.lang.String getAlbumLogo() {
        return mAlbumLogo;
    }

    public void setAlbumLogo(java.lang.String albumLogo) {
        mAlbumLogo = albumLogo;
    }

    public java.lang.String getSingers() {
        return mSingers;
    }

    public void setSingers(java.lang.String singers) {
        mSingers = singers;
    }

    public java.lang.String getAlbumName() {
        return mAlbumName;
    }

    public void setAlbumName(java.lang.String albumName) {
        mAlbumName = albumName;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int length) {
        mLength = length;
    }

    public int getNeedPayFlag() {
        return mNeedPayFlag;
    }

    public void setNeedPayFlag(int needPayFlag) {
        mNeedPayFlag = needPayFlag;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public long getArtistId() {
        return mArtistId;
    }

    public void setArtistId(long artistId) {
        mArtistId = artistId;
    }

    public java.lang.String getPinyin() {
        return mPinyin;
    }

    public void setPinyin(java.lang.String pinyin) {
        mPinyin = pinyin;
    }

    public java.lang.String getMvId() {
        return mMvId;
    }

    public void setMvId(java.lang.String mvId) {
        mMvId = mvId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object. It is null when neither a setter nor deserialization supplied the key, unlike the
     * string fields, which start as empty strings.
     */
    public List<PurviewRolePO> getPurviewRoleVOs() {
        return mPurviewRoleVOs;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setPurviewRoleVOs(List<PurviewRolePO> purviewRoleVOs) {
        this.mPurviewRoleVOs = purviewRoleVOs;
    }

    public int getSongStatus() {
        return mSongStatus;
    }

    public void setSongStatus(int songStatus) {
        mSongStatus = songStatus;
    }

    /** @serial  */
    @JSONField(name="artistId")
    private long mArtistId;

    /**
     * @return Returns the artistName.
     */
    public java.lang.String getArtistName() {
        return mArtistName;
    }

    /**
     * @param artistName
     *            The artistName to set.
     */
    public void setArtistName(java.lang.String artistName) {
        this.mArtistName = artistName;
    }

    public java.lang.String getThirdpartyUrl() {
        return mThirdpartyUrl;
    }

    public void setThirdpartyUrl(java.lang.String thirdpartyUrl) {
        this.mThirdpartyUrl = thirdpartyUrl;
    }

    public int getTrack() {
        return mTrack;
    }

    public void setTrack(int track) {
        mTrack = track;
    }

    public long getSongId() {
        // Returns 0 when the songId key was absent, as for every primitive field here, so a
        // missing id cannot be told apart from a real zero.
        return mSongId;
    }

    public void setSongId(long songId) {
        mSongId = songId;
    }

    public int getCdSerial() {
        return mCdSerial;
    }

    public void setCdSerial(int cdSerial) {
        mCdSerial = cdSerial;
    }
}
