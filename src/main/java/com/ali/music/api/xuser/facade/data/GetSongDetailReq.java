/*
 * Request model that asks for one song's detail by a long songId and a quality string. When not
 * set, songId reads as 0 and quality as the empty string.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetSongDetailReq implements Serializable { 
	/**
	* songId
	*/
	@JSONField(name = "songId")
	private long mSongId;

	/**
	* quality
	*/
	@JSONField(name = "quality")
	private String mQuality = "";

	public long getSongId() {
		return mSongId;
	}

	public void setSongId(long songId) {
		this.mSongId = songId;
	}

	public String getQuality() {
		return mQuality;
	}

	public void setQuality(String quality) {
		this.mQuality = quality;
	}
}
