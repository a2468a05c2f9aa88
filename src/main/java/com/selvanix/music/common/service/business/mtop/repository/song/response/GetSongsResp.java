/*
 * Response of each SongRepository.getSongs variant: paging info, a title and the song list, with
 * JSON keys equal to the field names.
 */
package com.selvanix.music.common.service.business.mtop.repository.song.response;

import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;
import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.io.Serializable;
import java.util.List;

public class GetSongsResp implements Serializable {

	public ResponsePagingPO pagingVO;

	public String title;

	public List<SongPO> songs;
}
