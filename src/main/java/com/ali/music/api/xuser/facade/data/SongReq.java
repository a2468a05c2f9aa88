package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One song in a PutSongReq, given by id and a quality string that defaults to "".
 */
@SuppressWarnings("serial")
public class SongReq implements java.io.Serializable {
	
	/** @serial */
	@JSONField(name="songId")
	private long mSongId;
	/** @serial */
	@JSONField(name="quality")
	private java.lang.String mQuality = "";

	/**
	 * 
	 * Default constructor
	 */
	public SongReq() {
	}

	/**
	 * 返回歌曲ID
	 * 
	 * @return Returns the songId.
	 */
	public long getSongId() {
		return mSongId;
	}

	/**
	 * 设置歌曲ID
	 * 
	 * @param songId
	 *            The songId to set.
	 */
	public void setSongId(long songId) {
		this.mSongId = songId;
	}

	/**
	 * 返回歌曲md5
	 * 
	 * @return Returns the quality.
	 */
	public java.lang.String getQuality() {
		// The comment above calls this an md5 while the field is named quality; the value is read
		// from the "quality" key.
		return mQuality;
	}

	/**
	 * 设置歌曲md5
	 * 
	 * @param quality
	 *            The quality to set.
	 */
	public void setQuality(java.lang.String quality) {
		this.mQuality = quality;
	}
}
