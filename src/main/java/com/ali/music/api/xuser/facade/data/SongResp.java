package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Song record returned with a cloud id as well as the song id. The two are separate longs, both 0
 * when absent. String fields default to "".
 */
@SuppressWarnings("serial")
public class SongResp implements java.io.Serializable {
	
	/** @serial
	    CloudId/vid    
	 */
	@JSONField(name="cloudId")
	private long mCloudId;
	/** @serial
	 	SongId    
	 */
	@JSONField(name="songId")
	private long mSongId;
	/** @serial
	 	歌曲名    
	 */
	@JSONField(name="songName")
	private java.lang.String mSongName = "";
	/** @serial
	   	歌手名    
	 */
	@JSONField(name="singerName")
	private java.lang.String mSingerName = "";
	/** @serial
	   	拼音    
	 */
	@JSONField(name="pinyin")
	private java.lang.String mPinyin = "";
	/** @serial
	   	deviceName    
	 */
	@JSONField(name="deviceName")
	private java.lang.String mDeviceName = "";
	/** @serial
	   	quality    
	 */
	@JSONField(name="quality")
	private java.lang.String mQuality = "";

	/**
	 * 
	 * Default constructor
	 */
	public SongResp() {
	}

	/**
	 * @return Returns the songName.
	 */
	public java.lang.String getSongName() {
		return mSongName;
	}

	/**
	 * @param songName
	 *            The songName to set.
	 */
	public void setSongName(java.lang.String songName) {
		this.mSongName = songName;
	}

	/**
	 * @return Returns the singerName.
	 */
	public java.lang.String getSingerName() {
		return mSingerName;
	}

	/**
	 * @param singerName
	 *            The singerName to set.
	 */
	public void setSingerName(java.lang.String singerName) {
		this.mSingerName = singerName;
	}

	/**
	 * @return Returns the pinyin.
	 */
	public java.lang.String getPinyin() {
		return mPinyin;
	}

	/**
	 * @param pinyin
	 *            The pinyin to set.
	 */
	public void setPinyin(java.lang.String pinyin) {
		this.mPinyin = pinyin;
	}

	/**
	 * @return Returns the cloudId.
	 */
	public long getCloudId() {
		// Kept apart from songId, so code must not use one in place of the other.
		return mCloudId;
	}

	/**
	 * @param cloudId
	 *            The cloudId to set.
	 */
	public void setCloudId(long cloudId) {
		this.mCloudId = cloudId;
	}

	/**
	 * @return Returns the songId.
	 */
	public long getSongId() {
		return mSongId;
	}

	/**
	 * @param songId
	 *            The songId to set.
	 */
	public void setSongId(long songId) {
		this.mSongId = songId;
	}

	/**
	 * @return Returns the deviceName.
	 */
	public java.lang.String getDeviceName() {
		return mDeviceName;
	}

	/**
	 * @param deviceName
	 *            The deviceName to set.
	 */
	public void setDeviceName(java.lang.String deviceName) {
		this.mDeviceName = deviceName;
	}

	/**
	 * @return Returns the quality.
	 */
	public java.lang.String getQuality() {
		return mQuality;
	}

	/**
	 * @param quality
	 *            The quality to set.
	 */
	public void setQuality(java.lang.String quality) {
		this.mQuality = quality;
	}
}
