package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Request carrying songs and a device name. The song list defaults to null, unlike the device
 * name, which defaults to "".
 */
@SuppressWarnings("serial")
public class PutSongReq implements java.io.Serializable {
	
	/** @serial */
	@JSONField(name="songs")
	private List<SongReq> mSongs;
	/** @serial */
	@JSONField(name="deviceName")
	private java.lang.String mDeviceName = "";

	/**
	 * 
	 * Default constructor
	 */
	public PutSongReq() {
	}

	/**
	 * 返回歌曲ID列表
	 * 
	 * @return Returns the songs.
	 */
	public List<SongReq> getSongs() {
		// Returns the stored list itself, not a copy; null if never set.
		return mSongs;
	}

	/**
	 * 设置歌曲ID列表
	 * 
	 * @param songs
	 *            The songs to set.
	 */
	public void setSongs(List<SongReq> songs) {
		this.mSongs = songs;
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

}
