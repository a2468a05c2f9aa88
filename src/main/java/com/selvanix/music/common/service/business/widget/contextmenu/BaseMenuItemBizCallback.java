/*
 * Gives empty bodies for the IMenuItemBizCallback result methods covering songs, albums,
 * collections and artists, so a caller can subclass it and override only what it needs. The list
 * handlers pass their biz callback to the song-list operation service for favourite and
 * unfavourite results.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Album;
import com.selvanix.music.common.service.business.model.Artist;
import com.selvanix.music.common.service.business.model.Collect;
import com.selvanix.music.common.service.business.model.Song;

/**
 * 一些业务（歌曲列表）常用的操作业务回调
 * 继承此回调, 避免写重复代码
 * 
 */
public class BaseMenuItemBizCallback implements IMenuItemBizCallback {
	@Override
	public void onSongFavResult(Song songModel, boolean isSuccess) {
	}
	
	@Override
	public void onSongUnfavResult(Song songModel, boolean isSuccess) {
	}
	
	@Override
	public void onSongDelete(Song songModel, boolean isSuccess) {
	}
	
	@Override
	public void onAlbumFavResult(Album albumModel, boolean isSuccess) {
	}
	
	@Override
	public void onAlbumUnfavResult(Album albumModel, boolean isSuccess) {
	}
	
	/**
	 * The restore, next-play and add-to-playlist hooks carry only the song and no success flag.
	 */
	@Override
	public void onSongRestore(Song songModel) {
		
	}

	@Override
	public void onSongAdd2NextPlay(Song songModel) {
		
	}

	@Override
	public void onSongAdd2PlayList(Song songModel) {
		
	}

	@Override
	public void onCollectFavResult(Collect collectModel, boolean isSuccess) {
	}

	@Override
	public void onCollectUnfavResult(Collect collectModel, boolean isSuccess) {
	}
	
	@Override
	public void onArtistFavResult(Artist artistModel, boolean isSuccess) {
	}

	@Override
	public void onArtistUnfavResult(Artist artistModel, boolean isSuccess) {
	}

	/**
	 * SongExt has no import and resolves from this same package.
	 */
	@Override
	public void onSongExtResult(SongExt songModel) {
	}
}
