/*
 * Holds one song's full detail in the form fastjson reads it. Every field is bound to a JSON key
 * through @JSONField, and the accessors only copy values in and out, with no checks or
 * conversions. Ids, albumCount and expire are long; counts, flags, status, type and length are
 * int; cloudStatus is boolean; and playVolume is double. String fields start as the empty string
 * and the purview list starts as null, so a key missing from the response reads back as "" or
 * null. The JSON mapping goes by name, so the order of fields in the class does not matter.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GetSongDetailResp implements Serializable { 
	/**
	* lyricId
	*/
	@JSONField(name = "lyricId")
	private long mLyricId;

	/**
	* cloudStatus
	*/
	@JSONField(name = "cloudStatus")
	private boolean mCloudStatus;

	/**
	* albumCount
	*/
	@JSONField(name = "albumCount")
	private long mAlbumCount;

	/**
	* format
	*/
	@JSONField(name = "format")
	private String mFormat = "";

	/**
	* length
	*/
	@JSONField(name = "length")
	private int mLength;

	/**
	* flag
	*/
	@JSONField(name = "flag")
	private int mFlag;

	/**
	* quality
	*/
	@JSONField(name = "quality")
	private String mQuality = "";

	/**
	* songName
	*/
	@JSONField(name = "songName")
	private String mSongName = "";

	/**
	* listenFile
	*/
	@JSONField(name = "listenFile")
	private String mListenFile = "";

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
	* lyricType
	*/
	@JSONField(name = "lyricType")
	private int mLyricType;

	/**
	* purviewRoleVOs
	*/
	@JSONField(name = "purviewRoleVOs")
	private List<PurviewRolePO> mPurviewRoleVOs;

	/**
	* needPayFlag
	*/
	@JSONField(name = "needPayFlag")
	private int mNeedPayFlag;

	/**
	* expire
	*/
	@JSONField(name = "expire")
	private long mExpire;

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
	* musicType
	*/
	@JSONField(name = "musicType")
	private int mMusicType;

	/**
	* artistLogo
	*/
	@JSONField(name = "artistLogo")
	private String mArtistLogo = "";

	/**
	* lyric
	*/
	@JSONField(name = "lyric")
	private String mLyric = "";

	/**
	* playVolume
	*/
	@JSONField(name = "playVolume")
	private double mPlayVolume;

	/**
	* albumLogoS
	*/
	@JSONField(name = "albumLogoS")
	private String mAlbumLogoS = "";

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
	* thirdpartyUrl
	*/
	@JSONField(name = "thirdpartyUrl")
	private String mThirdpartyUrl = "";

	/**
	* songCount
	*/
	@JSONField(name = "songCount")
	private int mSongCount;

	/**
	* track
	*/
	@JSONField(name = "track")
	private int mTrack;

	/**
	* songId
	*/
	@JSONField(name = "songId")
	private long mSongId;

	/**
	* cdSerial
	*/
	@JSONField(name = "cdSerial")
	private int mCdSerial;

	/**
	* albumLogo
	*/
	@JSONField(name = "albumLogo")
	private String mAlbumLogo = "";

	/**
	* singers
	*/
	@JSONField(name = "singers")
	private String mSingers = "";

	/**
	* albumName
	*/
	@JSONField(name = "albumName")
	private String mAlbumName = "";

	/**
	 * Like every string setter here, this stores null as given, so a caller that passes null loses
	 * the empty-string default.
	 */
	public String getSongName() {
		return mSongName;
	}

	public void setSongName(String songName) {
		this.mSongName = songName;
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

	public int getNeedPayFlag() {
		return mNeedPayFlag;
	}

	public void setNeedPayFlag(int needPayFlag) {
		this.mNeedPayFlag = needPayFlag;
	}

	/**
	 * lyricId is a long, lyric holds text and lyricType is an int. They are separate fields, and
	 * nothing here keeps them consistent.
	 */
	public long getLyricId() {
		return mLyricId;
	}

	public void setLyricId(long lyricId) {
		this.mLyricId = lyricId;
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

	/**
	 * songCount is an int but albumCount is a long, so assigning albumCount to an int needs a
	 * cast.
	 */
	public int getSongCount() {
		return mSongCount;
	}

	public void setSongCount(int songCount) {
		this.mSongCount = songCount;
	}

	public String getMvId() {
		return mMvId;
	}

	public void setMvId(String mvId) {
		this.mMvId = mvId;
	}

	/**
	 * Returns the held list reference, which is null until set, so callers must check for null
	 * before iterating.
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
		this.mSongStatus = songStatus;
	}

	public String getArtistLogo() {
		return mArtistLogo;
	}

	public void setArtistLogo(String artistLogo) {
		this.mArtistLogo = artistLogo;
	}

	/**
	 * playVolume is a double with no range enforced. Any value from the JSON or from a setter is
	 * kept as is.
	 */
	public double getPlayVolume() {
		return mPlayVolume;
	}

	public void setPlayVolume(double playVolume) {
		this.mPlayVolume = playVolume;
	}

	/**
	 * albumLogoS and albumLogo are separate strings, each stored and returned on its own.
	 */
	public String getAlbumLogoS() {
		return mAlbumLogoS;
	}

	public void setAlbumLogoS(String albumLogoS) {
		this.mAlbumLogoS = albumLogoS;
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

	public int getCdSerial() {
		return mCdSerial;
	}

	public void setCdSerial(int cdSerial) {
		this.mCdSerial = cdSerial;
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

	public int getLyricType() {
		return mLyricType;
	}

	public void setLyricType(int lyricType) {
		this.mLyricType = lyricType;
	}

	public boolean getCloudStatus() {
		return mCloudStatus;
	}

	public void setCloudStatus(boolean cloudStatus) {
		this.mCloudStatus = cloudStatus;
	}

	public long getAlbumCount() {
		return mAlbumCount;
	}

	public void setAlbumCount(long albumCount) {
		this.mAlbumCount = albumCount;
	}

	public String getFormat() {
		return mFormat;
	}

	public void setFormat(String format) {
		this.mFormat = format;
	}

	/**
	 * length is an int, and this class gives it no unit.
	 */
	public int getLength() {
		return mLength;
	}

	public void setLength(int length) {
		this.mLength = length;
	}

	/**
	 * quality uses the same key as the quality string in GetSongDetailReq, but nothing ties the
	 * two values together.
	 */
	public String getQuality() {
		return mQuality;
	}

	public void setQuality(String quality) {
		this.mQuality = quality;
	}

	/**
	 * listenFile is only a string, and nothing here checks that it is a usable location.
	 */
	public String getListenFile() {
		return mListenFile;
	}

	public void setListenFile(String listenFile) {
		this.mListenFile = listenFile;
	}

	public String getPinyin() {
		return mPinyin;
	}

	public void setPinyin(String pinyin) {
		this.mPinyin = pinyin;
	}

	public String getLyric() {
		return mLyric;
	}

	public void setLyric(String lyric) {
		this.mLyric = lyric;
	}

	/**
	 * expire is a raw long, and this class gives it no unit. A missing key leaves it at 0.
	 */
	public long getExpire() {
		return mExpire;
	}

	public void setExpire(long expire) {
		this.mExpire = expire;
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

	/**
	 * musicType is an int code that is not interpreted here. An unset field also reads as 0.
	 */
	public int getMusicType() {
		return mMusicType;
	}

	public void setMusicType(int musicType) {
		this.mMusicType = musicType;
	}
}
