/*
 * Carries the full description of one song. It has every key that SongBasePO carries, plus
 * listenFile, format, lyric text with its type and id, playVolume, a second album logo, an artist
 * logo, an expire value, song and album counts, and musicType. fastjson binds each private field
 * to the key named in its @JSONField, so the Java name and the wire name differ only through that
 * attribute. Each getter and setter reads or writes one field, with no validation and no derived
 * values. Nothing ties fields together; for example, songCount is not computed from any list.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The serial suppression hides only the warning. Without a serialVersionUID, adding any field
 * changes the derived ID and breaks reading objects serialized earlier.
 */
@SuppressWarnings("serial")
public class SongDetailPO implements java.io.Serializable{
	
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
    @JSONField(name="listenFile")
    private java.lang.String mListenFile = "";
    /** @serial */
    @JSONField(name="format")
    private java.lang.String mFormat = "";
    /** @serial */
    @JSONField(name="lyricType")
    private int mLyricType;
    /** @serial */
    @JSONField(name="songId")
    private long mSongId;
    /** @serial */
    @JSONField(name="pinyin")
    private java.lang.String mPinyin = "";
    /** @serial */
    @JSONField(name="lyric")
    private java.lang.String mLyric = "";
    /** @serial */
    @JSONField(name="albumLogo")
    private java.lang.String mAlbumLogo = "";
    /** @serial */
    @JSONField(name="needPayFlag")
    private int mNeedPayFlag;
    /** @serial 音量*/
    @JSONField(name="playVolume")
    private double mPlayVolume;
    /** @serial */
    @JSONField(name="albumLogoS")
    private java.lang.String mAlbumLogoS = "";
    /** @serial 专辑内碟片编号，可用于展示光盘 */
    @JSONField(name="cdSerial")
    private int mCdSerial;
    /** @serial 专辑内碟片编号，可用于展示歌曲首位*/
    @JSONField(name="track")
    private int mTrack;
    /** @serial mv id，如果有mv */
    @JSONField(name="mvId")
    private java.lang.String mMvId = "";
    /** @serial 过期时间*/
    @JSONField(name="expire")
    private long mExpire;
    /** @serial */
    @JSONField(name="lyricId")
    private long mLyricId;
    /** @serial  */
    @JSONField(name="artistId")
    private long mArtistId;
    /** @serial  歌手图片*/
    @JSONField(name="artistLogo")
    private java.lang.String mArtistLogo = "";
    /** @serial 专辑内对应歌曲md5列表 */
    @JSONField(name="purviewRoleVOs")
    private List<PurviewRolePO> mPurviewRoleVOs;
    /** @serial 专辑内对应歌曲状态 */
    @JSONField(name="songStatus")
    private int mSongStatus;
    /** @serial 专辑内对应歌曲数 */
    @JSONField(name="songCount")
    private int mSongCount;
    /** @serial 歌手名字*/
    @JSONField(name="artistName")
    private java.lang.String mArtistName = "";
    /** @serial 音乐类型*/
    @JSONField(name="musicType")
    private int mMusicType;
    /** @serial 第三方链接*/
    @JSONField(name="thirdpartyUrl")
    private java.lang.String mThirdpartyUrl = "";
    /** @serial 专辑数*/
    @JSONField(name="albumCount")
    private long mAlbumCount;

    public java.lang.String getSongName() {
        return mSongName;
    }

    /**
     * Like every setter in the class, stores the argument as given, so null overrides the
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

    /**
     * Defaults to the empty string, not null. Once a setter or JSON may have stored null, callers
     * testing for a missing file must check both isEmpty and null.
     */
    public java.lang.String getListenFile() {
        return mListenFile;
    }

    public void setListenFile(java.lang.String listenFile) {
        mListenFile = listenFile;
    }

    public java.lang.String getFormat() {
        return mFormat;
    }

    public void setFormat(java.lang.String format) {
        mFormat = format;
    }

    public int getLyricType() {
        return mLyricType;
    }

    public void setLyricType(int lyricType) {
        mLyricType = lyricType;
    }

    public int getNeedPayFlag() {
        return mNeedPayFlag;
    }

    public void setNeedPayFlag(int needPayFlag) {
        mNeedPayFlag = needPayFlag;
    }

    /**
     * Here mArtistId is declared with the other fields, unlike in SongBasePO; both classes map it
     * to the artistId key.
     */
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
     * Holds the lyric text itself under the key lyric, independent of lyricId and lyricType;
     * setting one does not update the others.
     */
    public java.lang.String getLyric() {
        return mLyric;
    }

    public void setLyric(java.lang.String lyric) {
        mLyric = lyric;
    }

    /**
     * Kept under its own albumLogoS key, separate from albumLogo, and each is set and read on its
     * own.
     */
    public java.lang.String getAlbumLogoS() {
        return mAlbumLogoS;
    }

    public void setAlbumLogoS(java.lang.String albumLogoS) {
        mAlbumLogoS = albumLogoS;
    }

    /**
     * Returns the same list reference held in the field, so callers that mutate it change this
     * object. It stays null when the purviewRoleVOs key was absent, since the field has no
     * initializer.
     */
    public List<PurviewRolePO> getPurviewRoleVOs() {
        return mPurviewRoleVOs;
    }

    public void setPurviewRoleVOs(List<PurviewRolePO> purviewRoleVOs) {
        this.mPurviewRoleVOs = purviewRoleVOs;
    }

    public int getSongStatus() {
        return mSongStatus;
    }

    public void setSongStatus(int songStatus) {
        mSongStatus = songStatus;
    }

    /**
     * songCount and albumCount are plain stored numbers. albumCount is a long while songCount is
     * an int, so values above Integer.MAX_VALUE fit only in the album field.
     */
    public int getSongCount() {
        return mSongCount;
    }

    public void setSongCount(int songCount) {
        mSongCount = songCount;
    }
    /**
     * @return Returns the artistLogo.
     */
    public java.lang.String getArtistLogo() {
        return mArtistLogo;
    }

    /**
     * @param artistLogo
     *            The artistLogo to set.
     */
    public void setArtistLogo(java.lang.String artistLogo) {
        this.mArtistLogo = artistLogo;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(long albumId) {
        mAlbumId = albumId;
    }

    public long getLyricId() {
        return mLyricId;
    }

    public void setLyricId(long lyricId) {
        mLyricId = lyricId;
    }

    /**
     * A double that is 0.0 until set or deserialized; it is the only floating-point field in the
     * class.
     */
    public double getPlayVolume() {
        return mPlayVolume;
    }

    public void setPlayVolume(double playVolume) {
        mPlayVolume = playVolume;
    }

    public int getTrack() {
        return mTrack;
    }

    public void setTrack(int track) {
        mTrack = track;
    }

    /**
     * Returns 0 when the songId key was absent, as with every primitive field here, so zero cannot
     * be told from a missing id.
     */
    public long getSongId() {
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

    /**
     * Returns the raw long from the expire key; the class does no conversion and no comparison
     * with the current time.
     */
    public long getExpire() {
        return mExpire;
    }

    public void setExpire(long expire) {
        mExpire = expire;
    }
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

    public int getMusicType() {
        return mMusicType;
    }

    public void setMusicType(int musicType) {
        mMusicType = musicType;
    }

    public java.lang.String getThirdpartyUrl() {
        return mThirdpartyUrl;
    }

    public void setThirdpartyUrl(java.lang.String thirdpartyUrl) {
        this.mThirdpartyUrl = thirdpartyUrl;
    }
    public long getAlbumCount() {
        return mAlbumCount;
    }

    public void setAlbumCount(long albumCount) {
        mAlbumCount = albumCount;
    }
}
