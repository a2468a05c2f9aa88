/*
 * A song search hit: a SongPO plus recommended songs and a related lyric string.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.util.List;

public class SearchSongPO extends SongPO {

	public List<SongPO> recommendSongs;

	public String relatedLyric;

}
