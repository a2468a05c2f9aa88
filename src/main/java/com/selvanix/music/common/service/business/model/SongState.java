/*
 * Bit flags for a song's state, three status codes, and the queries each implementer answers about
 * a song.
 */
package com.selvanix.music.common.service.business.model;

public interface SongState {
	/**
	 * Each flag is a distinct bit from 1 to 64, so flags combine with OR; for example, HQ plus
	 * FROM_INTERNET is 17.
	 */
	int HQ_FLAG = 1;

	int DEMO_FLAG = HQ_FLAG << 1;

	int DOWN_FLAG = HQ_FLAG << 2;
	
	int CANNOT_PLAY_FLAG = HQ_FLAG << 3;
	
	int FROM_INTERNET = HQ_FLAG << 4;  //该歌曲是否是网络歌曲

	int FROM_ORANGE_LIST_FLAG = HQ_FLAG << 5;  //该歌曲是否是来自橙色歌单的歌

	int SQ_FLAG = HQ_FLAG << 6;
	
	boolean isNewSong();
	boolean isOrangeList();

	int SONG_STATUS_NEW = 1;
	int SONG_STATUS_NO_RELEASE = 2;
	int SONG_STATUS_OFF = 3;

	boolean needCheckRight();

	boolean isDemo();

	boolean isNew();

	boolean isHq();

	boolean isInternet();

	boolean isSq();

	long getSongId();
}
