/*
 * Response model that holds the songs JSON array as a list of SongResp. The list is null when the
 * key is missing.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GetSongResp implements Serializable { 
	/**
	* songs
	*/
	@JSONField(name = "songs")
	private List<SongResp> mSongs;

	public List<SongResp> getSongs() {
		return mSongs;
	}

	public void setSongs(List<SongResp> songs) {
		this.mSongs = songs;
	}
}
